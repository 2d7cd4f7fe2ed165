/*
 * Shows one topic page: a header with the topic name, cover and description above a paged list of
 * posts, inside a collapsing app bar. Loading starts with the presenter's getBaseInfo; setBase
 * fills the header, resets the paging cursor lastId to "0" and asks for the first page; setDatas
 * then replaces or appends rows and moves lastId to the last row's id. Bus events choose the post
 * to comment on, sync praise counts, drop deleted posts and reload after login. A comment goes out
 * through the edit bar, and commentSuccess patches the post locally before asking for a coin
 * reward. The app bar offset decides toolbar colours, status bar style and which of two menu items
 * is shown.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemPictureView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemTextView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemVideoView;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route("circle_topic")
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {


    @BindView(R.id.topic_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.join_num)
    TextView joinNum;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Backing list shared with mAdapter and changed in place, so every change must be followed by
     * a notify on the wrapper or adapter.
     */
    private List<CircleHomeBean> mDataList;
    /**
     * Picks a row layout per item from the picture, text and video delegates added in initView.
     */
    private MultiItemTypeAdapter mAdapter;
    /**
     * Topic id read from the intent extra "id"; sent with every presenter request and passed to
     * the publish screen.
     */
    private String tagId;
    /**
     * Paging cursor holding the id of the last loaded item; setBase sets it back to "0" before
     * asking for the first page.
     */
    private String lastId = "0";
    /**
     * Text of the comment being sent, kept so commentSuccess can build the local comment after the
     * server confirms it.
     */
    private String content;
    /**
     * Post currently targeted for a comment, set by commentMessage from a bus event.
     */
    private CircleHomeBean mBean;
    /**
     * Index of mBean inside mDataList, used by commentSuccess to write the updated post back.
     */
    private int postion;
    /**
     * Index in mBean's post list of the comment being replied to; a negative value means a direct
     * comment on the post itself.
     */
    private int uPos;
    /**
     * Guards against double sending: cleared when a send starts and set again on every outcome
     * (empty text, not logged in, login error, success, failure).
     */
    private boolean editbarEnable = true;
    private boolean isNotch;


    /**
     * Receives every load and comment request; results come back through the TopicDetailView
     * callbacks below.
     */
    private TopicDetailPresenter mPresenter;

    /**
     * Wraps mAdapter so an empty layout shows when there are no rows; data changes are reported to
     * this wrapper so that view can toggle.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Topic header data from setBase; the collapsed toolbar title reads its name.
     */
    private CircleHomeBean.TagList mTagBean;
    //当前状态
    private CollapsingToolbarLayoutState state;

    /**
     * 0 while the app bar is expanded and 1 while collapsed; onPrepareOptionsMenu reads it to
     * choose the menu item variant.
     */
    private int mToolBarState = 0;

    /**
     * Time taken when a comment is sent, so the locally inserted comment shows the send time.
     */
    private String date;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before initView
        // and setListener touch the views.
        setContentView(R.layout.activity_circle_topic);
        // On API 23 and later the window draws a transparent status bar and lays content out
        // beneath it; older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        mPresenter = new TopicDetailPresenter(this);
        // tagId must be read before the first getBaseInfo call, which uses it.
        tagId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // First load; setBase continues the chain by requesting the first page of posts.
        mPresenter.getBaseInfo(tagId);
    }

    private void initView() {
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        // On screens with a notch, the toolbar and the header title are pushed 40dp down so they
        // clear the cutout.
        if (isNotch) {
            CollapsingToolbarLayout.LayoutParams p = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            p.setMargins(0, StringUtils.dip2px(this, 40), 0, 0);
            mToolbar.setLayoutParams(p);

            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) title.getLayoutParams();
            ll.setMargins(0, StringUtils.dip2px(this, 40), 0, 0);
            title.setLayoutParams(ll);
        }
        // The mask shows a loading state until setDatas or one of the error callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers for the @Subscribe handlers below; onDestroy unregisters.
        BusFactory.getBus().register(this);
        // Only sending is used here, so the share, comment and collect buttons are hidden.
        editbar.hideShare(true);
        editbar.hideComment(true);
        editbar.hideCollect(true);
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        mToolbar.setTitle("");
        // Making the toolbar the action bar is what lets onCreateOptionsMenu inflate the add items
        // into it.
        setSupportActionBar(mToolbar);
        toolbarLayout.setFocusable(false);
        //CollapsingToolbarLayout收缩时title居中
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(this, true));
        mAdapter.addItemViewDelegate(new ItemTextView(this, true));
        mAdapter.addItemViewDelegate(new ItemVideoView(this, true));
        // Items go into the wrapper and not straight into the RecyclerView, so the empty layout
        // can appear.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_circle_content_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // Retry from the error or empty mask reloads the header, which then reloads the list.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getBaseInfo(tagId);
            }
        });
        // Pull to refresh goes through getBaseInfo, so both the header and the first page are
        // fetched again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getBaseInfo(tagId);
            }
        });
        // Load more asks for the page after lastId, the id of the last row already shown.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getDatas(tagId, lastId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the post detail screen with the tapped post's id turned into a string.
                Router.build("circle_detail").with("id", mDataList.get(position).getId() + "").go(TopicDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded: title hidden, light back
                // icon, content under a transparent status bar.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        mToolBarState = 0;
                        toolbarLayout.setTitle("");//展开时不显示title
                        toolbarLayout.setExpandedTitleTextColor(ContextCompat.getColorStateList(TopicDetailActivity.this,R.color.white));
                        mToolbar.setNavigationIcon(R.drawable.small_video_back_btn);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = getWindow();
                            //状态栏透明
                            window.setStatusBarColor(Color.TRANSPARENT);
                            //由窗口绘制系统栏背景
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            //允许将内容显示到状态栏部分
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                        // Forces onPrepareOptionsMenu to run again so the menu item variant
                        // follows mToolBarState.
                        invalidateOptionsMenu();
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Collapsed: the title shows the topic name in '#' marks in dark text with
                        // the dark back icon.
                        toolbarLayout.setTitle("#" + mTagBean.getName() + "#");//收缩时显示话题名
                        mToolBarState = 1;
                        toolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(TopicDetailActivity.this,R.color.global_black_lv1));
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为收缩
                        mToolbar.setNavigationIcon(R.drawable.btn_back_default);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Window window = TopicDetailActivity.this.getWindow();
                            //由窗口绘制系统栏背景
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            //状态栏为白色
                            window.setStatusBarColor(Color.WHITE);
                            //状态栏使用深色图标
                            TopicDetailActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    invalidateOptionsMenu();
                } else {
                    // Between the two ends the title is cleared and the status bar and menu keep
                    // their last styling.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        toolbarLayout.setTitle("");//设置title不显示
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                // Ignores taps while a send is already in progress.
                if (editbarEnable) {
                    editbarEnable = false;
                    // Login check reports back through the callback, so the flag stays cleared
                    // until one of its branches sets it again.
                    LoginUtils.checkLogin(TopicDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    // Name of the user being replied to, or empty for a direct
                                    // comment on the post.
                                    String userName = uPos == -1 ? "" : mBean.getPostList().get(uPos).getUser().getUsername();
                                    // Timestamp taken now, then reused by commentSuccess for the
                                    // local comment.
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId() + "", content, userName);
                                    // The input is cleared at once, but the field content keeps
                                    // the text for commentSuccess.
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(TopicDetailActivity.this, "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            } else {
                                Toasty.normal(TopicDetailActivity.this, "尚未登录或登录已失效！").show();
                                // Not logged in: sends the user to the login screen; the flag is
                                // set again so a later tap can retry.
                                RouterManager.routerLogin(TopicDetailActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String e) {
                            // A failed login check only makes sending possible again; no message
                            // is shown.
                            editbarEnable = true;
                        }
                    });

                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging the list hides the edit bar and throws away any unsent draft.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A double tap on the toolbar jumps the list back to the first row.
        mToolbar.setOnClickListener(new DoubleClickBackToContentTopListener(new DoubleClickBackToContentTopListener.IBackToContentTopView() {

            @Override
            public void backToContentTop() {
                recyclerView.scrollToPosition(0);
            }
        }));
    }

    @Override
    public void setDatas(List<CircleHomeBean> datas, boolean isLoadMore) {
        // Any page result, even an empty one, switches the mask to its content state.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The cursor moves to the last row of this page, e.g. if the last id is 512, the next load
        // more asks after "512".
        if (datas != null && datas.size() > 0) {
            lastId = datas.get(datas.size() - 1).getId() + "";
        }
        // Load more appends. A refresh replaces the list and turns load more on only if the first
        // page has rows.
        if (isLoadMore) {
            refresh.finishLoadMore();
            mDataList.addAll(datas);
        } else {
            if (datas != null && datas.size() > 0) {
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
            }
            refresh.finishRefresh();
            mDataList.clear();
            mDataList.addAll(datas);
        }
        // Notifying the wrapper and not the inner adapter lets the empty view switch on or off.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setBase(CircleHomeBean.TagList bean) {
        // Kept for the collapsed toolbar title, which reads its name.
        mTagBean = bean;
        title.setText("#" + mTagBean.getName() + "#");
        Glide.with(this).load(mTagBean.getPic()).into(cover);
        // The description line is shown only when the topic has a description.
        if (StringUtils.isNotEmpty(mTagBean.getDesc())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mTagBean.getDesc());
        } else {
            summary.setVisibility(View.GONE);
        }
        // The cursor is reset before the first-page request, so a refresh never continues from an
        // old position.
        lastId = "0";
        mPresenter.getDatas(tagId, lastId);
    }

    @Override
    public void setNetError(String message) {
        // Both refresh animations are stopped because the failure may come from either a refresh
        // or a load more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Network failure: the mask shows the no-network state with the given message and a retry
        // button.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void setError(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Other failures: the mask shows the error state with the given message.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    @Override
    public void setEmpty(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // No content: the mask shows the empty state with the given message.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void setLog(String message) {
        // Only the load-more animation is stopped; the message goes to the log and not to the
        // user.
        refresh.finishLoadMore();
        Log.i("info", message);
    }

    @Override
    public void showMessage(String message) {
        // Shows the message as a toast and ends the load-more animation.
        refresh.finishLoadMore();
        Toasty.normal(this, message).show();
    }

    @Override
    public void setBaseError(String message) {
        // Header load failure: only the mask changes; the refresh animations are not stopped here.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void commentSuccess(int id, String message, int type) {
        Toasty.normal(this, message).show();
        // The current user's nickname, user name and avatar come from app config and make up the
        // author of the local comment.
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        String userName = (String) AppContext.getApp().getConValue("userName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        CircleHomeBean.PostList postList;
        // Type 0 is a direct comment, whose target is the post author with flag 1; any other type
        // replies to the comment at uPos with flag 2.
        if (type == 0) {
            postList = new CircleHomeBean.PostList(date, id, 1, content, new CircleHomeBean.User(nickName, headicon, userName, false), mBean.getUser());
        } else {
            postList = new CircleHomeBean.PostList(date, id, 2, content, new CircleHomeBean.User(nickName, headicon, userName, false), mBean.getPostList().get(uPos).getUser());
        }
        // The preview list keeps its size once it has four or more: the new comment goes first and
        // the last (oldest) entry is dropped, e.g. 4 becomes 5 then 4 again.
        if (mBean.getPostList() != null && mBean.getPostList().size() >= 4) {
            mBean.getPostList().add(0, postList);
            mBean.getPostList().remove(mBean.getPostList().size() - 1);
        } else if (mBean.getPostList() == null) {
            List<CircleHomeBean.PostList> postLists = new ArrayList<>();
            postLists.add(postList);
            mBean.setPostList(postLists);
        } else {
            mBean.getPostList().add(0, postList);
        }
        // The post's comment count goes up by one to match the inserted comment.
        mBean.setPostCount(mBean.getPostCount() + 1);
        // The changed post is written back at the index saved from the comment event.
        mDataList.set(postion, mBean);
        emptyWrapper.notifyDataSetChanged();
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        editbarEnable = true;
        // The coin request runs only after a successful comment.
        getCommentCoin();
    }

    /**
     * Builds a JSON body, encrypts it with codeKey from DESedeUtil.encodeMapUrl, and posts it as
     * bytes to the url from the same map; the callback decodes the reply with that key.
     */
    private void getCommentCoin() {
        // The returned map supplies both the url to post to and the codeKey used for encrypting
        // and decoding.
        Map<String, String> map = DESedeUtil.encodeMapUrl("http://coin.example/api");
        JSONObject jsonobj = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        try {
            jsonobj.put("siteId", 189);
            jsonobj.put("version", MyConfig.version);
            jsonobj.put("name", "gainCoin");
            jsonobj.put("username", userName);
            jsonobj.put("type", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), jsonobj.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Coin failures are only logged and do not affect the comment already
                        // shown.
                        Log.i("coin_error", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin json, int id) {
                        int code = json.getCode();
                        // Code 200 shows how many coins were gained; other codes are logged
                        // through LoginUtils.getScoreMessage.
                        if (code == 200) {
                            Toasty.normal(TopicDetailActivity.this, "成功评论，获得" + json.getData().getCoin() + "金币！").show();
                        } else {
                            Log.i("coin_error", LoginUtils.getScoreMessage(code));
                        }
                    }
                });
    }

    @Override
    public void commentError(String message) {
        // Shows the error and allows sending again; the draft was already cleared when the send
        // started.
        Toasty.normal(this, message).show();
        editbarEnable = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, then releases every video player the list rows may
        // have started.
        BusFactory.getBus().unregister(this);
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Runs on the main thread. It stores the target post, its list index and the reply index, then
     * opens the edit bar in send mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(this);
            // A negative uPos means a plain comment; otherwise the hint names the user being
            // replied to.
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }

        }
    }

    /**
     * Updates every row whose id matches: type 1 marks it loved and adds one to the count, any
     * other type unmarks it and takes one away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event) {
        if (event != null) {
            int topicId = event.getTopicId();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId() == topicId) {
                    if (event.getType() == 1) {
                        mDataList.get(i).setLove(true);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() + 1);
                    } else {
                        mDataList.get(i).setLove(false);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount() - 1);
                    }
                }
            }
            emptyWrapper.notifyDataSetChanged();
        }
    }

    /**
     * After a login the whole page is reloaded, header first and then the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            mPresenter.getBaseInfo(tagId);
        }
    }

    /**
     * Removes rows whose id matches the topic id in the event, then redraws through the empty
     * wrapper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        if (event != null) {
            if (mDataList != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == event.getTopicId()) {
                        mDataList.remove(i);
                        emptyWrapper.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a full-screen video if one is showing; otherwise it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts page tracking for the analytics services and the action log, and resumes video
     * playback; onPause must end each one with the same page names.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子话题");
        //MyUmeng
        MobclickAgent.onPageStart("圈子话题");
        MobclickAgent.onResume(this);
        GSYVideoManager.onResume();
        ActionLogUtils.getInstance().onResume(this, "circleTopic");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子话题");
        //MyUmeng
        MobclickAgent.onPageEnd("圈子话题");
        MobclickAgent.onPause(this);
        GSYVideoManager.onPause();
        ActionLogUtils.getInstance().onPause(this, "circleTopic");
    }

    /**
     * App bar position as seen by the offset listener; the spelling INTERNEDIATE is used as it
     * stands.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Expanded (0) shows the white add item and collapsed (1) shows the other one, so the icon
        // stays visible on each background; any other value leaves the items unchanged.
        switch (mToolBarState) {
            case 0:
                menu.findItem(R.id.add_circle).setVisible(false);
                menu.findItem(R.id.add_circle_white).setVisible(true);
                break;
            case 1:
                menu.findItem(R.id.add_circle).setVisible(true);
                menu.findItem(R.id.add_circle_white).setVisible(false);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Puts both add items into the toolbar; onPrepareOptionsMenu then hides one of them.
        getMenuInflater().inflate(R.menu.circle_topic_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both add item variants share one case and open the same choice dialog.
        switch (id) {
            //点击发表跳转发布圈子
            case R.id.add_circle:
            case R.id.add_circle_white:
                new SingleChoiceDialog.Builder(this)
                        .setTitle("类型", R.color.global_gray_lv2)
                        .addList(new String[]{"图文", "视频"})
                        .setCancelTextColor(R.color.global_base)
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String text, int position) {
                                // The publish screen gets the topic id as "id" plus a type: 3 for
                                // the first choice and 4 for the second.
                                Bundle bundle = new Bundle();
                                bundle.putString("id", tagId);
                                switch (position) {
                                    case 0:
                                        bundle.putInt("type", 3);
                                        break;
                                    case 1:
                                        bundle.putInt("type", 4);
                                        break;
                                }
                                // Opening the publish screen goes through
                                // RouterManager.intercepterRouter with the bundle and -1.
                                RouterManager.intercepterRouter("circle_add", bundle, -1, TopicDetailActivity.this);
                            }
                        }).show();
                break;
            // The toolbar's home button closes the page.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
