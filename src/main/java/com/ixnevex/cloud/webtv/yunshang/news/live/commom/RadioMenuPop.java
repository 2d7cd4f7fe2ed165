/*
 * Popup showing a radio schedule: a horizontal list of days and a vertical list of the selected
 * day's programs, both filled from one ProgramDetailBean. The selected day index mWeekNum and
 * program index mMenuNum decide which day and program objects in the bean are flagged as selected.
 * The two adapters display mDataList and mMenuList, which are refilled from the bean in place.
 * Tapping a day rebuilds the program list for that day. Tapping a playable program posts a
 * RadioEvent carrying both indices on the event bus, while refresh re-applies a selection from
 * outside and redraws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RadioMenuPop extends BasePopupWindow implements LiveRadioInterface {
    /**
     * Days shown by the horizontal adapter. The list is cleared and refilled and never replaced,
     * because the adapter holds this same list object.
     */
    private List<ProgramDetailBean.ProgramNoticeList> mDataList = new ArrayList<>();
    /**
     * Programs of the selected day shown by the vertical adapter; it is also refilled in place for
     * the same reason.
     */
    private List<ProgramDetailBean.ProgramNoticeList.Program> mMenuList = new ArrayList<>();
    private ProgramDetailBean mBean;
    private CommonAdapter mAdapter;
    private CommonAdapter commonAdapter;
    /**
     * Index of the selected day in mBean.getProgramDay(), and therefore also its position in
     * mDataList.
     */
    private int mWeekNum;
    /**
     * Index of the selected program within the selected day's program list.
     */
    private int mMenuNum;
    private RecyclerView mRecyclerView, recyclerView;
    private ImageView cancelBtn;
    private View popupView;
    private EmptyWrapper emptyWrapper;
    private LoadingLayout loadMask;

    public RadioMenuPop(Activity context, ProgramDetailBean bean, int weekNum, int menuNum) {
        super(context);
        mBean = bean;
        mWeekNum = weekNum;
        mMenuNum = menuNum;
        // bindEvent dereferences popupView, so it relies on onCreatePopupView having run during
        // super(context). It ends by calling setData, so the bean is shown as soon as the popup is
        // built.
        bindEvent(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(200, 0, 500);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        // Kept in a field because bindEvent finds every child view through it.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_radio_menu, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    private void bindEvent(final Activity context) {
        mRecyclerView = popupView.findViewById(R.id.mRecyclerView);
        recyclerView = popupView.findViewById(R.id.recyclerView);
        cancelBtn = popupView.findViewById(R.id.cancel);
        loadMask = popupView.findViewById(R.id.load_mask);
        // Starts in the loading state; setData at the end of bindEvent replaces it with Success or
        // Empty.
        loadMask.setStatus(LoadingLayout.Loading);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // commonAdapter is assigned inside the call so the click listener further down can
        // reference it. Each row is one day entry from mDataList.
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(context, R.layout.item_program_menulist, mDataList) {
            @Override
            protected void convert(ViewHolder holder, ProgramDetailBean.ProgramNoticeList programNoticeList, int position) {
                TextView week = holder.getView(R.id.week);
                TextView date = holder.getView(R.id.date);
                // The selected day shows both texts in the base colour; other days use black for
                // the weekday and gray for the date.
                if (programNoticeList.isSelected()) {
                    week.setTextColor(context.getResources().getColor(R.color.global_base));
                    date.setTextColor(context.getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(context.getResources().getColor(R.color.global_gray_lv2));
                }
                // An isLive value of 1 shows the fixed label 今天 in place of the weekday name, and
                // the date stays the same.
                if (programNoticeList.getIsLive() == 1) {
                    week.setText("今天");
                    date.setText(programNoticeList.getsDate());
                } else {
                    week.setText(programNoticeList.getsWeek());
                    date.setText(programNoticeList.getsDate());
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager1);
        mAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(context, R.layout.item_live_menu, mMenuList) {
            @Override
            protected void convert(ViewHolder holder, ProgramDetailBean.ProgramNoticeList.Program program, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView status = holder.getView(R.id.status);
                ImageView statusGif = holder.getView(R.id.status_dot);
                TextView time = holder.getView(R.id.time);
                ImageView line = holder.getView(R.id.line);
                // Line and dot are hidden on every bind, and no branch below ever shows them.
                line.setVisibility(View.GONE);
                statusGif.setVisibility(View.GONE);
                // 0:正在直播 1:回看 2:预告
                if (program.isSelected()) {//当前选中
                    // The selected flag takes precedence over status: a selected program always
                    // shows the playing image in the base colour, whatever its status.
                    status.setVisibility(View.VISIBLE);
                    title.setTextColor(context.getResources().getColor(R.color.global_base));
                    // Caches the decoded resource on disk; the status icons below use Glide's
                    // default strategy.
                    Glide.with(context)
                            .load(R.drawable.status_playing)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .into(status);
                    time.setTextColor(context.getResources().getColor(R.color.global_base));
                } else {
                    // Status 1 (replay) and 0 (live) each show their own icon. Any other status,
                    // such as 2 for upcoming, hides the icon and grays the title.
                    if (program.getStatus() == 1) {//回看
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(context)
                                .load(R.drawable.status_radio_review)
                                .into(status);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    } else if (program.getStatus() == 0) {//直播
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(context)
                                .load(R.drawable.status_live)
                                .into(status);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    } else {//预告
                        title.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                        status.setVisibility(View.GONE);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    }
                }
                time.setText(program.getsTime());
                title.setText(program.getName());
            }
        };
        // The wrapper shows layout_list_emptyview while mAdapter has no items. Because it wraps
        // mAdapter, both adapters are notified after each data change.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_list_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
        // The listener is set on the inner adapter, so position indexes mMenuList directly.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An upcoming program (status 2) only shows a toast. Any other program updates
                // mMenuNum and posts a RadioEvent with the current day and program. The selection
                // flags are not changed here; they change only when refresh is called.
                if (mMenuList.get(position).getStatus() == 2) {// 0:正在直播 1:回看 2:预告
                    Toasty.normal(context, "尚未开始，敬请期待...").show();
                } else {
                    mMenuNum = position;
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selects the tapped day and rebuilds mMenuList from it. mMenuNum and the program
                // flags are left unchanged, so a program stays marked only on the day where it was
                // selected.
                mWeekNum = position;
                // Exactly one day flag ends up true: the one at the tapped position.
                for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                    if (i == mWeekNum) {
                        mBean.getProgramDay().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).setSelected(false);
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                mMenuList.clear();
                // mDataList holds the same day objects as mBean, so this reads the day that was
                // just flagged.
                mMenuList.addAll(mDataList.get(mWeekNum).getProgram());

                commonAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Applies the constructor's indices once both adapters and the wrapper exist.
        setData(mWeekNum, mMenuNum);
    }

    /**
     * 设置数据
     *
     * @param weekNum 设置选中周数
     * @param menuNum 设置选中节目
     */
    private void setData(int weekNum, int menuNum) {
        // An isNotice value of 0 shows the empty state and leaves the lists and adapters as they
        // were.
        if (mBean.getProgram().getIsNotice() == 0) {
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText("小编正在准备内容");
        } else {
            // A null or empty day list also ends in the empty state.
            if (mBean.getProgramDay() != null && mBean.getProgramDay().size() > 0) {
                loadMask.setStatus(LoadingLayout.Success);
                // Flags day weekNum as selected and, across all days, only program menuNum of that
                // day; every other flag is cleared. For example, weekNum 2 and menuNum 3 select
                // the third day and its fourth program and clear all the rest.
                for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                    if (i == weekNum) {
                        mBean.getProgramDay().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).setSelected(false);
                    }
                    for (int j = 0; j < mBean.getProgramDay().get(i).getProgram().size(); j++) {
                        if (i == weekNum && j == menuNum) {
                            mBean.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                        } else {
                            mBean.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                        }
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                mMenuList.clear();
                // weekNum must be a valid index into the day list, or get throws
                // IndexOutOfBoundsException. A menuNum out of range only leaves no program
                // selected.
                mMenuList.addAll(mDataList.get(weekNum).getProgram());


                mAdapter.notifyDataSetChanged();
                commonAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                loadMask.setStatus(LoadingLayout.Empty);
                loadMask.setEmptyText("小编正在准备内容");
            }
        }

        // Scrolls to mWeekNum, which refresh keeps in step with the weekNum argument.
        recyclerView.scrollToPosition(mWeekNum);
    }

    @Override
    public void refresh(int weekNum, int menuNum) {
        // The fields are stored before setData so that later day taps, program taps and the final
        // scroll use the new selection.
        mWeekNum = weekNum;
        mMenuNum = menuNum;
        setData(weekNum, menuNum);
    }

    @Override
    public void refreshData(ProgramDetailBean bean) {
        // Only swaps the bean. Nothing is redrawn until the next refresh or day tap reads from it.
        mBean = bean;
    }
}
