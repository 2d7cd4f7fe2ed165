/*
 * Shows the live list: a header grid of up to four programmes with a more button, above one list
 * that mixes tag rows and room items from the live-news and live sections, each capped at four.
 * The presenter is created in initPresenter, loads the data, and calls back into showData or
 * showError. showData refills both backing lists in place and notifies the adapters. Tapping a
 * news room either asks for a password, checked by the presenter with the result in
 * onPasswordVerified, or routes by status and type. Pull-to-refresh and error reload both call
 * loadList.
 */
package com.elledor.webtv.module_live.teletext.newlivelist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.entity.live.NewLiveListBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.teletext.newlivelist.item.InteractionItemView;
import com.elledor.webtv.module_live.teletext.newlivelist.item.OmnimediaItemView;
import com.elledor.webtv.module_live.teletext.newlivelist.item.TagItemView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewLiveListFragment extends BaseFragment implements NewLiveListContract.NewLiveListView {
    @BindView(R2.id.title)
    TextView mTitle;

    /**
     * Not bound by annotation; initViews finds it in the inflated header, so initViews must run
     * before bindListeners sets its click handler.
     */
    TextView moreBtn;

    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R2.id.back_btn)
    ImageView backBtn;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.newlive_recycleview)
    RecyclerView newliveRecycleview;

    private String title;
    private NewLiveListPresenter presenter;
    private CommonAdapter<LiveRoomBean> traditionalAdapter;
    private HeaderAndFooterWrapper headerAdapter;
    private MultiItemTypeAdapter<LiveRoomBean> liveAdapter;
    private RelativeLayout traditionalTitleLayout;
    /**
     * Both lists are handed to adapters in initViews, so showData clears and refills these same
     * objects instead of replacing them.
     */
    private List<LiveRoomBean> traditionalList = new ArrayList<>();
    /**
     * Holds tag rows as well as rooms, and sits after one header position in the outer list.
     */
    private List<LiveRoomBean> newsList = new ArrayList<>();
    private boolean hideBack;


    /**
     * Opens the mixed live screen with a fixed title.
     */
    private static void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "传统直播");
        RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
    }

    /**
     * Kept as a field so the input callback can dismiss the dialog it belongs to.
     */
    private OtherDialog.Builder inputDialog;
    /**
     * An empty title hides the title bar and skips the immersion styling; hideBack hides the back
     * button.
     */
    public static NewLiveListFragment newInstanceWithTitle(String title, boolean hideBack) {
        NewLiveListFragment fragment = new NewLiveListFragment();
        fragment.setTitle(title);
        fragment.setHideBack(hideBack);
        return fragment;
    }

    public static NewLiveListFragment newInstance() {
        return new NewLiveListFragment();
    }

    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Needs the adapters, the more button and the load mask from initViews, so initPage calls it
     * second.
     */
    private void bindListeners() {
        liveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // 列表带有头部，位置需减一
                String livetype = newsList.get(position - 1).getLivetype();
                // Only "liveNews" items respond; any other livetype does nothing.
                switch (livetype) {
                    case "liveNews":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextDetail");

                        // When isPsw is 1, a password dialog comes before navigation.
                        if (newsList.get(position - 1).getIsPsw() == 1) {
                            inputDialog = new OtherDialog.Builder(getContext())
                                    .setContentView(R.layout.live_dialog_check_code)
                                    .setText(R.id.title, "请输入直播密码")
                                    .setCloseButton(R.id.negative_btn)
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setInputListener(R.id.code, R.id.positive_btn, new OtherDialog.InputListener() {
                                        @Override
                                        public void onInput(View v, String input) {
                                            // Empty input keeps the dialog open with a toast.
                                            // Otherwise it shows the loading view, sends the room
                                            // id as a string, the password and the bean, then
                                            // closes the dialog; onPasswordVerified clears the
                                            // loading view later.
                                            if (StringUtils.isNotEmpty(input)) {
                                                showLoading();
                                                presenter.checkPassword(newsList.get(position - 1).getRoomId() + "", input, newsList.get(position - 1));
                                                inputDialog.dismiss();
                                            } else {
                                                showToast("请输入密码");
                                            }
                                        }
                                    });
                            inputDialog.show();
                        } else {
                            // Below Lollipop, only a toast is shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", newsList.get(position - 1).getRoomId() + "");
                                // Status "6" always opens teletextDetail. Otherwise type "1" opens
                                // teletextVideo and any other type opens teletextDetail, so status
                                // "2" with type "1" goes to teletextVideo.
                                if ("6".equals(newsList.get(position - 1).getStatus())) {
                                    RouterManager.navigateToPathWithBundle("/live/teletextDetail", bundle);
                                } else {
                                    if ("1".equals(newsList.get(position - 1).getType())) {
                                        RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                                    } else {
                                        RouterManager.navigateToPathWithBundle("/live/teletextDetail", bundle);
                                    }
                                }
                            } else {
                                showToast("此功能暂时不支持在当前手机系统版本上使用！");
                            }
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        traditionalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The grid has no header, so the position indexes traditionalList directly; type
                // "1" opens liveVideo and anything else opens liveRadio.
                if ("1".equals(traditionalList.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", traditionalList.get(position).getRoomId() + "");
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", traditionalList.get(position).getRoomId() + "");
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // The mask changes again only when showData or showError runs.
                presenter.loadList();
            }
        });

        // Goes through onMoreClickListener so the click is tracked before navigating.
        moreBtn.setOnClickListener(NewLiveListFragment::onMoreClickListener);

        // A refresh reloads the whole list; showData then replaces both sections.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // INVISIBLE rather than GONE, so the button still keeps its space in the title bar.
        if (hideBack) {
            backBtn.setVisibility(View.INVISIBLE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        loadMask.setStatus(LoadingLayout.Loading);

        if (StringUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        // Draws each newsList entry with one of the three item views registered on it.
        liveAdapter = new MultiItemTypeAdapter<>(getContext(), newsList);
        liveAdapter.addItemViewDelegate(new InteractionItemView(getContext()));
        liveAdapter.addItemViewDelegate(new OmnimediaItemView(getContext()));
        liveAdapter.addItemViewDelegate(new TagItemView(getContext()));

        // Puts the programme grid ahead of the news items, which is why news click positions are
        // shifted by one.
        headerAdapter = new HeaderAndFooterWrapper(liveAdapter);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.live_header_traditional_item, null);

        RecyclerView traditionalRecycler = headerView.findViewById(R.id.traditional_live_recycleview);

        traditionalTitleLayout = headerView.findViewById(R.id.traditional_live_title);

        moreBtn = headerView.findViewById(R.id.traditional_live_more);

        // Two columns, so the four-item cap gives at most two rows.
        traditionalRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        traditionalRecycler.addItemDecoration(new GridDividerItemDecoration(20, getResources().getColor(R.color.global_background)));
        CommonAdapter<LiveRoomBean> adapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.live_item_newlive_traditional, traditionalList) {

            @Override
            protected void convert(ViewHolder holder, LiveRoomBean o, int i) {
                holder.setText(R.id.title, o.getTitle());
                // An empty hit count shows a count of zero instead of a blank.
                if (!StringUtils.isEmpty(o.getHitcount())) {
                    holder.setText(R.id.person_num, o.getHitcount() + "人参与");
                } else {
                    holder.setText(R.id.person_num, "0人参与");
                }
                ImageView coverIv = holder.getView(R.id.cover);
                Glide.with(NewLiveListFragment.this.getContext().getApplicationContext()).load(o.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default)
                                .transform(new GlideRoundTransform(4)))
                        .into(coverIv);
            }
        };
        // Kept so the click listener and showData can reach the grid adapter.
        traditionalAdapter = adapter;
        traditionalRecycler.setAdapter(adapter);
        headerAdapter.addHeaderView(headerView);

        newliveRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        newliveRecycleview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.white)));
        // The list gets the wrapper, not liveAdapter, so showData notifies headerAdapter.
        newliveRecycleview.setAdapter(headerAdapter);

        // First load, started only after the adapters exist so the result has somewhere to go.
        presenter.loadList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadList();
    }

    @Override
    protected void initView() {
        // Created before initPage because initViews ends by calling presenter.loadList.
        presenter = new NewLiveListPresenter(this);
        initPage();
    }

    private void initPage() {
        initViews();
        bindListeners();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_newlive_list, null);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showError() {
        refreshLayout.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText("获取失败！");
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * On success it uses the same routing as a tap on a room with no password; on failure it shows
     * a wrong-password toast.
     */
    @Override
    public void onPasswordVerified(boolean isOK, LiveRoomBean live) {
        dismissLoading();
        if (isOK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle bundle = new Bundle();
                bundle.putString("id", live.getRoomId() + "");
                if ("6".equals(live.getStatus())) {
                    RouterManager.navigateToPathWithBundle("/live/teletextDetail", bundle);
                } else {
                    if ("1".equals(live.getType())) {
                        RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                    } else {
                        RouterManager.navigateToPathWithBundle("/live/teletextDetail", bundle);
                    }
                }
            } else {
                showToast("此功能暂时不支持在当前手机系统版本上使用！");
            }
        } else {
            showToast("密码错误");
        }
    }

    @Override
    public void showData(NewLiveListBean bean) {
        refreshLayout.finishRefresh();
        // Cleared first so a refresh replaces the lists instead of appending to them.
        traditionalList.clear();
        newsList.clear();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        if (bean.getProgramList() != null && bean.getProgramList().size() > 0) {
            traditionalTitleLayout.setVisibility(View.VISIBLE);
            // Six programmes show the first four and the more button; three show all three with
            // the button gone; none hides the programme title block.
            if (bean.getProgramList().size() > 4) {
                moreBtn.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    traditionalList.add(bean.getProgramList().get(i));

                }
            } else {
                moreBtn.setVisibility(View.GONE);
                traditionalList.addAll(bean.getProgramList());
            }
        } else {
            traditionalTitleLayout.setVisibility(View.GONE);
        }

        traditionalAdapter.notifyDataSetChanged();

        // Each non-empty section gets a tag row first, "1" for live news and "2" for lives, with
        // true when the section is cut to four. Seven news and two lives give tag1(true), four
        // news, tag2(false) and two lives: eight entries at adapter positions one to eight.
        if (bean.getLiveNewsList() != null && bean.getLiveNewsList().size() > 0) {
            if (bean.getLiveNewsList().size() > 4) {
                newsList.add(new LiveRoomBean("tag", "1", true));
                for (int i = 0; i < 4; i++) {
                    newsList.add(bean.getLiveNewsList().get(i));
                }
            } else {
                newsList.add(new LiveRoomBean("tag", "1", false));
                newsList.addAll(bean.getLiveNewsList());
            }
        }

        if (bean.getLiveList() != null && bean.getLiveList().size() > 0) {
            if (bean.getLiveList().size() > 4) {
                newsList.add(new LiveRoomBean("tag", "2", true));
                for (int i = 0; i < 4; i++) {
                    newsList.add(bean.getLiveList().get(i));
                }
            } else {
                newsList.add(new LiveRoomBean("tag", "2", false));
                newsList.addAll(bean.getLiveList());
            }
        }

        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initImmersionBar() {
        // Styled only when a title is present, matching the visible title bar.
        if (!StringUtils.isEmpty(title)) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    @OnClick({R2.id.back_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            // Closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * Static with the listener's signature so it can be used as the method reference in
     * bindListeners; it tracks the click, then navigates.
     */
    static void onMoreClickListener(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        onMoreClick(v);
    }
}
