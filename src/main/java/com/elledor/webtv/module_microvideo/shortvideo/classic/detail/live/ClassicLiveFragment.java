/*
 * Shows the notices of one program as a selectable list inside a fragment, backed by
 * ClassicLivePresenter and ClassicLiveModel. initView restores the arguments, sets up the adapter
 * and starts a load, and the model's callback then reaches showNotices or showError through the
 * presenter. initData adds the reload and item-click listeners. It uses the adapter that initView
 * assigns, so initView has to run first. Picking an item, or the automatic pick in mode 0, marks
 * exactly one notice as selected and posts it on the event bus as an Event.ClassicNotice.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassicLiveFragment extends BaseFragment implements ClassicLiveContract.ClassicLiveView {
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * The adapter is built on this same list instance, so showNotices refills it in place with
     * clear and addAll rather than assigning a new list.
     */
    private List<ClassicProgramNoticeBean> notices = new ArrayList<>();
    /**
     * Assigned in initView and read by the item-click listener in initData and by showNotices.
     */
    private CommonAdapter<ClassicProgramNoticeBean> adapter;
    // 视图存储
    private View rootView;

    // 逻辑相关
    private ClassicLivePresenter presenter;
    private String title;
    private String programId;
    private boolean autoPlay;
    /**
     * Only read in showNotices, where the value 0 turns on the automatic selection of a trailing
     * LIVE entry.
     */
    private int mode;


    /**
     * Arguments are kept in fields through setters and also in the arguments Bundle, from which
     * initView takes them back when the system re-creates the fragment.
     */
    public static ClassicLiveFragment newInstance(String title, String programId, boolean autoPlay, int mode) {
        ClassicLiveFragment fragment = new ClassicLiveFragment();
        fragment.setProgramId(programId);
        fragment.setAutoPlay(autoPlay);
        fragment.setMode(mode);
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("programId", programId);
        args.putString("title", title);
        args.putBoolean("autoPlay", autoPlay);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates once and reuses the same root on later calls, so the view tree and its bound
        // widgets survive when the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.micro_fragment_classic_live, null);
        }
        return rootView;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // programId stays null only when the setters were never called, so this one check decides
        // whether all four values are reloaded from the Bundle.
        if (programId == null && getArguments() != null) {
            programId = getArguments().getString("programId");
            title = getArguments().getString("title");
            autoPlay = getArguments().getBoolean("autoPlay");
            mode = getArguments().getInt("mode");
        }
        // Stays in the loading state until showNotices sets Success or showError sets Error.
        loadMask.setStatus(LoadingLayout.Loading);
        // The presenter builds its own ClassicLiveModel, which calls back into this fragment
        // through the presenter.
        presenter = new ClassicLivePresenter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter = new CommonAdapter<ClassicProgramNoticeBean>(getContext(), R.layout.micro_item_classic_live, notices) {
            @Override
            protected void convert(ViewHolder holder, ClassicProgramNoticeBean classicProgramNoticeBean, int position) {
                holder.setText(R.id.title, classicProgramNoticeBean.getTitle());
                // Both branches set the icon and both text colors, so a recycled holder never
                // keeps the look of an item it showed before.
                if (classicProgramNoticeBean.isSelected()) {
                    holder.setImageResource(R.id.play_status, R.drawable.classic_live_on_icon);
                    holder.setTextColorRes(R.id.num, R.color.global_base);
                    holder.setTextColorRes(R.id.title, R.color.global_base);
                } else {
                    holder.setImageResource(R.id.play_status, R.drawable.classic_live_off_icon);
                    holder.setTextColorRes(R.id.num, R.color.micro_classic_title);
                    holder.setTextColorRes(R.id.title, R.color.micro_classic_title);
                }

                // The menu button opens the description dialog for this row's notice and does not
                // change which notice is selected.
                holder.setOnClickListener(R.id.play_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        new OtherDialog.Builder(getActivity())
                                .setWidthPercent(0.8f)
                                .setContentView(R.layout.micro_classic_live_introduction_dialog)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setText(R.id.title, classicProgramNoticeBean.getTitle())
                                .setScrollableText(R.id.content, classicProgramNoticeBean.getDesc())
                                .setCloseButton(R.id.cancel_btn)
                                .show();
                    }
                });
            }
        });

        // Runs after the adapter is attached, so the notifyDataSetChanged call in showNotices
        // already has an adapter to refresh.
        presenter.loadNotices(programId);
    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This text is set back to "点击重试~" by showError or showNotices once the repeated
                // request ends.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadNotices(programId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks only the clicked index and clears every other one. For example, with 4
                // notices and a click at position 1, only index 1 ends up selected. The list is
                // then redrawn and that notice is posted.
                if (notices != null && notices.size() > 0) {
                    if (position >= 0) {
                        for (int i = 0; i < notices.size(); i++) {
                            if (position == i) {
                                notices.get(i).setSelected(true);
                            } else {
                                notices.get(i).setSelected(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        BusFactory.getBus().post(new Event.ClassicNotice(notices.get(position)));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void showError(String error) {
        // The image is picked in order: no network gives the network image and fixed text;
        // otherwise a message containing "暂无", which the model sends for code 202 and for empty
        // results, gives the empty image; any other message gives the content-error image.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showNotices(List<ClassicProgramNoticeBean> notices) {
        // Clears the loading or error mask before the list is filled.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        this.notices.clear();
        this.notices.addAll(notices);
        // In mode 0 with more than one entry, a trailing "LIVE" entry is auto-selected and posted.
        // For example, with 3 notices where index 2 is LIVE, index 2 is marked. getType() must not
        // be null here. This branch also calls notifyDataSetChanged.
        if (mode == 0 && this.notices.size() > 1 && this.notices.get(this.notices.size() - 1).getType().equals("LIVE")) {
            this.notices.get(this.notices.size() - 1).setSelected(true);
            adapter.notifyDataSetChanged();
            BusFactory.getBus().post(new Event.ClassicNotice(this.notices.get(this.notices.size() - 1)));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by newInstance. The value is also kept in the arguments Bundle.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
