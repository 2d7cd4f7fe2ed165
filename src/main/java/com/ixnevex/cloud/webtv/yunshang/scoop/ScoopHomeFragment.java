/*
 * Shows a feed of user-submitted posts, either across all topics with a tag bar for choosing one,
 * or fixed to a single topic when built in single mode. A presenter does the fetching: the
 * fragment asks it for topics or for a page of posts, and it answers through the view callbacks
 * such as setTopic, setDatas and the error and empty handlers, which update the list, the loading
 * mask and the pull-to-refresh state. Paging follows brokeId, the id of the last post shown, which
 * is reset to "0" for a fresh first page. Loading starts lazily once the view exists and the page
 * is visible, and playback is stopped when the page is hidden, paused, refreshed or switched to
 * another tag. A floating menu opens the photo or video composer after a storage permission and a
 * login check.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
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
 * 爆料首页
 */
public class ScoopHomeFragment extends BaseFragment implements ScoopHomeContract.ScoopHomeView,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Created in onActivityCreated; every load path, including the event-bus handlers, goes
     * through it, so it must exist before any of them run.
     */
    private ScoopHomePresenter mPresenter;
    private View view;
    /**
     * Set once the view is inflated, so lazyLoad can tell whether the views it needs are bound
     * yet.
     */
    private boolean mIsPrepared;
    /**
     * Set by the first loadData, which limits lazyLoad to a single initial fetch; later loads come
     * from refresh, reload, tag clicks or bus events.
     */
    private boolean mIsInited;
    /**
     * Guards the bus registration in initView so a second initView call does not register this
     * fragment twice.
     */
    private boolean mBusRegistered;
    /**
     * Tag bar taken from the list header layout in initView and filled by setTopic.
     */
    TagFlowLayout mFlowLayout;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.label_list_sample_rfab)
    RapidFloatingActionButton rfaButton;
    @BindView(R.id.label_list_sample_rfal)
    RapidFloatingActionLayout rfaLayout;
    /**
     * Built in initView from the floating button, its layout and the label list; toggleContent on
     * it closes the menu after a pick.
     */
    private RapidFloatingActionHelper rfabHelper;

    private String title;

    /**
     * Title shown in the title bar in multi-topic mode; single mode hides the bar, so it is unused
     * there.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Paging cursor passed to the presenter: "0" asks for the first page, and setDatas stores the
     * id of the last post received, so a load-more after a page ending with post 57 sends "57".
     */
    private String brokeId = "0";
    /**
     * True only while a load-more is pending; setDataEmpty uses it to keep the current list
     * instead of showing the empty state.
     */
    private boolean isLoadMore;

    //是否显示返回按钮
    private boolean isTop = false;

    /**
     * When true, initView shows the back button, whose click asks the host activity to finish
     * through the event bus.
     */
    public void setTop(boolean top) {
        isTop = top;
    }

    //专题ID
    private int skipTopicId = 0;

    /**
     * Topic id handed to the composer screens as "topId"; unlike topicId it is never changed by
     * tag clicks.
     */
    public void setSkipTopicId(int topId) {
        this.skipTopicId = topId;
    }

    private EmptyWrapper emptyWrapper;
    /**
     * The adapter is built over this same list object, so the code always changes it in place with
     * clear and addAll rather than assigning a new list.
     */
    private List<ScoopListBean> mDataList;
    private ScoopPhotoViewDelegete scoopPhotoViewDelegete;
    private ScoopNoPhotoViewDelegete scoopNoViewDelegete;
    private ScoopRadioViewDelegete scoopRadioViewDelegete;
    private ScoopVideoViewDelegete scoopVideoViewDelegete;
    /**
     * Topic tags for the header bar; after setTopic, index 0 is the "全部" entry with id -1. The
     * whole list is also passed to the composer screens.
     */
    private List<ScoopTopicBean> mTagList;
    /**
     * Topic sent to the presenter as a string; -1 stands for the "全部" tag, that is all topics.
     */
    private int topicId;
    /**
     * Position of the selected tag, kept so setTopic can reselect it after the tags are fetched
     * again.
     */
    private int index = 0;

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Single mode shows one topic's posts with no title bar and no tag header, and loads posts
     * directly instead of fetching topics first.
     */
    private boolean isSingle = false;

    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scoop_home, null);
        ButterKnife.bind(this, view);
        // setUserVisibleHint can run before the view exists; lazyLoad waits for this flag so it
        // never touches unbound views.
        mIsPrepared = true;
        return view;
    }

    /**
     * Multi-topic home with a title and no back button; topicId starts at 0 until setTopic sets
     * it.
     */
    public static ScoopHomeFragment newInstance(String title) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        return fragment;
    }

    /**
     * Single-topic mode: the same id serves both as the fixed composer topic and as the topic
     * whose posts are loaded.
     */
    public static ScoopHomeFragment newInstance(boolean isSingle, int topicId) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setSingle(isSingle);
        fragment.setSkipTopicId(topicId);
        fragment.setTopicId(topicId);
        return fragment;
    }

    /**
     * Multi-topic home that can also show a back button.
     */
    public static ScoopHomeFragment newInstance(String title, boolean isTop) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        fragment.setTop(isTop);
        return fragment;
    }

    /**
     * initView must run before setListener because the listeners go on views it prepares, and the
     * presenter must exist before lazyLoad, since loadData calls it immediately.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setListener();
        mPresenter = new ScoopHomePresenter(this);
        lazyLoad();
    }

    /**
     * Loads only when the page is visible, its view is prepared and nothing has loaded yet; it is
     * called from both onActivityCreated and setUserVisibleHint, whichever satisfies the
     * conditions first.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint()
                || !mIsPrepared
                || mIsInited) {
            return;
        }
        loadData();
    }

    /**
     * In single mode the first page is requested directly with the stored user name; otherwise
     * only topics are requested, and setTopic then requests the posts for the selected tag.
     */
    private void loadData() {
        mIsInited = true;
        //初始化数据
        if (isSingle) {
            brokeId = "0";
            String userName = (String) AppContext.getApp().getConValue("userName");
            mPresenter.getDatas(userName, topicId + "", brokeId);
        } else {
            mPresenter.getTopic(true);
        }
    }

    /**
     * When the page becomes visible, the first load is triggered and a resume is logged; when it
     * is hidden, all video is released and any playing audio is stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "brokeHome");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "brokeHome");
            //停止视频
            GSYVideoPlayer.releaseAllVideos();
            //停止音频播放
            MediaManager manager = MediaManager.getIntance();
            // Stops audio, ends the playing row's animation and puts that row's text back to the
            // clip duration; the same steps appear in refresh, tag clicks and onPause.
            if (manager.isPlay()) {
                manager.release();
                manager.getTextView().endAnimation();
                manager.getTextView().setContent(manager.getContentBean().getBrokeNews().getAudioDuration());
            }
        }
    }

    private void initView() {
        // The mask shows loading until a presenter callback sets success, empty or an error state.
        loadMask.setStatus(LoadingLayout.Loading);
        if (isTop){
            backBtn.setVisibility(View.VISIBLE);
        }else {
            backBtn.setVisibility(View.GONE);
        }
        // Registration is needed for refreshMessage and getMessage to receive events; onDestroy
        // undoes it.
        if (!mBusRegistered) {
            BusFactory.getBus().register(this);
            mBusRegistered = true;
        }
        mTagList = new ArrayList<>();
        mDataList = new ArrayList<>();
        //下拉刷新上啦加载
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        //动画
        RapidFloatingActionContentLabelList labelList = new RapidFloatingActionContentLabelList(getContext());
        labelList.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        RFACLabelItem item = new RFACLabelItem();
        item.setLabel("图文内容");
        item.setResId(R.drawable.scoop_photo)
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(0);
        items.add(item);
        RFACLabelItem item2 = new RFACLabelItem();
        item2.setLabel("视频内容");
        item2.setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_video)
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(1);
        items.add(item2);
        // Shadow radius and offsets are given in dp and converted to pixels for the current
        // screen.
        labelList
                .setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowColor(getContext().getResources().getColor(R.color.global_gray_lv4))
                .setIconShadowDy(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowDx(ABTextUtil.dip2px(getContext(), 5))
        ;
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout,
                rfaButton,
                labelList
        ).build();
        // This local view is the list header holding the tag bar; it hides the fragment's root
        // view field inside this method.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_scoop_item, null);
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.scoop_tag_layout);
        // The flag given to every item delegate is false in single mode and true on the
        // multi-topic home, matching the setMain calls made when a tag is clicked.
        if (isSingle) {
            scoopNoViewDelegete = new ScoopNoPhotoViewDelegete(false, getActivity());
            scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(false, getActivity());
            scoopRadioViewDelegete = new ScoopRadioViewDelegete(false, getActivity());
            scoopVideoViewDelegete = new ScoopVideoViewDelegete(false, getActivity());
        } else {
            scoopNoViewDelegete = new ScoopNoPhotoViewDelegete(true, getActivity());
            scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(true, getActivity());
            scoopRadioViewDelegete = new ScoopRadioViewDelegete(true, getActivity());
            scoopVideoViewDelegete = new ScoopVideoViewDelegete(true, getActivity());
        }
        //数据适配器
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), mDataList);
        adapter.addItemViewDelegate(scoopNoViewDelegete);
        adapter.addItemViewDelegate(scoopPhotoViewDelegete);
        adapter.addItemViewDelegate(scoopRadioViewDelegete);
        adapter.addItemViewDelegate(scoopVideoViewDelegete);

        // Single mode hides both the title bar and the tag header; the header is still added to
        // the list, only invisible.
        if (isSingle) {
            titleLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        //添加头部
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(view);

        emptyWrapper = new EmptyWrapper(headerAndFooterWrapper);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);//设置空View布局

        listview.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.global_background)));
        // The divider below is created with LinearLayoutManager.HORIZONTAL while the list uses a
        // vertical LinearLayoutManager.
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(emptyWrapper);
        //点击
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The code treats position 0 as the header row and subtracts one to index
                // mDataList, so the row at position 3 opens mDataList.get(2); a header click does
                // nothing.
                if (position != 0) {
                    Router.build("scoop_detail").with("id", mDataList.get(position - 1).getBrokeNews().getId()).go(getContext());
                    //统计
                    ActionLogUtils.getInstance().onEvent("flowScene","home","speciaDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setListener() {
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page, and isLoadMore is cleared so an
                // empty answer shows the empty state.
                brokeId = "0";
                isLoadMore = false;
                if (isSingle) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getDatas(userName, topicId + "", brokeId);
                } else {
                    mPresenter.getTopic(true);
                }
                //停止音频播放
                MediaManager manager = MediaManager.getIntance();
                if (manager.isPlay()) {
                    manager.release();
                    manager.getTextView().endAnimation();
                    manager.getTextView().setContent(manager.getContentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more skips the topic fetch in both modes and asks for the page after
                // brokeId within the current topicId.
                isLoadMore = true;
                String userName = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getDatas(userName, topicId + "", brokeId);
            }
        });
        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the error mask restarts paging; the button reads loading until a
                // callback puts the retry text back.
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                if (isSingle) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getDatas(userName, topicId + "", brokeId);
                } else {
                    mPresenter.getTopic(true);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button only posts a finish event; the host activity is expected to
                // listen for it.
                BusFactory.getBus().post(new Event.finishActivity());
            }
        });
    }

    /**
     * Called with the fetched topics: it fills the tag bar, restores the selected tag and then
     * requests the first page of that tag's posts.
     */
    @Override
    public void setTopic(List<ScoopTopicBean> datas) {
        rfaButton.setVisibility(View.VISIBLE);
        mTagList = datas;
        // The "全部" entry with id -1 goes to the front of the list received from the presenter, so
        // every real topic moves up one position.
        mTagList.add(0, new ScoopTopicBean("全部", -1, 189));
        // At most one tag can be selected at a time.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(mTagList) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean scoopTopicBean) {
                //加载布局
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scoop_add_tag, mFlowLayout, false);
                // The first tag shows its name plainly, and every other tag is wrapped in # marks.
                if (position == 0) {
                    tv.setText(scoopTopicBean.getName());
                } else {
                    tv.setText("#" + scoopTopicBean.getName() + "#");
                }
                return tv;
            }
        });
        // A tag click stops playback, records the selection and reloads from the first page for
        // that topic.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                MediaManager manager = MediaManager.getIntance();
                if (manager.isPlay()) {
                    manager.release();
                    manager.getTextView().endAnimation();
                    manager.getTextView().setContent(manager.getContentBean().getBrokeNews().getAudioDuration());
                }
                //停止视频
                GSYVideoPlayer.releaseAllVideos();
                index = position;
                // Clicking position 2 on a list ["全部", A, B] sets index 2 and topicId to B's id;
                // clicking position 0 gives -1, which sets every delegate to main.
                topicId = mTagList.get(position).getId();
                if (topicId == -1) {
                    scoopVideoViewDelegete.setMain(true);
                    scoopRadioViewDelegete.setMain(true);
                    scoopNoViewDelegete.setMain(true);
                    scoopPhotoViewDelegete.setMain(true);
                } else {
                    scoopVideoViewDelegete.setMain(false);
                    scoopRadioViewDelegete.setMain(false);
                    scoopNoViewDelegete.setMain(false);
                    scoopPhotoViewDelegete.setMain(false);
                }
                String userName = (String) AppContext.getApp().getConValue("userName");
                // The first page is requested with "0" directly; the brokeId field catches up when
                // setDatas stores the new last id.
                mPresenter.getDatas(userName, topicId + "", "0");
                return false;
            }
        });
        // Re-selects the tag chosen before the topics were reloaded; with index 0 the page shows
        // all topics.
        if (index == 0) {
            topicId = -1;
        } else {
            //新的标签列表可能不含原来的下标，此时回到“全部”
            try {
                // Example: index 3 with new tags ["全部", A, B] throws on get(3), so the catch falls
                // back to index 0 and topicId -1.
                topicId = mTagList.get(index).getId();
            } catch (Exception e) {
                index = 0;
                topicId = -1;
            }
        }
        mFlowLayout.getAdapter().setSelectedList(index);
        String userName = (String) AppContext.getApp().getConValue("userName");
        // brokeId is "0" on first load, refresh and reload, since each of those paths resets it
        // before calling getTopic.
        mPresenter.getDatas(userName, topicId + "", brokeId);
    }

    /**
     * isAppend chooses between adding a load-more page to the list or replacing the list with a
     * fresh first page; both refresh and load-more indicators are closed first.
     */
    @Override
    public void setDatas(List<ScoopListBean> datas, boolean isAppend) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        if (isAppend) {
            mDataList.addAll(datas);
        } else {
            mDataList.clear();
            mDataList.addAll(datas);
        }
        // Reads the last element, so datas must hold at least one post; empty pages are expected
        // to come through setDataEmpty instead.
        brokeId = datas.get(datas.size() - 1).getBrokeNews().getId() + "";
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * setError, setEmpty and setNetError handle topic-level failures: they hide the floating
     * button and cover the whole page with the mask.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        // The empty case reuses the mask's Error state, changing only the picture and text.
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * setDataError, setDataEmpty and setDataNetError handle post-list failures; they close both
     * indicators and keep the floating button visible.
     */
    @Override
    public void setDataError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setDataEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // An empty load-more just means no more posts, so the existing list stays; an empty first
        // page shows the empty state.
        if (isLoadMore) {
            loadMask.setStatus(LoadingLayout.Success);
        } else {
            loadMask.setEmptyText(msg);
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void setDataNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, 0).show();
    }


    /**
     * The toast appears only while the page is visible, so a background load does not pop messages
     * over another page.
     */
    @Override
    public void showDataMessage(String msg) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (getUserVisibleHint()) {
            Toasty.normal(getContext(), msg, 0).show();
        }
    }

    /**
     * When isAll is true the message is only logged and the list is kept; otherwise the list is
     * emptied and redrawn.
     */
    @Override
    public void showLog(String msg, boolean isAll) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (isAll) {
            Log.i("load_more", msg);
        } else {
            mDataList.clear();
            emptyWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Label and icon taps do the same thing: open the chosen composer, then close the menu.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    /**
     * Each case asks for permissions, then checks login, then routes to a composer with the tag
     * list and skipTopicId, or to the login screen if the user is not logged in.
     */
    private void menuClick(final int position) {
        final Bundle bundle = new Bundle();
        // The tag list goes along as a Serializable, including the "全部" entry when setTopic has
        // run.
        bundle.putSerializable("taglist", (Serializable) mTagList);
        switch (position) {
            case 0:
                //图文内容爆料
                MPermissionUtils.requestPermissionsResult(this, 10,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                    @Override
                                    public void login(boolean mIsLogin) {
                                        if (mIsLogin) {
                                            // The route is started from the fragment, not the
                                            // activity, and uses slide-up and slide-down
                                            // animations.
                                            Router.build("scoop_pic").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                            //统计
                                            ActionLogUtils.getInstance().onEvent("flowScene","home","brokeAdd");
                                        } else {
                                            RouterManager.routerLogin(getContext(),0);
                                        }
                                    }

                                    // Login-check errors are ignored, so nothing happens on the
                                    // screen.
                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity());
                            }
                        });
                break;
            case 1:
                //视频爆料
                MPermissionUtils.requestPermissionsResult(this, 11,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                    @Override
                                    public void login(boolean mIsLogin) {
                                        if (mIsLogin) {
                                            Router.build("scoop_video").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                            //统计
                                            ActionLogUtils.getInstance().onEvent("flowScene","home","brokeAdd");
                                        } else {
                                            RouterManager.routerLogin(getContext(),0);
                                        }
                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity());
                            }
                        });
                break;
            case 2:
                // Position 2 also asks for audio recording and routes to the audio composer; the
                // menu built in initView has only positions 0 and 1.
                MPermissionUtils.requestPermissionsResult(this, 11,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                    @Override
                                    public void login(boolean mIsLogin) {
                                        if (mIsLogin) {
                                            Router.build("scoop_radio").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                            //统计
                                            ActionLogUtils.getInstance().onEvent("flowScene","home","brokeAdd");
                                        } else {
                                            RouterManager.routerLogin(getContext(),0);
                                        }
                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity());
                            }
                        });
                break;
        }
    }

    /**
     * Copies the follow state of a changed post onto every loaded row with the same post id, then
     * redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage message) {
        if (message != null) {
            ScoopListBean bean = message.getBean();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            emptyWrapper.notifyDataSetChanged();
        }
    }

    /**
     * On any login change, paging restarts and the first page of the current topic is fetched
     * again with the stored user name; both branches make the same call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (message != null) {
            brokeId = "0";
            if (message.isLogin()) {
                mPresenter.getDatas(userName, topicId + "", brokeId);
            } else {
                mPresenter.getDatas(userName, topicId + "", brokeId);
            }
        }
    }

    /**
     * Starts page and session tracking in both analytics services; onPause ends them under the
     * same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "内容首页");
        MobclickAgent.onPageStart("内容首页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        // Audio and video are stopped before super.onPause so nothing keeps playing once the page
        // leaves the foreground.
        MediaManager manager = MediaManager.getIntance();
        if (manager.isPlay()) {
            manager.release();
            manager.getTextView().endAnimation();
            manager.getTextView().setContent(manager.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "内容首页");
        MobclickAgent.onPageEnd("内容首页");
        MobclickAgent.onPause(getContext());
    }

    /**
     * For pages shown and hidden with show and hide instead of a pager, hiding releases video
     * only; audio is left alone here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GSYVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Matches the registration in initView so the bus stops sending events to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
