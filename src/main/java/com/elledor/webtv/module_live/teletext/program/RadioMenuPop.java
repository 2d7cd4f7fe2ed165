/*
 * Shows a popup with a horizontal strip of days and a vertical list of that day's programs, both
 * drawn from one ProgramDetailBean. The constructor stores the bean and the starting day and
 * program indexes, then initViews wires the adapters and listeners and calls bindData. bindData
 * sets the selected flags on the days and programs in the bean and copies them into the lists
 * behind the adapters. Tapping a day moves the day highlight and swaps in that day's programs.
 * Tapping a program that can play posts a RadioEvent, and setSelection reruns bindData with new
 * indexes.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.utils.Event;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * RadioMenuPop是一个显示电台节目表的弹窗类。它的主要功能是展示电台的节目信息，并允许用户通过选择天和节目来切换节目。
 *
 * 主要功能：
 *     展示电台节目表，支持选择日期和节目切换。
 *     提供日程选择的功能，并根据选择更新节目列表。
 *
 *  关键点：
 *     View contentView;：弹窗的内容视图。
 *     private RecyclerView programRecyclerView, dayRecyclerView;：用于展示节目列表和日期选择的RecyclerView。
 *     private List<ProgramDetailBean.ProgramNoticeList> dayList;：用于存储日期信息的列表。
 *     private List<ProgramDetailBean.ProgramNoticeList.Program> programList;：用于存储节目信息的列表。
 *     CommonAdapter dayAdapter;：用于日期列表的适配器。
 *     LoadingLayout loadingLayout;：加载布局，显示加载状态。
 *
 * 总结：
 * RadioMenuPop 类是一个专门用于展示电台节目表的弹窗，它通过RecyclerView展示日期和节目列表，并支持用户选择日期来切换节目。
 */
public class RadioMenuPop extends BasePopupWindow implements LiveRadioInterface {

    /**
     * Set in onCreatePopupView; every view that initViews looks up is found inside it.
     */
    private View contentView;

    private LoadingLayout loadingLayout;
    private RecyclerView programRecyclerView, dayRecyclerView;
    private ImageView cancelImageView;
    /**
     * dayList and programList are the lists the adapters were built with, so they are refilled
     * with clear and addAll and never reassigned; a new list object would not reach the adapters.
     */
    private List<ProgramDetailBean.ProgramNoticeList> dayList = new ArrayList<>();
    private List<ProgramDetailBean.ProgramNoticeList.Program> programList = new ArrayList<>();
    private CommonAdapter dayAdapter, programAdapter;
    /**
     * This wrapper, not programAdapter, is what programRecyclerView holds, so each change to
     * programList is also notified through it.
     */
    private EmptyWrapper emptyWrapper;

    /**
     * The shared model: selection is kept as isSelected flags on its day and program objects,
     * which bindData and the day click handler change in place.
     */
    private ProgramDetailBean programDetail;
    /**
     * dayIndex changes on a day tap and programIndex on a program tap; setSelection sets both.
     */
    private int dayIndex, programIndex;

    /**
     * 构造函数初始化，绑定传入的节目数据、日期索引、节目索引。
     *
     * @param activity      上下文
     * @param programDetail 电台的节目详情数据
     * @param dayIndex      日期索引
     * @param programIndex  节目索引
     */
    public RadioMenuPop(Activity activity, ProgramDetailBean programDetail, int dayIndex, int programIndex) {
        super(activity);

        this.programDetail = programDetail;
        this.dayIndex = dayIndex;
        this.programIndex = programIndex;

        // initViews reads contentView, so it relies on super(activity) having already called
        // onCreatePopupView.
        initViews(activity);
    }

    @Override
    public void updateData(ProgramDetailBean programDetail) {
        // Only the reference changes here and nothing is redrawn; the new bean is read on the next
        // day tap or setSelection.
        this.programDetail = programDetail;
    }

