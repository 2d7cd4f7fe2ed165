/*
 * Lists activities in a RecyclerView wrapped so that an empty list shows a placeholder layout.
 * newInstance stores the caller's list by reference, along with instId, in its arguments too, so a
 * fragment the system recreates shows them again. initView registers on the event bus and builds
 * the list, and initData adds item clicks that open the activity detail page.
 * Each row shows a cover, name, recruitment deadline, sign-up count against the quota and a status
 * icon, with text colours chosen by status. Refresh events replace the list contents in place and
 * redraw through the empty wrapper, and onDestroy unregisters from the bus.
 */
package com.elledor.module_practice.newhome.fragment.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeHomeActFragment extends BaseFragment {
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    private View rootView;
    //数据适配器
    private CommonAdapter<PracticeAcitivityBean> adapter;
    /**
     * Usually replaced by setActivityList from newInstance, so the adapter and refresh work on the
     * very list the caller passed in. Refresh's clear and addAll therefore change that list for
     * the caller too.
     */
    private List<PracticeAcitivityBean> activityList = new ArrayList<>();
    //带空视图的包装适配器
    private EmptyWrapper<PracticeAcitivityBean> emptyWrapper;
    /**
     * Only forwarded into the detail page bundle when an item is clicked.
     */
    private String instId;


    private void setupList() {
        // A null list from newInstance is replaced here so the adapter always gets a list. refresh
        // changes this list in place, which keeps the field and the adapter pointing at the same
        // object.
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This first setAdapter is superseded below by the empty wrapper. The adapter field is
        // still kept because item clicks are registered on it.
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeAcitivityBean>(getContext(), R.layout.practice_item_home_act, activityList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, PracticeAcitivityBean practiceAcitivityBean, int position) {
                RoundedImageView coverImg = holder.getView(R.id.cover);
                // Loads through the application context, so the request is bound to the
                // application's lifecycle rather than this fragment's.
                Glide.with(getContext().getApplicationContext())
                        .load(practiceAcitivityBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default)
                        )
                        .into(coverImg
                        );
                //活动标题
                TextView titleTxt = holder.getView(R.id.title);
                //招募截止时间
                TextView timeTxt = holder.getView(R.id.end_time);
                //人数标签
                TextView stateTxt = holder.getView(R.id.person_txt);
                //报名人数
                TextView praise = holder.getView(R.id.person_num);
                //活动状态
                ImageView statusImg = holder.getView(R.id.status);
                titleTxt.setText(practiceAcitivityBean.getName());
                timeTxt.setText("招募截止：" + DateUtils.formatChineseDateTimeStrict(practiceAcitivityBean.getEndTime()));

                // A quota of 0 means no limit. 12 signed up with quota 0 shows 12/不限, and with
                // quota 30 shows 12/30.
                if (practiceAcitivityBean.getQuantityDemanded() == 0) {
                    praise.setText(practiceAcitivityBean.getVolunteerNum() + "/不限");
                } else {
                    praise.setText(practiceAcitivityBean.getVolunteerNum() + "/" + practiceAcitivityBean.getQuantityDemanded());
                }

                // Rows are recycled, so every branch sets all four text colours and the icon.
                // Otherwise a reused row could keep an ended row's dimmed colours. The running
                // states share the normal colours and differ only in icon.
                switch (practiceAcitivityBean.getStatus()) {
                    case "NOT_BEGIN"://即将开始
                        titleTxt.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        praise.setTextColor(getResources().getColor(R.color.global_base));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_forecast_icon)
                                .into(statusImg);
                        break;
                    case "BEGINNING"://进行中
                        titleTxt.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        praise.setTextColor(getResources().getColor(R.color.global_base));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_on_icon)
                                .into(statusImg);
                        break;
                    case "RECRUIT"://招募中
                        titleTxt.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        praise.setTextColor(getResources().getColor(R.color.global_base));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_join_icon)
                                .into(statusImg);
                        break;
                    case "SERVICE":
                        titleTxt.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        praise.setTextColor(getResources().getColor(R.color.global_base));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_service_icon)
                                .into(statusImg);
                        break;
                    // Only ended activities get the 60per colour set, including the count text,
                    // which otherwise uses global_base.
                    case "END"://已结束
                        titleTxt.setTextColor(getResources().getColor(R.color.practice_global_black_lv1_60per));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        praise.setTextColor(getResources().getColor(R.color.practice_normal_color_60per));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_end_icon)
                                .into(statusImg);
                        break;
                    // Any other status string is drawn like BEGINNING, with the same colours and
                    // icon.
                    default:
                        titleTxt.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        stateTxt.setTextColor(getResources().getColor(R.color.practice_normal_color));
                        praise.setTextColor(getResources().getColor(R.color.global_base));
                        Glide.with(getContext().getApplicationContext())
                                .load(R.drawable.practice_act_on_icon)
                                .into(statusImg);
                        break;
                }
            }
        });
        // The wrapper shows practice_layout_list_empty_view while the wrapped adapter has no
        // items. It becomes the RecyclerView's final adapter, and refresh notifies it rather than
        // the inner adapter.
        emptyWrapper = new EmptyWrapper<>(adapter);
        //添加暂无更多空视图
        emptyWrapper.setEmptyView(R.layout.practice_layout_list_empty_view);
        //设置适配器
        recycleView.setAdapter(emptyWrapper);
    }


    /**
     * 初始化列表
     */
    private void initList() {
        setupList();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * The list and instId are kept in fields set here and in the arguments, which initView reads.
     */
    public static PracticeHomeActFragment newInstance(List<PracticeAcitivityBean> activityList, String instId) {
        PracticeHomeActFragment fragment = new PracticeHomeActFragment();
        Bundle args = new Bundle();
        args.putSerializable("activityList", (Serializable) activityList);
        args.putString("instId", instId);
        fragment.setArguments(args);
        fragment.setActivityList(activityList);
        fragment.setInstId(instId);
        return fragment;
    }

    /**
     * Needs the adapter created by setupList, so initView's list setup has to run before initData
     * calls this.
     */
    private void setItemClick() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The user name is read at click time, so it reflects the current login rather
                // than the state when the list was built.
                String userName = CommonUtils.getInstance().getUserName();
                Bundle bundle = new Bundle();
                // The position is used directly as an index into activityList. This matches
                // because the inner adapter renders that same list in the same order.
                bundle.putString("id", activityList.get(position).getId() + "");
                bundle.putString("userName", userName);
                bundle.putString("instId", instId);
                bundle.putString("title", activityList.get(position).getName());
                RouterManager.navigateToPathWithBundle("/practice/practice_act_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so refresh events reach this fragment only in
        // between.
        BusFactory.getBus().register(this);
        if (getArguments() != null) {
            activityList = (List<PracticeAcitivityBean>) getArguments().getSerializable("activityList");
            instId = getArguments().getString("instId");
        }
        initList();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_home_act, null);
        return rootView;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initData() {
        setItemClick();
    }

    public void setActivityList(List<PracticeAcitivityBean> activityList) {
        this.activityList = activityList;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    /**
     * EventBus delivers this on the main thread, so the list and adapter are changed on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeHomeActRefresh practiceHomeActRefresh) {
        if (practiceHomeActRefresh != null) {
            List<PracticeAcitivityBean> practiceAcitivityBeanList = practiceHomeActRefresh.getActivities();
            // A null or empty activity list is ignored, so the old rows stay on screen. Only a
            // non-empty list replaces them.
            if (practiceAcitivityBeanList != null && practiceAcitivityBeanList.size() > 0) {
                activityList.clear();
                activityList.addAll(practiceAcitivityBeanList);
                // Notifying the wrapper lets it also switch between the empty view and the rows.
                emptyWrapper.notifyDataSetChanged();
            }
        }
    }
}
