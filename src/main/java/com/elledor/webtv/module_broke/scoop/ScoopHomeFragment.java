/*
 * Shows a paged list of scoop items in a RecyclerView and lets the user filter it by topic,
 * refresh it, page through it and open publish pages from a floating menu. initView restores the
 * factory arguments, creates the presenter, builds the views and starts the first load. In
 * standalone mode scoops load directly for the given topic; otherwise plates load first, and
 * showTopics fills the tag header and then requests scoops. The presenter answers through the
 * show* callbacks, which stop the refresh animations, set the loading mask and update dataList,
 * the list the adapter renders. lastId, topicId and loadingMore are shared by every load path and
 * must stay in step.
 */
package com.elledor.webtv.module_broke.scoop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.elledor.webtv.module_broke.scoop.itemview.ScoopPhotoViewDelegete;
import com.elledor.webtv.module_broke.scoop.itemview.ScoopRadioViewDelegete;
import com.elledor.webtv.module_broke.scoop.itemview.ScoopVideoViewDelegete;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 爆料主页
 */
public class ScoopHomeFragment extends BaseFragment implements ScoopHomeContract.ScoopHomeView, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    /**
     * Not bound by ButterKnife; initViews assigns it from the inflated header view.
     */
    TagFlowLayout tagLayout;
    @BindView(R2.id.rv_list)
    RecyclerView listview;
    @BindView(R2.id.other_iv_back)
    ImageView backBtn;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.other_tv_title)
    TextView mTitle;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.rfab)
    RapidFloatingActionButton rfaButton;
    @BindView(R2.id.rfal)
    RapidFloatingActionLayout rfaLayout;


    /**
     * When true, the title bar and tag header are hidden, the item delegates get false, and scoops
     * load directly instead of after the plates.
     */
    private boolean standalone = false;//是否是独立的

    /**
     * Paging cursor sent to loadScoops as a string: "0" asks for the first page, and any other
     * value is the id of the last item shown, set in showScoops.
     */
    private String lastId = "0";
    /**
     * Topic filter sent to loadScoops; -1 stands for the "全部" tag that showTopics inserts at index
     * 0.
     */
    private int topicId;

    private ScoopHomePresenter presenter;

    /**
     * Replaced by the presenter's list in showTopics, then passed as "taglist" to the publish
     * pages.
     */
    private List<ScoopTopicBean> topicList;
    /**
     * The adapter shares this instance, so it is changed in place and never reassigned; after each
     * change the wrapper is notified.
     */
    private List<ScoopListBean> dataList;
    /**
     * The inner EmptyWrapper; its onChanged is forwarded to the outer header wrapper that the
     * RecyclerView holds.
     */
    private EmptyWrapper wrapper;
    private ScoopVideoViewDelegete videoDelegate;
    private ScoopRadioViewDelegete radioDelegate;
    private ScoopNoPhotoViewDelegete noPhotoDelegate;
    private ScoopPhotoViewDelegete photoDelegate;
    /**
     * Set only through the standalone factory; openPublishPage passes it to the publish pages
     * under "topId".
     */
    int topId = 0;
    /**
     * Index of the selected tag in topicList. It is kept across showTopics calls so the same tag
     * can be selected again.
     */
    private int selectedIndex = 0;
    private boolean showBack = false;
    private String title;
    private RapidFloatingActionHelper floatingHelper;
    /**
     * Set true by load-more and false by pull-to-refresh; showEmpty reads it to decide between
     * Success and Empty.
     */
    private boolean loadingMore;

    /**
     * Writes the title to the field and to the arguments, so a fragment rebuilt without this call
     * still gets it in initView.
     */
    public static ScoopHomeFragment newInstance(String title) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the title-only factory, but also stores showBack, which decides whether initViews
     * shows the back button.
     */
    public static ScoopHomeFragment newInstance(String title, boolean showBack) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        fragment.setShowBack(showBack);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One value, topId, fills both topId and topicId. It is stored once under "topId", and
     * initView reads that key into both fields.
     */
    public static ScoopHomeFragment newInstance(boolean standalone, int topId) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setStandalone(standalone);
        fragment.setTopId(topId);
        fragment.setTopicId(topId);
        Bundle args = new Bundle();
        args.putBoolean("standalone", standalone);
        args.putInt("topId", topId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: loadData needs the presenter and the restored standalone flag, and the
     * callbacks it triggers need the views from initViews.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {// a fragment rebuilt by the system keeps what its factory was given
            title = getArguments().getString("title", title);
            showBack = getArguments().getBoolean("showBack", showBack);
            standalone = getArguments().getBoolean("standalone", standalone);
            topId = getArguments().getInt("topId", topId);
            topicId = getArguments().getInt("topId", topicId);
        }
        presenter = new ScoopHomePresenter(this);
        initViews();
        loadData();
    }

    /**
     * The mask starts as Loading, and the first presenter callback replaces that state.
     */
    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        if (showBack) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroy; getMessage and refreshMessage receive
        // events only between those two calls.
        BusFactory.getBus().register(this);
        topicList = new ArrayList<>();
        dataList = new ArrayList<>();
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        RapidFloatingActionContentLabelList labelList = new RapidFloatingActionContentLabelList(getContext());
        labelList.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        RFACLabelItem item1 = new RFACLabelItem<>();
        // When the site id equals 174 the shorter labels are used; the same check repeats for the
        // second item.
        if (CommonUtils.getInstance().getSiteId() == 174) {
            item1.setLabel("图文");
        } else {
            item1.setLabel("图文内容");
        }
        item1.setResId(R.drawable.scoop_photo)
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(0);
        // The order of items decides the position passed to the click callbacks: index 0 opens the
        // picture page and index 1 the video page in openPublishPage.
        items.add(item1);
        RFACLabelItem item2 = new RFACLabelItem<>();
        if (CommonUtils.getInstance().getSiteId() == 174) {
            item2.setLabel("视频");
        } else {
            item2.setLabel("视频内容");
        }
        item2.setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_video)
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(1);
        items.add(item2);
        labelList.setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowColor(getContext().getResources().getColor(R.color.global_gray_lv4))
                .setIconShadowDx(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowDy(ABTextUtil.dip2px(getContext(), 5));
        // The built helper is kept so the click callbacks can call toggleContent and collapse the
        // menu after an item is chosen.
        floatingHelper = new RapidFloatingActionHelper(getContext(), rfaLayout, rfaButton, labelList).build();
        //标签
        View header = LayoutInflater.from(getContext()).inflate(R.layout.broke_header_scoop_item, null);
        tagLayout = header.findViewById(R.id.scoop_tag_layout);

        // All four delegates get the same boolean, false in standalone mode and true otherwise.
        // showTopics changes their tag flags later.
        if (standalone) {
            noPhotoDelegate = new ScoopNoPhotoViewDelegete(false, getActivity());
            photoDelegate = new ScoopPhotoViewDelegete(false, getActivity());
            radioDelegate = new ScoopRadioViewDelegete(false, getActivity());
            videoDelegate = new ScoopVideoViewDelegete(false, getActivity());
        } else {
            noPhotoDelegate = new ScoopNoPhotoViewDelegete(true, getActivity());
            photoDelegate = new ScoopPhotoViewDelegete(true, getActivity());
            radioDelegate = new ScoopRadioViewDelegete(true, getActivity());
            videoDelegate = new ScoopVideoViewDelegete(true, getActivity());
        }
        // The adapter renders dataList by reference, so the in-place addAll and clear calls
        // elsewhere are what change the rows.
        MultiItemTypeAdapter adapter =
                new MultiItemTypeAdapter<>(getContext(), dataList);
        adapter.addItemViewDelegate(noPhotoDelegate);
        adapter.addItemViewDelegate(photoDelegate);
        adapter.addItemViewDelegate(radioDelegate);
        adapter.addItemViewDelegate(videoDelegate);
        if (standalone) {
            titleLayout.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

        // Wrapping order matters. The empty wrapper sits inside the header wrapper, and the
        // RecyclerView gets the outer wrapper; changes notified on wrapper are passed on to it.
        wrapper = new EmptyWrapper(adapter);
        wrapper.setEmptyView(R.layout.layout_common_emptyview);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(wrapper);
        headerAndFooterWrapper.addHeaderView(header);
        // Only onChanged is forwarded, so list updates have to go through notifyDataSetChanged on
        // wrapper, as every update in this class does.
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        });
        // Adds a 5-unit divider in the background colour between rows.
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                5, ContextCompat.getColor(getContext(), R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(headerAndFooterWrapper);
        // 点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions are treated as shifted by one. Position 0 does nothing, and position n
                // opens dataList element n-1; for example, position 3 sends the broke-news id of
                // element 2 as the string "id" to "/broke/detail".
                if (position != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataList.get(position - 1).getBrokeNews().getId() + "");
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "speciaDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Both modes start from cursor "0". Standalone sends the user name and topicId to loadScoops;
     * otherwise the scoop request comes from showTopics once the plates arrive.
     */
    private void loadData() {
        if (standalone) {
            lastId = "0";
            String userId = CommonUtils.getInstance().getUserName();
            presenter.loadScoops(userId, topicId + "", lastId);
        } else {
            presenter.loadPlates(true);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.broke_fragment_scoop_home, null);
    }

    @Override
    protected void initData() {
        attachListeners();
    }

    /**
     * Called from initData. It adds the listeners for refresh, load-more, reload and the back
     * button.
     */
    private void attachListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts paging from "0" and clears loadingMore, so
                // showEmpty will use the empty mask again instead of staying in the
                // success state.
                lastId = "0";
                loadingMore = false;
                if (standalone) {
                    String userId = CommonUtils.getInstance().getUserName();
                    presenter.loadScoops(userId, topicId + "", lastId);
                } else {
                    presenter.loadPlates(true);
                }
                // A refresh also stops any audio that is playing and sets its button back to the
                // stopped state, showing the item's audio duration.
                MediaManager mediaManager = MediaManager.getInstance();
                if (mediaManager.isPlaying()) {
                    mediaManager.stop();
                    mediaManager.getCurrentButton().showStoppedState();
                    mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        // Load-more calls loadScoops in both modes, with the current topicId and cursor.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current lastId cursor. loadingMore stays true until the next
                // refresh, so showEmpty keeps the list visible during paging.
                loadingMore = true;
                String userId = CommonUtils.getInstance().getUserName();
                presenter.loadScoops(userId, topicId + "", lastId);
            }
        });
        // Reload resets the cursor like a refresh but leaves loadingMore as it is. The button
        // shows "加载中..." until a callback sets "点击重试~~" again.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                lastId = "0";
                loadMask.setReloadButtonText("加载中...");
                if (standalone) {
                    String userId = CommonUtils.getInstance().getUserName();
                    presenter.loadScoops(userId, topicId + "", lastId);
                } else {
                    presenter.loadPlates(true);
                }
            }
        });
        // Tracks the click, then posts a finishActivity event on the bus instead of closing
        // anything directly.
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            postFinishEvent(v);
        });
    }

    /**
     * Shows the floating button again, because the empty and error callbacks hide it.
     */
    @Override
    public void showTopics(List<ScoopTopicBean> topics) {
        rfaButton.setVisibility(View.VISIBLE);
        topicList = topics;
        // Changes the presenter's list in place by inserting "全部" with id -1 at index 0. For
        // example, [A(5), B(7)] becomes [全部(-1), A(5), B(7)], and tapping B sets topicId to 7.
        topicList.add(0, new ScoopTopicBean("全部", -1, CommonUtils.getInstance().getSiteId()));
        // Only one tag can be selected at a time.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ScoopTopicBean>(topicList) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean bean) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.broke_item_scoop_add_tag
                        , tagLayout, false);
                // The "全部" tag shows its plain name; every other tag is wrapped as "#name#".
                if (position == 0) {
                    textView.setText(bean.getName());
                } else {
                    textView.setText("#" + bean.getName() + "#");
                }
                return textView;
            }
        });
        // Switching topic stops audio and video first, so no player stays bound to rows that are
        // about to be replaced.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MediaManager mediaManager = MediaManager.getInstance();
                if (mediaManager.isPlaying()) {
                    mediaManager.stop();
                    mediaManager.getCurrentButton().showStoppedState();
                    mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                }
                GSYVideoManager.releaseAllVideos();
                selectedIndex = position;
                topicId = topicList.get(position).getId();
                // The delegates' tag flags are true only when "全部" (id -1) is selected and false
                // for a single topic.
                if (topicId == -1) {
                    videoDelegate.setShowPlateTag(true);
                    radioDelegate.setShowTopicTag(true);
                    noPhotoDelegate.setShowPlateTag(true);
                    photoDelegate.setShowTag(true);
                } else {
                    videoDelegate.setShowPlateTag(false);
                    radioDelegate.setShowTopicTag(false);
                    noPhotoDelegate.setShowPlateTag(false);
                    photoDelegate.setShowTag(false);
                }
                String userId = CommonUtils.getInstance().getUserName();
                // Tag taps always ask for the first page with cursor "0"; showScoops then replaces
                // lastId from the new batch.
                presenter.loadScoops(userId, topicId + "", "0");

                return false;
            }
        });
        //默认选中
        if (selectedIndex == 0) {
            topicId = -1;
        } else {
            try {
                topicId = topicList.get(selectedIndex).getId();
            } catch (Exception e) {
                selectedIndex = 0;
                topicId = -1;
            }
        }
        // Highlights the chosen tag in the flow layout so it matches the topicId being requested.
        tagLayout.getAdapter().setSelectedList(selectedIndex);
        String userId = CommonUtils.getInstance().getUserName();
        // Sends the current lastId, which is "0" after loadData, a refresh or a reload.
        presenter.loadScoops(userId, topicId + "", lastId);
    }

    /**
     * Stops only the refresh animation and shows a toast; the mask and the list stay as they were.
     */
    @Override
    public void showLoadFailed(String msg) {
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both animations, then shows the empty mask unless this is a load-more request.
     */
    @Override
    public void showEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // While paging, the mask stays in Success so the list already shown is not covered by the
        // empty mask.
        if (loadingMore) {
            loadMask.setStatus(LoadingLayout.Success);
        } else {
            loadMask.setEmptyText(msg);
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }

    /**
     * Stops both animations and shows the no-network mask with the given text.
     */
    @Override
    public void showNoNetwork(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);

    }

    /**
     * Stops both animations, sets the reload text back to its default, and shows the list.
     */
    @Override
    public void showScoops(List<ScoopListBean> list, boolean isLoadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // When isLoadMore is true the batch is appended to the current list; otherwise the list is
        // replaced.
        if (isLoadMore) {
            dataList.addAll(list);
        } else {
            dataList.clear();
            dataList.addAll(list);
        }
        // Relies on a non-empty list, because the last element supplies the next cursor. For
        // example, a batch ending with id 812 sets lastId to "812", and the next load-more sends
        // "812".
        lastId = "" + list.get(list.size() - 1).getBrokeNews().getId();
        wrapper.notifyDataSetChanged();
    }

    /**
     * For a first-page request the list is cleared, so EmptyWrapper can show its empty view. For a
     * load-more request the rows already shown are kept.
     */
    @Override
    public void showLoadMoreEmpty(String text, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (!isLoadMore) {
            dataList.clear();
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * Hides the floating button and shows the no-network mask with the message, so the user can
     * retry from there.
     */
    @Override
    public void showEmptyTopics(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the error mask with the message but leaves the floating button as it is.
     */
    @Override
    public void showEmptyState(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    /**
     * Hides the floating button and shows the error mask with the empty_content image.
     */
    @Override
    public void showEmptyScoops(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same as showEmptyScoops, but the error mask uses the error_content image.
     */
    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * Runs on the main thread. On any login change it resets the cursor and reloads the first page
     * for the current topic with the current user name; both branches make the same call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        String userId = CommonUtils.getInstance().getUserName();
        if (message != null) {
            lastId = "0";
            if (message.getLoggedIn()) {
                presenter.loadScoops(userId, topicId + "", lastId);
            } else {
                presenter.loadScoops(userId, topicId + "", lastId);
            }
        }
    }

    /**
     * Copies both attention fields from the event onto every list item with the same broke-news
     * id, then redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage message) {
        if (message != null) {
            ScoopListBean data = message.getScoop();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getBrokeNews().getId() == data.getBrokeNews().getId()) {
                    dataList.get(i).setIsAttention(data.getIsAttention());
                    dataList.get(i).setAttention(data.getAttention());
                }
            }
            wrapper.notifyDataSetChanged();
        }
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Label and icon taps do the same thing: open the publish page for that index, then collapse
     * the floating menu.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        openPublishPage(position);
        floatingHelper.toggleContent();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses a white status bar with dark icons, and the layout fits the system windows.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Shares openPublishPage with onRFACItemLabelClick, so both parts of a menu entry behave the
     * same.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        openPublishPage(position);
        floatingHelper.toggleContent();
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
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
     * Puts the mask back in Success and stops both animations before the optional toast, so a
     * message never leaves a spinner running.
     */
    @Override
    public void showToast(String msg) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The toast is shown only when the fragment is marked visible to the user, and only
        // while it still has a context.
        if (getUserVisibleHint()) {
            if (getContext() != null) {
                Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Pairs with the register call in initViews, so no bus event reaches this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Releases all video players when the fragment is hidden; audio is left as it is here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Stops audio and releases video before the superclass pause runs.
     */
    @Override
    public void onPause() {
        MediaManager mediaManager = MediaManager.getInstance();
        if (mediaManager.isPlaying()) {
            mediaManager.stop();
            mediaManager.getCurrentButton().showStoppedState();
            mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }

    /**
     * Becoming visible starts page timing for "brokeHome". Becoming invisible logs the page visit
     * and stops video and audio.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ActionLogUtils.getInstance().onPageStart(getActivity(), "brokeHome");
        } else {
            ActionLogUtils.getInstance().logPageVisit(getActivity(), "brokeHome");
            GSYVideoManager.releaseAllVideos();
            MediaManager mediaManager = MediaManager.getInstance();
            if (mediaManager.isPlaying()) {
                mediaManager.stop();
                mediaManager.getCurrentButton().showStoppedState();
                mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
            }
        }
    }

    /**
     * The bundle is created once and captured by all the nested callbacks. Each case asks for
     * permissions, then checks login; a logged-in user is sent to the publish page with
     * animations, anyone else to login, and login-check errors do nothing.
     */
    private void openPublishPage(int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("taglist", (Serializable) topicList);
        switch (index) {
            case 0://图文
                MPermissionUtils.requestPermissions(ScoopHomeFragment.this, 10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }

                    @Override
                    public void onPermissionGranted() {
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    // topId is added only after login succeeds, so the publish
                                    // page gets both "taglist" and "topId".
                                    bundle.putInt("topId", topId);
                                    RouterManager.navigateToPathWithBundleAnim("/broke/scoopPic", bundle, R.anim.open_up, R.anim.close_down);
                                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
                break;
            case 1://视频
                MPermissionUtils.requestPermissions(ScoopHomeFragment.this, 11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }

                    @Override
                    public void onPermissionGranted() {
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    bundle.putInt("topId", topId);
                                    RouterManager.navigateToPathWithBundleAnim("/broke/scoopVideo", bundle, R.anim.open_up, R.anim.close_down);
                                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
                break;
            default:
                break;
            // The voice case also asks for RECORD_AUDIO and uses request code 11, the same code as
            // the video case.
            case 2://语音
                MPermissionUtils.requestPermissions(ScoopHomeFragment.this, 11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }

                    @Override
                    public void onPermissionGranted() {
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    bundle.putInt("topId", topId);
                                    RouterManager.navigateToPathWithBundleAnim("/broke/scoopRadio", bundle, R.anim.open_up, R.anim.close_down);
                                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.navigateToLoginDelayed(getContext(), 0);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Posts a finishActivity event on the shared bus; the view argument is not read.
     */
    private static void postFinishEvent(View view) {
        BusFactory.getBus().post(new Event.finishActivity());
    }

}