    @Override
    public View getClickToDismissView() {
        // Returning the popup's root view lets a tap on it dismiss the popup.
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        // The popup_anima view is the one the show animation moves.
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_pop_radio_menu, null);
        return contentView;
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides the animated view when the popup is shown.
        return getTranslateAnimation(200, 0, 500);
    }

    /**
     * initViews(Activity activity)：
     *    初始化视图并绑定节目日期列表和选择的节目列表。
     *    设置RecyclerView的Adapter和显示的内容，处理节目的点击事件。
     * */
    private void initViews(Activity activity) {

        programRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        dayRecyclerView = contentView.findViewById(R.id.recyclerView);
        cancelImageView = contentView.findViewById(R.id.cancel);
        loadingLayout = contentView.findViewById(R.id.load_mask);

        // 初始处于正在加载的状态
        loadingLayout.setStatus(LoadingLayout.Loading);

        //创建线性管理器（默认垂直）日期列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayRecyclerView.setLayoutManager(linearLayoutManager);
        // A day cell is drawn only from its bean's selected flag and isLive value, so the
        // highlight moves only after the flags change and the adapter is notified.
        dayAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(activity, R.layout.live_item_program_menulist, dayList) {
            @Override
            protected void convert(ViewHolder holder, final ProgramDetailBean.ProgramNoticeList programNoticeList, int position) {

                //获取星期和日期
                TextView weekTextView = holder.getView(R.id.week);
                TextView dateTextView = holder.getView(R.id.date);

                //如果是选中状态日期文字展示主题色
                if (programNoticeList.isSelected()) {
                    weekTextView.setTextColor(activity.getResources().getColor(R.color.global_base));
                    dateTextView.setTextColor(activity.getResources().getColor(R.color.global_base));
                } else {
                    weekTextView.setTextColor(activity.getResources().getColor(R.color.global_black_lv1));
                    dateTextView.setTextColor(activity.getResources().getColor(R.color.global_gray_lv2));
                }

                // A day with isLive 1 shows the fixed label "今天" in place of its weekday; the date
                // text is the same in both branches.
                if (programNoticeList.getIsLive() == 1) {
                    weekTextView.setText("今天");
                    dateTextView.setText(programNoticeList.getsDate());
                } else {
                    weekTextView.setText(programNoticeList.getsWeek());
                    dateTextView.setText(programNoticeList.getsDate());
                }
            }
        };
        dayRecyclerView.setAdapter(dayAdapter);
        LinearLayoutManager programLayoutManager = new LinearLayoutManager(activity);
        programLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        programRecyclerView.setLayoutManager(programLayoutManager);
        // The selected flag wins over status. An unselected program with status 1 gets the review
        // icon and status 0 gets the live icon. Any other status, such as 2, hides the icon and
        // greys the title.
        programAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(activity, R.layout.live_item_live_menu, programList) {
            @Override
            protected void convert(ViewHolder holder, final ProgramDetailBean.ProgramNoticeList.Program program, int position) {
                TextView nameText = holder.getView(R.id.title);
                ImageView imageView = holder.getView(R.id.status);
                ImageView statusImg = holder.getView(R.id.status_dot);
                TextView timeText = holder.getView(R.id.time);
                ImageView line = holder.getView(R.id.line);
                // The divider and the status dot are hidden in every row of this list.
                line.setVisibility(View.GONE);

                statusImg.setVisibility(View.GONE);

                //如果当前节目被选中了
                if (program.isSelected()) {
                    imageView.setVisibility(View.VISIBLE);
                    nameText.setTextColor(activity.getResources().getColor(R.color.global_base));
                    // Only the playing animation is loaded with disk caching turned off; the other
                    // two icons use Glide's default options.
                    Glide.with(activity).load(R.drawable.status_playing).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
                    timeText.setTextColor(activity.getResources().getColor(R.color.global_base));
                } else {//否则，判断节目的状态
                    //如果节目是可回看状态
                    if (program.getStatus() == 1) {
                        imageView.setVisibility(View.VISIBLE);
                        nameText.setTextColor(activity.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(activity).load(R.drawable.status_radio_review).into(imageView);
                        timeText.setTextColor(activity.getResources().getColor(R.color.gray_status_menu));
                    } else if (program.getStatus() == 0) {
                        //如果节目正在直播
                        imageView.setVisibility(View.VISIBLE);
                        nameText.setTextColor(activity.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(activity).load(R.drawable.status_live).into(imageView);
                        timeText.setTextColor(activity.getResources().getColor(R.color.gray_status_menu));
                    } else {
                        //否则的话，节目为未直播状态
                        nameText.setTextColor(activity.getResources().getColor(R.color.gray_status_menu));
                        imageView.setVisibility(View.GONE);
                        timeText.setTextColor(activity.getResources().getColor(R.color.gray_status_menu));
                    }
                }
                timeText.setText(program.getsTime());
                nameText.setText(program.getName());
            }
        };
        // When programList is empty, for example on a day with no programs,
        // live_layout_list_emptyview is shown in place of rows.
        emptyWrapper = new EmptyWrapper(programAdapter);
        emptyWrapper.setEmptyView(R.layout.live_layout_list_emptyview);
        programRecyclerView.setAdapter(emptyWrapper);

        //节目列表点击事件
        programAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes programList directly, since the listener is on the unwrapped
                // adapter. A status 2 program only shows a toast and posts nothing. A tap does not
                // move the highlight here, because flags change only when bindData runs again.
                if (programList.get(position).getStatus() == 2) {
                    Toasty.normal(activity, "尚未开始，敬请期待...").show();
                } else {
                    // For example, tapping row 3 while day 1 is shown posts RadioEvent(1, 3).
                    programIndex = position;
                    //选中某天某节目事件通知
                    BusFactory.getBus().post(new Event.RadioEvent(dayIndex, programIndex));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //日期列表点击事件
        dayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the day flags are reset here. Program flags keep their values from the last
                // bindData, so the playing mark shows again whenever its day is picked.
                // programIndex is left as it was.
                dayIndex = position;
                for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                    if (i == dayIndex) {
                        programDetail.getProgramDay().get(i).setSelected(true);
                    } else {
                        programDetail.getProgramDay().get(i).setSelected(false);
                    }
                }

                //点击任意一项，更新日期列表的显示
                dayList.clear();
                dayList.addAll(programDetail.getProgramDay());

                //更新节目列表的显示
                programList.clear();
                // The day adapter's position matches the bean's day index because dayList was just
                // refilled from getProgramDay.
                programList.addAll(dayList.get(dayIndex).getProgram());

                dayAdapter.notifyDataSetChanged();
                programAdapter.notifyDataSetChanged();
                // dayAdapter redraws the day highlight, and the two program notifications redraw
                // the list and its empty view.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //关闭弹窗
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the tracker before the popup is dismissed.
                AutoTrackerAgent.onViewClickAgent(v);
                dismiss();
            }
        });

        // Called with the fields, so on first show di equals dayIndex and pi equals programIndex.
        bindData(dayIndex, programIndex);
    }

    /**
     * bindData(int dayIndex, int programIndex)：
     *    绑定日期和节目数据，更新加载状态和选中的日期和节目。
     *    设置加载状态的显示（已加载或暂无内容）。
     * */
    private void bindData(int di, int pi) {
        //节目单不接收的时候
        if (programDetail.getProgram().getIsNotice() == 0) {
            // When isNotice is 0 the empty state is shown whatever days exist, and the lists and
            // flags are left untouched.
            loadingLayout.setStatus(LoadingLayout.Empty);
            loadingLayout.setEmptyText("小编正在准备内容");
        } else {
            // A null or empty day list also leads to the empty state.
            if (programDetail.getProgramDay() != null && programDetail.getProgramDay().size() > 0) {
                loadingLayout.setStatus(LoadingLayout.Success);
                // Marks one day and at most one program across all days. With di=2 and pi=5, only
                // day 2 and its sixth program are flagged. If pi is negative or past the end of
                // that day's list, no program is flagged.
                for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                    if (i == di) {
                        programDetail.getProgramDay().get(i).setSelected(true);
                    } else {
                        programDetail.getProgramDay().get(i).setSelected(false);
                    }
                    // Each day's getProgram() list is read without a null check.
                    for (int j = 0; j < programDetail.getProgramDay().get(i).getProgram().size(); j++) {
                        if (i == di && j == pi) {
                            programDetail.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                        } else {
                            programDetail.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                        }
                    }
                }

                //返回data中日期下标对应的数据集合，设置给节目列表
                dayList.clear();
                dayList.addAll(programDetail.getProgramDay());
                programList.clear();
                // di must be a valid day position here, or get(di) throws.
                programList.addAll(dayList.get(di).getProgram());

                programAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                loadingLayout.setStatus(LoadingLayout.Empty);
                loadingLayout.setEmptyText("小编正在准备内容");
            }
        }
        // This scrolls to the field dayIndex, which setSelection keeps equal to the parameter di.
        dayRecyclerView.scrollToPosition(dayIndex);
    }

    @Override
    public void setSelection(int di, int pi) {
        // This is the hook for redrawing the highlight after a selection event. It keeps the
        // dayIndex and programIndex fields in step with the day and program it shows.
        dayIndex = di;
        programIndex = pi;
        // Takes the same index ranges as bindData.
        bindData(di, pi);
    }
}
