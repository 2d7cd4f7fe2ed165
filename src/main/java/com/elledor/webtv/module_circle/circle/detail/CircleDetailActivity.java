/*
 * Shows one circle topic with its author, tagged text, pictures or video, praisers and paged
 * comments, and lets the user comment, reply, praise, follow, chat, share, report and delete.
 * initViews injects the route arguments, creates the CircleDetailPresenter and asks it for the
 * topic; results come back through the CircleDetailView callbacks such as onTopicLoaded,
 * onPostsLoaded and the success/failure pairs. Shared fields hold the loaded topic, the comment
 * list behind the adapter, a paging cursor, running praise and comment counts, and two flags that
 * block repeat comment and praise requests until a callback clears them. Most actions first run a
 * login check and send the user to login when it fails. The activity registers on the event bus in
 * initViews and unregisters in onDestroy.
 */
package com.elledor.webtv.module_circle.circle.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineAdapter;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.commonlib.utils.view.scrollview.FullyLinearLayoutManager;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.msg.chat.ChatMessageActivity;
import com.elledor.webtv.module_circle.utils.LinkMovementClickMethod;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子详情页
 */
@Route(path = "/circle/detail")
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.CircleDetailView, BaseActivity.InputListener {

    /**
     * Created directly in initViews, since createPresenter returns null; each request in this
     * class is sent through this instance and answered through the view callbacks below.
     */
    private CircleDetailPresenter presenter;

    /**
     * Injected by ARouter from the "id" route extra; it is passed to every loadTopic, loadPosts
     * and createComment call, while deletion and sharing use circleDetail.getId() instead.
     */
    @Autowired(name = "id")
    String topicId;
    /**
     * Looked up by route path during the same inject call as topicId; in this class it is used
     * only by gainCoinAfterComment.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    /**
     * Paging cursor: the id of the last comment received, kept as a string. It starts at "0", is
     * updated by onTopicLoaded and onPostsLoaded, and is sent with loadPosts to ask for the
     * comments after it.
     */
    private String lastPostId = "0";
    /**
     * Stored when the delete dialog opens, because onPostDeleted runs after the presenter answers
     * and must find the row by id, not by the long-pressed position.
     */
    private int deletePostId;

    /**
     * Set false when send is tapped; set back true by a failed or negative login check, empty
     * text, onCommentFailed, onCommentSuccess when no comments were shown, onPostsLoaded and
     * showPostsError.
     */
    private boolean commentEnabled = true;
    /**
     * Set false when praise is tapped; set back true by a failed or negative login check and by
     * the four praise and cancel-praise result callbacks.
     */
    private boolean praiseEnabled = true;
    /**
     * Total shown after the praiser names; it starts from the topic's loveCount and is changed
     * locally by one on each praise or cancel success instead of being reloaded.
     */
    private int praiseCount;
    /**
     * Set from postCount in onTopicLoaded; it is only used for the "(N)" text in commentNum.
     */
    private int commentCount;

    /**
     * Null until the first onTopicLoaded; the share, chat, praise, delete, avatar and video
     * handlers read it and so expect the topic to have loaded.
     */
    private CircleHomeBean circleDetail;
    /**
     * Backing list of commentAdapter, created once in setupViews and changed in place with clear,
     * addAll and remove so the adapter keeps the same reference.
     */
    private List<CircleHomeBean.PostList> postList;
    private CommonAdapter commentAdapter;
    /**
     * Wraps commentAdapter to show an empty layout when postList has no items; it is the adapter
     * set on recyclerView, so changes notify it as well.
     */
    private EmptyWrapper emptyWrapper;

    //保存回复用户,用于回复提交时作为表单参数
    private String replyUsername;

    //点赞人信息对象
    private List<CircleHomeBean.User> praiseUsers;

    /**
     * Dialog builder with the "提交中..." message; onCommentSuccess and onCommentFailed dismiss it.
     */
    private LoadingDialog.Builder loadingDialog;

    /**
     * Holds the whole page; onCommentClick scrolls it to the comment header.
     */
    @BindView(R2.id.scrollview)
    ScrollView scrollview;
    /**
     * Comment input bar; onKeyDown treats getType() == 1 as the open state and collapses it before
     * anything else.
     */
    @BindView(R2.id.editbar)
    EditBar editbar;
    /**
     * Pull-down reloads the whole topic; pull-up fetches the next comment page from lastPostId.
     */
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Covers the page; it starts in Loading and switches to Success, Error or No_Network from the
     * load callbacks, and its reload button reloads the topic.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.backBtn)
    ImageView backBtn;
    /**
     * Acts as a follow button while it shows circle_follow_off and as a chat button otherwise;
     * onChatClick picks the action from the image.
     */
    @BindView(R2.id.to_chat)
    ImageView toChat;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.rootLayout)
    LinearLayout rootLayout;

    @BindView(R2.id.head_icon)
    ImageView headIcon;
    @BindView(R2.id.nickName)
    TextView nickName;
    /**
     * Delete-topic button, visible only when the logged-in user is the topic author.
     */
    @BindView(R2.id.more)
    ImageView more;
    @BindView(R2.id.location)
    TextView location;
    /**
     * Holds the optional top marker, the clickable "#tag#" spans and the body text built in
     * onTopicLoaded.
     */
    @BindView(R2.id.content)
    TextView mContent;
    @BindView(R2.id.publish_date)
    TextView publishDate;

    @BindView(R2.id.scanNum)
    TextView scanNum;
    @BindView(R2.id.commentNum)
    TextView commentNum;
    @BindView(R2.id.commentLayout)
    LinearLayout commentLayout;
    /**
     * Its image also records the praise state: onPraiseClick compares it with
     * circle_detail_praise_off to choose between praising and cancelling.
     */
    @BindView(R2.id.praiseImg)
    ImageView praiseImg;
    @BindView(R2.id.praiseTxt)
    TextView praiseTxt;
    @BindView(R2.id.praiseLayout)
    RelativeLayout praiseLayout;
    /**
     * Praiser line built by showPraisers; hidden when nobody has praised.
     */
    @BindView(R2.id.praiseContent)
    TextView praiseContent;

    /**
     * Media container: hidden for text topics, otherwise shows either nineLayout for pictures or
     * videoLayout for video.
     */
    @BindView(R2.id.typeLayout)
    RelativeLayout typeLayout;
    @BindView(R2.id.nineLayout)
    NineLayout nineLayout;
    @BindView(R2.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R2.id.videoCover)
    ImageView videoCover;
    @BindView(R2.id.videoTag)
    ImageView videoTag;


    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_detail;
    }

    @Override
    protected void initViews() {
        // Fills topicId and intergralService; it must run before loadTopic below, or the request
        // would be made with a null id.
        ARouter.getInstance().inject(this);
        // Created after inject and after setupViews is reached in order, so postList and the
        // adapters exist before any load callback touches them.
        presenter = new CircleDetailPresenter(this);
        setupViews();
        // Subscribes getMessage to login events; onDestroy unregisters it.
        BusFactory.getBus().register(this);

        presenter.loadTopic(topicId);
    }

    @Override
    protected void initListeners() {
        // bindListeners attaches listeners to commentAdapter, so it needs setupViews to have built
        // the adapter first.
        bindListeners();
    }

    /**
     * 初始化沉浸栏
     */
    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The ImmersionBar passed in is not used; setup is left to the base initImmersionBar.
        initImmersionBar();
    }

    /**
     * Builds the empty lists, the submit dialog, the refresh header and footer, and the comment
     * adapter with its empty-view wrapper.
     */
    private void setupViews() {
        //软键盘状态监听
        addInputListener(this);

        // The mask stays in Loading until onTopicLoaded, showTopicError or showGeneralError
        // replaces the state.
        loadMask.setStatus(LoadingLayout.Loading);
        postList = new ArrayList<>();
        praiseUsers = new ArrayList<>();

        //点击提交后的加载对话框
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

        //开启留言功能
        editbar.setInputDisabled(false);

        //设置刷新布局样式
        refresh.setRefreshHeader(new MaterialHeader(this));
        // The footer shows progress while the next comment page loads; its load-more listener is
        // bound in bindListeners.
        refresh.setRefreshFooter(new ClassicsFooter(this));

        //支持上拉加载更多
        refresh.setEnableLoadMore(true);

        //评论列表
        LinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Binds each comment row: circular avatar that opens the author's page, formatted time,
        // nickname, and content that is either a plain comment or a reply naming the replied-to
        // user.
        commentAdapter = new CommonAdapter<CircleHomeBean.PostList>(this, R.layout.circle_item_circle_detail_comment, postList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.PostList commentInfo, int position) {
                //头像
                ImageView headIcon = holder.getView(R.id.head_icon);
                // The default head image is used both while loading and on error, and the circle
                // transform crops the avatar round.
                Glide.with(CircleDetailActivity.this)
                        .load(commentInfo.getUser().getLogo())
                        .apply(new RequestOptions().error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(CircleDetailActivity.this)))
                        .into(headIcon);
                headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        Bundle bundle = new Bundle();
                        // User pages are opened through the "/circle/user" route with the username
                        // under "dstusername"; the replied-to user, the praisers and the topic
                        // author use the same route and key.
                        bundle.putString("dstusername", commentInfo.getUser().getUsername());
                        RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                    }
                });

                //日期
                TextView publishDate = holder.getView(R.id.publish_date);
                publishDate.setText(DateUtils.formatNewsTime(commentInfo.getGmtCreate()));

                //昵称
                TextView nick = holder.getView(R.id.nickName);
                nick.setText(commentInfo.getUser().getNickName());

                //评论内容
                TextView content = holder.getView(R.id.content);
                SpanUtils contentUtils = new SpanUtils(CircleDetailActivity.this);
                // Type 1 shows the content alone; any other type shows "回复", the clickable reply
                // nickname, then ": " and the content, so a reply to nickname A with text "hi"
                // reads 回复A: hi.
                if (commentInfo.getType() == 1) {
                    contentUtils.append(commentInfo.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content));
                } else {
                    contentUtils.append("回复")
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content))
                            .append(commentInfo.getReply().getNickName())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Drops the underline ClickableSpan draws by default, so the
                                    // name keeps only its text style.
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", commentInfo.getReply().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }
                            })
                            .append(": " + commentInfo.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content));
                }
                content.setText(contentUtils.create());
                // The movement method lets the name span take clicks; setting a movement method
                // makes a TextView focusable, so focusable is turned off again on the next line.
                content.setMovementMethod(LinkMovementClickMethod.getInstance());
                content.setFocusable(false);
            }
        };
        //无评论显示
        emptyWrapper = new EmptyWrapper<>(commentAdapter);
        // The empty layout is shown in place of rows while postList is empty.
        emptyWrapper.setEmptyView(R.layout.circle_layout_comment_emptyview);
        recyclerView.setAdapter(emptyWrapper);

    }

    /**
     * Wires long press on a comment to report or delete, tap to reply, the refresh and load-more
     * gestures, the header buttons and the edit bar's send, share and comment actions.
     */
    private void bindListeners() {
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Ownership is decided by comparing the comment author's username with the
                // logged-in username: another user's comment offers report, one's own offers
                // delete.
                String username = CommonUtils.getInstance().getUserName();
                if (!postList.get(position).getUser().getUsername().equals(username)) {
                    //举报按钮
                    new OtherDialog.Builder(CircleDetailActivity.this)
                            .setContentView(R.layout.circle_layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    // Reporting needs a login; when logged in it opens
                                    // "/circle/complain" with type "2" and the comment id,
                                    // otherwise it toasts and sends the user to login.
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "2");
                                                bundle.putString("id", postList.get(position).getId() + "");
                                                RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(CircleDetailActivity.this, 0);
                                            }
                                        }
                                    });
                                }
                            }).show();
                } else {
                    //删除按钮
                    deletePostId = postList.get(position).getId();
                    // deletePostId was set just above, before the dialog opens; the tap below
                    // sends it and the answer arrives in onPostDeleted or onDeleteFailed.
                    new OtherDialog.Builder(CircleDetailActivity.this)
                            .setContentView(R.layout.circle_layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {
                                                // The id is read at tap time from the field, so it
                                                // reflects the last comment whose delete dialog was
                                                // opened.
                                                presenter.deletePost(deletePostId + "");
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(CircleDetailActivity.this, 0);
                                            }
                                        }
                                    });
                                }
                            }).show();
                }
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String username = CommonUtils.getInstance().getUserName();
                // Replies are offered only on other users' comments; replyUsername is cleared once
                // a comment posts.
                if (!postList.get(position).getUser().getUsername().equals(username)) {
                    //展示回复
                    editbar.showInput(CircleDetailActivity.this);
                    // The name becomes the reply target sent with createComment; it stays set
                    // until onCommentSuccess clears it, even if the input is hidden without
                    // sending.
                    replyUsername = postList.get(position).getUser().getUsername();
                    // The hint shows "回复:" followed by the target's nickname.
                    editbar.setHint("回复:" + postList.get(position).getUser().getNickName());
                }
            }
        });

        //下拉刷新监听
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        //上拉加载监听
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        //加载失败视图的点击监听
        loadMask.setOnReloadListener(view -> onRetryLoad(view));

        //头像点击
        headIcon.setOnClickListener(v -> handleHeadClick(this, v));

        //返回点击
        backBtn.setOnClickListener(v -> handleBackClick(this, v));

        //聊天点击
        toChat.setOnClickListener(v -> handleChatClick(this, v));

        //点赞点击
        praiseLayout.setOnClickListener(v -> handlePraiseClick(this, v));

        // Edit bar actions: send a comment, share the topic, and jump to the comment list.
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSendClick() {
                // Taps while a submission is pending are ignored until one of the callbacks sets
                // the flag back.
                if (commentEnabled) {
                    //禁止提交按钮连续点击
                    commentEnabled = false;

                    // On a login check error the flag is restored so the user can try again.
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String msg) {
                            commentEnabled = true;
                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            // Not logged in: toast, go to login, restore the flag and collapse the
                            // bar without sending.
                            if (!isLogin) {
                                Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(CircleDetailActivity.this, 0);
                                commentEnabled = true;
                                editbar.hideInput();
                                return;
                            }
                            //获取评论内容
                            String commentString = editbar.getContent();
                            // Empty text is rejected locally with a toast and no request.
                            if (StringUtils.isEmpty(commentString)) {
                                Toasty.normal(CircleDetailActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                commentEnabled = true;
                            } else {
                                // The flag is not reset here; onCommentFailed, onCommentSuccess,
                                // onPostsLoaded or showPostsError resets it.
                                presenter.createComment(topicId, commentString, replyUsername);

                                // The keyboard is hidden after the request is started; the bar is
                                // collapsed below in both the empty and the send case.
                                hideKeyboard();
                            }

                            editbar.hideInput();
                        }
                    });
                }
            }

            @Override
            public void onShareClick() {
                //获取图片url
                String picUrl = null;
                // Text topics (type 1) share with no picture, so picUrl stays null; type 2 uses
                // the first picture's thumb and type 3 the video thumb.
                if (circleDetail.getType() == 1) {
                } else if (circleDetail.getType() == 2) {
                    // If the picture list is missing or empty, the exception is swallowed and the
                    // share goes out with a null picture.
                    try {
                        picUrl = circleDetail.getPicList().get(0).getThumb();
                    } catch (Exception e) {

                    }
                } else if (circleDetail.getType() == 3) {
                    picUrl = circleDetail.getVideoThumb();
                }

                // The share title is "来自" plus the author's nickname plus "的朋友圈", with the topic
                // id, picture, text and banner id passed alongside.
                MShareBoard shareBoard = new MShareBoard(CircleDetailActivity.this, circleDetail.getId() + "", "来自" + circleDetail.getUser().getNickName() + "的朋友圈", picUrl, circleDetail.getContent(), CommonUtils.getInstance().getBannerId(), 15);
                shareBoard.showPopupWindow();
            }

            @Override
            public void onCommentClick() {
                // Scroll so the comment count header is at the top; its window coordinate is
                // converted to a scroll offset relative to the scroll view's content.
                int location[] = new int[2];
                commentNum.getLocationInWindow(location);
                int scrollLocation[] = new int[2];
                scrollview.getLocationInWindow(scrollLocation);
                // For example, with commentNum at window y 900, the scroll view's top at 200 and
                // 300 already scrolled, the target is 900 - 200 + 300 = 1000.
                scrollview.scrollTo(0, location[1] - scrollLocation[1] + scrollview.getScrollY());
            }
        });

        //删除按钮点击
        more.setOnClickListener(v -> handleMoreClick(this, v));

    }

    /**
     * Each static handler logs the click with AutoTrackerAgent and then calls the matching
     * instance method; the lambdas in bindListeners pass the activity as host.
     */
    static void handleHeadClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.openUserPage(v);
    }

    static void handleBackClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.onBackClick(v);
    }

    static void handleChatClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.onChatClick(v);
    }

    static void handlePraiseClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.onPraiseClick(v);
    }

    static void handleMoreClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.showDeleteDialog(v);
    }

    /**
     * Attached to videoCover only in onTopicLoaded's video branch.
     */
    static void handleVideoClick(CircleDetailActivity host, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        host.openVideoPlayer(v);
    }

    /**
     * Opens the topic author's page; it reads circleDetail, so the topic must have loaded.
     */
    private void openUserPage(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("dstusername", circleDetail.getUser().getUsername());
        RouterManager.navigateToPathWithBundle("/circle/user", bundle);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onChatClick(View v) {
        // The button is disabled during the login check so repeat taps do not start more checks;
        // it is enabled again on error or once the result is handled.
        toChat.setEnabled(false);
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String msg) {
                toChat.setEnabled(true);
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    // Drawables loaded from the same resource share a ConstantState, so this tells
                    // whether the button shows circle_follow_off: then it follows the author, else
                    // it checks the message permit, answered by onPermitGranted or onPermitDenied.
                    if (toChat.getDrawable().getCurrent().getConstantState().equals(
                            ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_follow_off).getConstantState())) {
                        //前往关注
                        presenter.followUser(circleDetail.getUser().getUsername());
                    } else {
                        //检测私信权限
                        presenter.checkMailPermit(circleDetail.getUser().getUsername());
                    }
                } else {
                    Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                    RouterManager.navigateToLoginDelayed(CircleDetailActivity.this, 0);
                }
                // Re-enabled as soon as the request is sent, without waiting for the presenter's
                // answer.
                toChat.setEnabled(true);
            }
        });
    }

    private void onPraiseClick(View v) {
        // The flag blocks further taps until a praise callback or a failed login check resets it.
        if (praiseEnabled) {
            praiseEnabled = false;
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String msg) {
                    praiseEnabled = true;
                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        // The praise-off image means not yet praised, so the tap praises; any
                        // other image cancels. The answer comes in onLoveSuccess/onLoveFailed or
                        // onCancelLoveSuccess/onCancelLoveFailed.
                        if (praiseImg.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_detail_praise_off).getConstantState())) {
                            //点击点赞
                            presenter.loveTopic(circleDetail.getId() + "");
                        } else {
                            //取消点赞
                            presenter.cancelLove(circleDetail.getId() + "");
                        }
                    } else {
                        Toasty.normal(CircleDetailActivity.this, "尚未登录或登录已失效！").show();
                        RouterManager.navigateToLoginDelayed(CircleDetailActivity.this, 0);
                        praiseEnabled = true;
                    }
                }
            });
        }
    }

    private void showDeleteDialog(View v) {
        // The dialog has a single "删除" item, so position 0 is the only choice; it deletes the
        // topic, answered by onTopicDeleted or onDeleteTopicFailed.
        new SingleChoiceDialog.Builder(this)
                .setTitleWithColor("是否删除该帖子", R.color.global_gray_lv2)
                .addItemsArray(new String[]{"删除"})
                .setTextColor(R.color.global_base)
                .setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                    @Override
                    public void onItemSelected(String value, int position) {
                        if (position == 0) {
                            presenter.deleteTopic(circleDetail.getId() + "");
                        }
                    }
                })
                .show();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads the whole topic; onTopicLoaded then replaces postList with the first
        // comment page.
        presenter.loadTopic(topicId);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load more only runs when comments are shown; otherwise the footer is closed at once with
        // no request.
        if (postList.size() > 0) {
            presenter.loadPosts(topicId, lastPostId);
        } else {
            refresh.finishLoadMore();
        }
    }

    private void onRetryLoad(View v) {
        // Retry from the error mask reloads the topic the same way as a refresh.
        presenter.loadTopic(topicId);
    }

    /**
     * 打开视频播放器
     */
    private void openVideoPlayer(View v) {
        // The video URL and cover are passed to the "/player/videoEmptyControl" route under
        // IntentKey_VideoUrl and IntentKey_VideoCover.
        Bundle bundle = new Bundle();
        bundle.putString("IntentKey_VideoUrl", circleDetail.getVideo());
        bundle.putString("IntentKey_VideoCover", circleDetail.getVideoThumb());
        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
    }

    /**
     * 构造九宫格图片适配器
     */
    class Adapter extends NineAdapter {

        public Adapter(Context mContext, List<Image> list) {
            // list and context used below are fields inherited from NineAdapter.
            super(mContext, list);
        }

        @Override
        public int getCount() {
            // list may be null; count 0 and a null item keep the grid empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the item id.
            return position;
        }

        @Override
        public String getImageUrl(int postion) {
            // Returns null when there is no list, matching getItem.
            return getItem(postion) == null ? null : ((Image) getItem(postion)).getUrl();
        }

        @Override
        public View getView(int position, View convertView) {
            // A new ImageView is created on each call and convertView is not reused; Glide
            // center-crops the picture, rounds it with a radius of 4 and uses the default cover on
            // error.
            ImageView mImageView = new ImageView(context);
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_normal_default)
                            .centerCrop()
                            .optionalTransform(new GlideRoundTransform(4))).into(mImageView);
            return mImageView;
        }
    }


    /**
     * 评论成功
     */
    @Override
    public void onCommentSuccess(String msg, int commentId) {
        // Closes the submit dialog and shows the server message.
        loadingDialog.dismiss();
        Toasty.normal(CircleDetailActivity.this, msg).show();

        editbar.hideInput();
        hideKeyboard();
        // Clearing the reply target makes the next comment a plain comment again.
        replyUsername = null;

        // The count shown is a running total, started from the topic's postCount.
        commentNum.setText(new SpanUtils(this).append("(")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .append((++commentCount) + "")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .create());

        //刷新评论列表
        if (postList.size() > 0) {
            // With comments already shown, the next page after lastPostId is loaded and appended;
            // onPostsLoaded or showPostsError then re-enables sending. For example, postCount 5
            // becomes "(6)" above.
            presenter.loadPosts(topicId, lastPostId);
        } else {
            // onTopicLoaded never touches commentEnabled, so this branch resets it before
            // reloading the whole topic.
            commentEnabled = true;
            presenter.loadTopic(topicId);
        }

        //积分开关开启状态下，才可以评论赠送积分
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            // Coins are requested only when the integral switch is "1".
            gainCoinAfterComment();
        }

    }

    @Override
    public void onCommentFailed(String msg) {
        loadingDialog.dismiss();
        Toasty.normal(CircleDetailActivity.this, msg).show();
        // The failure path only re-enables sending; the typed reply target is kept.
        commentEnabled = true;
    }

    private void gainCoinAfterComment() {
        // On success the awarded coin count is toasted; errors are ignored.
        intergralService.gainCoin("7", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onSuccess(CoinBean coinBean) {
                Toasty.normal(CircleDetailActivity.this, "成功评论，获得" + coinBean.getCoin() + "金币！").show();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 加载帖子详情成功
     */
    @Override
    public void onTopicLoaded(CircleHomeBean topic) {
        // Used for the first load, pull-to-refresh and retry alike, so it ends the refresh, clears
        // the mask and rebuilds every part of the header from the new topic.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");


        circleDetail = topic;

        //处理标题
        title.setText("");

        //添加删除按钮
        String username = CommonUtils.getInstance().getUserName();
        // The delete button shows only for the author; getMessage runs the same check again after
        // a login event.
        if (circleDetail.getUser().getUsername().equals(username)) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }

        //处理头像
        Glide.with(CircleDetailActivity.this)
                .load(circleDetail.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(CircleDetailActivity.this)))
                .into(headIcon);

        //处理昵称
        nickName.setText(circleDetail.getUser().getNickName());

        //处理私信按钮
        String username1 = CommonUtils.getInstance().getUserName();
        // No follow or chat button on one's own topic; otherwise its image encodes the follow
        // state that onChatClick reads later.
        if (circleDetail.getUser().getUsername().equals(username1)) {
            toChat.setVisibility(View.GONE);
        } else {
            toChat.setVisibility(View.VISIBLE);
            if (circleDetail.isFollow()) {
                toChat.setImageResource(R.drawable.circle_detail_chat);
            } else {
                toChat.setImageResource(R.drawable.circle_follow_off);
            }
        }

        // The praise image and label encode the praise state that onPraiseClick reads later.
        if (circleDetail.isLove()) {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
            praiseTxt.setText("爱你么么哒~");
        } else {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
            praiseTxt.setText("赞我~");
        }

        //处理位置
        if (StringUtils.isNotEmpty(circleDetail.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(circleDetail.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }

        //处理评论数
        commentCount = circleDetail.getPostCount();
        // Shown as "(N)" with the number in the name style, so a postCount of 12 reads (12).
        commentNum.setText(new SpanUtils(this).append("(")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .append(commentCount + "")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .create());

        //处理点赞用户
        praiseUsers = circleDetail.getLoverUser() != null ? circleDetail.getLoverUser() : new ArrayList<CircleHomeBean.User>();
        // praiseCount is the total from the server, which can be larger than the number of users
        // in praiseUsers.
        praiseCount = circleDetail.getLoveCount();
        showPraisers(praiseUsers, praiseCount);

        //处理发布时间
        publishDate.setText(DateUtils.formatNewsTime(circleDetail.getGmtCreate()));

        //处理正文内容
        String contentTxt = circleDetail.getContent();
        //实例化formatter
        SpanUtils contentUtils = new SpanUtils(CircleDetailActivity.this);
        // A top marker image and 10 units of space are put before the text whenever priority is
        // anything other than 1.
        if (circleDetail.getPriority() != 1) {
            contentUtils.appendImage(R.drawable.circle_top, 2).appendSpace(10);
        }

        //拼接多个标签内容
        for (int i = 0; i < circleDetail.getTagList().size(); i++) {
            // The index is copied into a final variable so each tag's click span opens
            // "/circle/topic" with its own tag id; tags A and B with text "hi" render as #A##B#hi.
            final int index = i;
            contentUtils.append("#" + circleDetail.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(this, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            AutoTrackerAgent.onViewClickAgent(widget);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + circleDetail.getTagList().get(index).getId());
                            RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                        }
                    });
        }
        //拼接正文内容
        contentUtils.append(contentTxt)
                .setSpans(new TextAppearanceSpan(this, R.style.circle_content_txt));
        mContent.setText(contentUtils.create());
        // The movement method makes the tag spans clickable; focusable is then turned off again.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setFocusable(false);

        //处理帖子内容类型
        if (circleDetail.getType() == 1) {
            //文本
            typeLayout.setVisibility(View.GONE);
        } else if (circleDetail.getType() == 2) {
            //图片
            typeLayout.setVisibility(View.VISIBLE);
            // Picture topics (type 2) show the grid and hide the video area; any type other than 1
            // and 2 is treated as video.
            videoLayout.setVisibility(View.GONE);
            nineLayout.setVisibility(View.VISIBLE);
            nineLayout.setGap(10);
            // buildImageList keeps the width and height only for a single picture, and the grid
            // shows the thumbnails.
            List<Image> listImage = buildImageList(circleDetail.getPicList());
            Adapter adapter = new Adapter(this, listImage);
            nineLayout.setAdapter(adapter);
            nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    // The browser gets the full getImage URLs, while the grid itself shows thumbs.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < circleDetail.getPicList().size(); i++) {
                        list.add(circleDetail.getPicList().get(i).getImage());
                    }
                    MNImageBrowser.showImageBrowser(CircleDetailActivity.this, view, position, list);
                }
            });
        } else {
            //视频
            typeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            nineLayout.setVisibility(View.GONE);
            // Cover size: landscape caps width at 600 and sets height to width * 9 / 16; otherwise
            // height is capped at 600 and width is height * 9 / 16. With 1280x720 this gives 600
            // by 337, with 720x1280 it gives 337 by 600, and missing sizes give 337 by 600.
            ViewGroup.LayoutParams params = videoCover.getLayoutParams();
            if (StringUtils.isNotEmpty(circleDetail.getVideoHeight()) && StringUtils.isNotEmpty(circleDetail.getVideoWidth())) {
                // Equal width and height take the second branch, so 500x500 becomes 500 high and
                // 281 wide.
                if (Integer.parseInt(circleDetail.getVideoWidth()) > Integer.parseInt(circleDetail.getVideoHeight())) {
                    params.width = Integer.parseInt(circleDetail.getVideoWidth()) > 600 ? 600 : Integer.parseInt(circleDetail.getVideoWidth());
                    params.height = params.width * 9 / 16;
                } else {
                    params.height = Integer.parseInt(circleDetail.getVideoHeight()) > 600 ? 600 : Integer.parseInt(circleDetail.getVideoHeight());
                    params.width = params.height * 9 / 16;
                }
            } else {
                params.height = 600;
                params.width = 600 * 9 / 16;
            }
            videoCover.setLayoutParams(params);
            Glide.with(this)
                    .load(circleDetail.getVideoThumb())
                    .into(videoCover);

            //封面点击
            videoCover.setOnClickListener(v -> handleVideoClick(this, v));
        }

        // The cursor moves only when this page has comments; an empty page leaves lastPostId as it
        // was.
        if (circleDetail.getPostList() != null && circleDetail.getPostList().size() > 0) {
            lastPostId = circleDetail.getPostList().get(circleDetail.getPostList().size() - 1).getId() + "";
        }
        // The list is cleared and refilled in place so the adapter keeps its reference, then both
        // the adapter and its wrapper are notified.
        postList.clear();
        // getPostList() may be null, so it is checked before addAll.
        if (circleDetail.getPostList() != null) {
            postList.addAll(circleDetail.getPostList());
        }
        commentAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();

    }

    @Override
    public void showTopicError(String msg) {
        // Ends the refresh and shows the error state with the message; showGeneralError does the
        // same with the No_Network state.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void showGeneralError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * 加载更多评论成功
     */
    @Override
    public void onPostsLoaded(List<CircleHomeBean.PostList> posts) {
        // Appends a page after the cursor; for example, a page with ids 30, 29, 28 leaves
        // lastPostId as "28" for the next request.
        refresh.finishLoadMore();

        if (posts != null && posts.size() > 0) {
            lastPostId = posts.get(posts.size() - 1).getId() + "";
        }
        // posts may be null, so it is checked before addAll.
        if (posts != null) {
            postList.addAll(posts);
        }
        commentAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();

        // Re-enables the comment button here because onCommentSuccess reloads posts and does not
        // reset the flag itself when postList is non-empty.
        commentEnabled = true;
    }

    @Override
    public void showPostsError(String msg) {
        // Also re-enables sending, since this can be the reload that follows onCommentSuccess.
        refresh.finishLoadMore();
        Toasty.normal(this, msg).show();
        commentEnabled = true;
    }

    @Override
    public void onTopicDeleted() {
        Toasty.normal(this, "删除成功！").show();
        // Posts circleRefresh with the deleted topic's id on the bus before closing the page.
        BusFactory.getBus().post(new Event.circleRefresh(circleDetail.getId()));
        finish();
    }

    @Override
    public void onPostDeleted() {
        // Removes the row whose id matches deletePostId and notifies the wrapper; the shown
        // comment count is left unchanged.
        for (int i = 0; i < postList.size(); i++) {
            if (postList.get(i).getId() == deletePostId) {
                postList.remove(i);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onDeleteFailed(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onDeleteTopicFailed(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Override
    public void onLoveSuccess() {
        String currentUser = CommonUtils.getInstance().getUserName();
        praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
        praiseTxt.setText("爱你么么哒~");
        // Posts praiseRefreshEvent with the topic id and 1 for praised; onCancelLoveSuccess posts
        // 0.
        BusFactory.getBus().post(new Event.praiseRefreshEvent(circleDetail.getId(), 1));

        String nickname = CommonUtils.getInstance().getNickName();
        // A local User built from the current nickname and username goes to the front of the list
        // and the total goes up by one, so the line updates without a reload; a total of 3 becomes
        // 4.
        praiseUsers.add(0, new CircleHomeBean.User(nickname, "", currentUser, false));
        showPraisers(praiseUsers, ++praiseCount);

        praiseEnabled = true;
    }

    @Override
    public void onLoveFailed(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
        praiseEnabled = true;
    }

    /**
     * 取消点赞
     */
    @Override
    public void onCancelLoveSuccess() {
        praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
        praiseTxt.setText("赞我~");
        BusFactory.getBus().post(new Event.praiseRefreshEvent(circleDetail.getId(), 0));
        String currentUser = CommonUtils.getInstance().getUserName();
        // Removes the current user's entries by username, then the total goes down by one.
        for (int i = 0; i < praiseUsers.size(); i++) {
            if (praiseUsers.get(i).getUsername().equals(currentUser)) {
                praiseUsers.remove(i);
            }
        }
        showPraisers(praiseUsers, --praiseCount);

        praiseEnabled = true;
    }

    @Override
    public void onCancelLoveFailed(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
        praiseEnabled = true;
    }

    @Override
    public void onFollowSuccess(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
        // After following, the button shows the chat image, so the next tap checks the message
        // permit instead.
        toChat.setImageResource(R.drawable.circle_detail_chat);
    }

    @Override
    public void onFollowFailed(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
    }

    @Override
    public void onPermitGranted() {
        Intent intent = new Intent(CircleDetailActivity.this, ChatMessageActivity.class);
        // Opens the chat screen with the author's username as LCIMConstants.PEER_ID.
        intent.putExtra(LCIMConstants.PEER_ID, circleDetail.getUser().getUsername());
        startActivity(intent);
    }

    @Override
    public void onPermitDenied(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
    }

    @Override
    public void onKeyboardShown() {
        // Called through the input listener registered in setupViews each time the soft keyboard
        // appears.
        editbar.hideInput();
    }

    @Override
    public void onKeyboardHidden() {
    }

    /**
     * Runs on the main thread for each login event and re-checks whether the new user is the
     * author, toggling the delete button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        String currentUser = CommonUtils.getInstance().getUserName();
        if (loginMessage != null && circleDetail != null) {
            // circleDetail is null until the topic loads; a login event before then is ignored.
            if (circleDetail.getUser().getUsername().equals(currentUser)) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示点赞人
     */
    private void showPraisers(List<CircleHomeBean.User> lover, int count) {
        // Null or empty lists hide the line entirely, whatever the count.
        if (lover == null || lover.size() <= 0) {
            praiseContent.setVisibility(View.GONE);
            return;
        }
        praiseContent.setVisibility(View.VISIBLE);

        SpanUtils praiseUtils = new SpanUtils(this)
                .appendImage(R.drawable.circle_praise_on, 2);
        String temp = "等" + StringUtils.formatCount(count + "") + "人觉得很赞";
        // At most 10 names are shown, joined by "、", and the last is followed by "等", the
        // formatted total and "人觉得很赞"; users A, B, C with a total of 25 read A、B、C等25人觉得很赞 after
        // the icon.
        int loverCount = 10;
        if (lover.size() <= 10) {
            loverCount = lover.size();
        }
        for (int i = 0; i < loverCount; i++) {
            if (i == loverCount - 1) {
                //最后一个，需要显示数量
                final int index = i;
                praiseUtils.append(lover.get(i).getNickName())
                        .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                AutoTrackerAgent.onViewClickAgent(widget);
                                Bundle bundle = new Bundle();
                                // The click reads the lover list passed in by index.
                                bundle.putString("dstusername", lover.get(index).getUsername());
                                RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                            }
                        })
                        .append(temp)
                        .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content));
            } else {
                final int index = i;
                praiseUtils.append(lover.get(i).getNickName() + "、")
                        .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                AutoTrackerAgent.onViewClickAgent(widget);
                                Bundle bundle = new Bundle();
                                bundle.putString("dstusername", lover.get(index).getUsername());
                                RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                            }
                        });
            }
        }

        praiseContent.setText(praiseUtils.create());
        praiseContent.setMovementMethod(LinkMovementMethod.getInstance());
        praiseContent.setFocusable(false);
    }

    /**
     * Called only for picture topics and expects a non-null list; a single picture keeps its width
     * and height, several pictures get 0 for both.
     */
    private List<Image> buildImageList(List<CircleHomeBean.PicList> images) {
        //构造图片信息集
        List<Image> ivList = new ArrayList<>();
        if (images.size() == 1) {//一张图
            ivList.add(new Image(images.get(0).getThumb(), images.get(0).getWidth(), images.get(0).getHeight()));
        } else {//多张图
            for (int i = 0; i < images.size(); i++) {
                ivList.add(new Image(images.get(i).getThumb(), 0, 0));
            }
        }
        return ivList;
    }

    /**
     * 获取分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on to the Umeng share SDK so share flows started from this page receive
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 返回控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an open edit bar, then leaves full-screen video through
        // GSYVideoManager, and only then finishes; the finish branch still falls through to the
        // base onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                //收缩带EditBar工具栏
                editbar.hideInput();
                return true;
            } else if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            } else {
                //退出页面
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 离开页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Logs the "circleDetail" visit when leaving; onResume starts the same page with
        // onPageStart.
        ActionLogUtils.getInstance().logPageVisit(this, "circleDetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "circleDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus stops delivering login events to a
        // finished activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is supplied here; the presenter field created in initViews is used instead.
        return null;
    }

}
