/*
 * Shows one circle post in full, with the author header, the text and tags, the pictures or video,
 * the likes and a paged comment list, and lets the user like, follow, chat, share, comment, report
 * and delete. The activity is the view half of a presenter pair. It hands every network action to
 * CircleDetailPresenter and gets the results back through the CircleDetailView callbacks
 * (setDetail, setComment, doLoveSuccess and so on). Mutable state shared by the click handlers and
 * those callbacks holds all of this together: mBean, mDataList with its lastId cursor, postId,
 * dstUserName, and the praiseEnabled/editbarEnabled flags that block double submits. The detail
 * must load through setDetail before any handler that reads mBean can run.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.LinkMovementClickMethod;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.ixnevex.cloud.webtv.yunshang.view.scrollview.FullyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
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

/**
 * Registered with the router as "circle_detail". The caller must put the post id in the "id"
 * string extra. Implementing InputListener lets the base activity call hideKeyboard and
 * showkeyboard here.
 */
@Route("circle_detail")
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.CircleDetailView, BaseActivity.InputListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.date)
    TextView publishDate;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.nine_layout)
    NineLayout nineLayout;
    @BindView(R.id.praise_img)
    ImageView praiseImg;
    @BindView(R.id.praise_txt)
    TextView praiseTxt;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.to_chat)
    ImageView toChat;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.video_cover)
    ImageView videoCover;
    @BindView(R.id.video_tag)
    ImageView videoTag;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.praise_content)
    TextView praiseContent;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_btn)
    ImageView backBtn;


    /**
     * Created in onCreate with this activity as its view. Every network request in this screen
     * goes through it.
     */
    private CircleDetailPresenter mPresenter;

    /**
     * The post id taken from the launching intent. It is reused by every detail reload, comment
     * page load and comment send.
     */
    private String topicId;
    /**
     * The last loaded post. It stays null until the first setDetail, and the header, chat, praise,
     * share and delete handlers all read it.
     */
    private CircleHomeBean mBean;
    /**
     * Paging cursor for comments: the id of the last comment shown. It starts at "0" and is moved
     * forward by setDetail and setComment.
     */
    private String lastId = "0";
    /**
     * Backing list of the comment adapter. Refreshes replace it, load-more and new comments append
     * to it, and deletes remove from it.
     */
    private List<CircleHomeBean.PostList> mDataList;
    private CommonAdapter mAdapter;
    private EmptyWrapper emptyWrapper;
    /**
     * Id of the comment picked for deletion from the long-press dialog. deleteSuccess uses it to
     * find which rows to remove.
     */
    private int postId;
    /**
     * Username of the comment author being replied to. It is set by tapping someone else's comment
     * and passed to sendMessage on every later send.
     */
    private String dstUserName;
    private LoadingDialog.Builder builder;
    /**
     * Local copy of the liked-by users and the like count. Like and unlike callbacks adjust both
     * so the praise line can be redrawn without reloading.
     */
    private List<CircleHomeBean.User> loveList;
    private int loveCount;
    private int commentCount;
    /**
     * Guards against double submits. Each flag is cleared when a send or a like starts and set
     * again by the matching success, error or not-logged-in path.
     */
    private boolean editbarEnabled = true;
    private boolean praiseEnabled = true;

    /**
     * Setup order matters: views are bound first, then the presenter is created, then the adapter
     * and listeners are wired. The detail request goes out last, so its callback finds everything
     * ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // From API 23 the status bar is drawn white with dark icons, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to let the window paint the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        topicId = getIntent().getStringExtra("id");
        mPresenter = new CircleDetailPresenter(this);
        initView();
        setListener();
        mPresenter.getDetail(topicId);
    }

    /**
     * Called through the InputListener registered in initView. It collapses the edit bar back to
     * its default state whenever the base activity hides the keyboard.
     */
    @Override
    public void hideKeyboard() {
        editbar.changeStateDefault(CircleDetailActivity.this);
    }

    /**
     * Builds the static parts of the screen. The page starts in the loading state and stays there
     * until setDetail or an error callback changes it.
     */
    private void initView() {
        addInputListener(this);
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        loveList = new ArrayList<>();
        // Progress dialog titled for submitting. The shown code only ever dismisses it, in
        // commentSuccess and commentError.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder .setCanceledOnTouchOutside(false);
        builder .setCancelable(true);
        title.setText("圈子正文");
        editbar.hideCollect(true);

        refresh.setRefreshHeader(new MaterialHeader(CircleDetailActivity.this));
        refresh.setRefreshFooter(new ClassicsFooter(CircleDetailActivity.this));
        refresh.setEnableLoadMore(true);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(CircleDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Binds one comment row: a round avatar that opens the author's profile, a relative date,
        // the nickname, and a styled text body.
        mAdapter = new CommonAdapter<CircleHomeBean.PostList>(this, R.layout.item_circle_detail_comment, mDataList) {
            @Override
            protected void convert(ViewHolder holder, final CircleHomeBean.PostList postList, int position) {
                ImageView headIcon = (ImageView) holder.getView(R.id.head_icon);
                Glide.with(CircleDetailActivity.this).load(postList.getUser().getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(CircleDetailActivity.this))).into(headIcon);
                headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("circle_user").with("dstusername",postList.getUser().getUsername()).go(CircleDetailActivity.this);
                    }
                });

                TextView publishDate = (TextView) holder.getView(R.id.publish_date);
                String date = DateUtils.mTranslateDate(postList.getGmtCreate());
                publishDate.setText(date);

                TextView nickName = (TextView) holder.getView(R.id.nickName);
                nickName.setText(postList.getUser().getNickName());

                TextView mContent = (TextView) holder.getView(R.id.content);

                SpanUtils spanUtils=new SpanUtils(CircleDetailActivity.this);

                // Type 1 is a plain comment, which shows only its content. Any other type is
                // treated as a reply, drawn as the reply label, then the replied-to nickname as a
                // clickable link to that user's profile with no underline, then ": " and the
                // content.
                if (postList.getType() == 1) {
                    spanUtils.append(postList.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this,R.style.circle_comment_content) );
                } else {
                    spanUtils
                            .append("回复")
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this,R.style.circle_comment_content) )
                            .append(postList.getReply().getNickName())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this,R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername",postList.getReply().getUsername()).go(CircleDetailActivity.this);
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(": " + postList.getContent())
                            .setSpans(new TextAppearanceSpan(CircleDetailActivity.this,R.style.circle_comment_content) );
                }
                mContent.setText(spanUtils.create());
                // A movement method is required for the ClickableSpan to receive taps. Setting one
                // makes the TextView focusable, so focus is switched back off afterwards.
                mContent.setMovementMethod(LinkMovementClickMethod.getInstance());
                mContent.setFocusable(false);
            }
        };
        // The wrapper shows layout_comment_emptyview when mDataList is empty. Both the inner
        // adapter and the wrapper are notified after list changes.
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_comment_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Wires every user action to the presenter. Each login-gated action runs LoginUtils.checkLogin
     * first. When the user is not logged in it shows a toast and routes to the login screen.
     */
    private void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The current username is read from app config. Tapping your own comment does
                // nothing, so you cannot reply to yourself.
                String userName = (String) AppContext.getApp().getConValue("userName");
                if (!mDataList.get(position).getUser().getUsername().equals(userName)) {
                    editbar.changeStateSend(CircleDetailActivity.this);
                    // Remembers the reply target and opens the edit bar for sending, with a hint
                    // naming that user's nickname.
                    dstUserName = mDataList.get(position).getUser().getUsername();
                    editbar.setEditTextHint("回复:" + mDataList.get(position).getUser().getNickName());
                }
            }

            // A long press on someone else's comment opens a bottom sheet whose complain button
            // opens "circle_complain" with type "2" and the comment id. A long press on your own
            // comment opens a delete sheet instead.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                String userName = (String) AppContext.getApp().getConValue("userName");
                if (!mDataList.get(position).getUser().getUsername().equals(userName)) {
                    OtherDialog.Builder builder = new OtherDialog.Builder(CircleDetailActivity.this).setContentView(R.layout.layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setOnClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean loginStatus) {
                                            if (loginStatus) {
                                                Router.build("circle_complain")
                                                        .with("type","2")
                                                        .with("id",mDataList.get(position).getId()+"")
                                                        .go(CircleDetailActivity.this);
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this,"尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(CircleDetailActivity.this,0);
                                            }
                                        }

                                        @Override
                                        public void error(String error) {

                                        }
                                    });
                                }
                            });
                    builder.show();
                } else {
                    // Stored in a field rather than captured, so that deleteSuccess can match the
                    // rows to remove after the presenter answers.
                    postId = mDataList.get(position).getId();
                    new OtherDialog.Builder(CircleDetailActivity.this).setContentView(R.layout.layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                                        @Override
                                        public void login(boolean loginStatus) {
                                            if (loginStatus) {
                                                mPresenter.deleteComment(postId + "");
                                            } else {
                                                Toasty.normal(CircleDetailActivity.this,"尚未登录或登录已失效！").show();
                                                RouterManager.routerLogin(CircleDetailActivity.this,0);
                                            }
                                        }

                                        @Override
                                        public void error(String error) {

                                        }
                                    });
                                }
                            }).show();
                }
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });

        // Pull-to-refresh reloads the whole post. setDetail then replaces the comment list and
        // resets lastId from the fresh first page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDetail(topicId);
            }
        });

        // Load-more asks for comments after lastId. With an empty list there is no cursor to page
        // from, so the footer is closed at once.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mDataList.size() > 0) {
                    mPresenter.getComment(topicId, lastId);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

        // The retry button on the error and no-network masks repeats the initial detail request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDetail(topicId);
            }
        });

        // Reads mBean, so it only works once setDetail has run.
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("circle_user").with("dstusername", mBean.getUser().getUsername()).go(CircleDetailActivity.this);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button stays disabled while the login check runs, so repeated taps cannot queue
        // several follow or chat requests. Both callbacks enable it again.
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChat.setEnabled(false);
                LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean loginStatus) {
                        if (loginStatus) {
                            //判断关注还是私聊
                            boolean state = toChat.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_follow_off).getConstantState());

                            if (state) {
                                mPresenter.doFollow(mBean.getUser().getUsername());
                            } else {
                                mPresenter.checkShield(mBean.getUser().getUsername());
                            }
                        } else {
                            Toasty.normal(CircleDetailActivity.this,"尚未登录或登录已失效！").show();
                            RouterManager.routerLogin(CircleDetailActivity.this,0);
                        }
                        toChat.setEnabled(true);
                    }

                    @Override
                    public void error(String error) {
                        toChat.setEnabled(true);
                    }
                });
            }
        });

        // praiseEnabled blocks a second tap until the like or unlike request ends. The
        // not-logged-in and error paths release it here, and the presenter callbacks release it
        // otherwise.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseEnabled) {
                    praiseEnabled = false;
                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean loginStatus) {
                            if (loginStatus) {
                                // As with the chat button, the praise drawable decides the action:
                                // the "off" image means not yet liked, so the tap likes the post,
                                // and any other image unlikes it.
                                boolean praise = praiseImg.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(CircleDetailActivity.this, R.drawable.circle_detail_praise_off).getConstantState());
                                //点赞或取消点赞
                                if (praise) {
                                    mPresenter.doLove(mBean.getId() + "");
                                } else {
                                    mPresenter.undoLove(mBean.getId() + "");
                                }
                            } else {
                                Toasty.normal(CircleDetailActivity.this,"尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(CircleDetailActivity.this,0);
                                praiseEnabled = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            praiseEnabled = true;
                        }
                    });
                }
            }
        });

        // Sending is blocked by editbarEnabled until the request ends. Empty content, a failed
        // login, or a checkLogin error release it here. After a send, it is released by
        // setComment, setCommentError or commentError.
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnabled) {
                    editbarEnabled = false;
                    LoginUtils.checkLogin(CircleDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean loginStatus) {
                            if (loginStatus) {
                                String content = editbar.getContent();
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(CircleDetailActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    editbarEnabled = true;
                                } else {
                                    mPresenter.sendMessage(topicId, content, dstUserName);
                                    hideInput();
                                }
                                // The input is cleared in both branches, so empty text and sent
                                // text both leave an empty box.
                                editbar.clearContent();
                            } else {
                                Toasty.normal(CircleDetailActivity.this,"尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.routerLogin(CircleDetailActivity.this,0);
                                editbarEnabled = true;
                            }

                        }

                        @Override
                        public void error(String error) {
                            editbarEnabled = true;
                        }
                    });
                }
            }

            // Sharing asks for storage permission first. If it is denied, a tips dialog is shown
            // and nothing is shared.
            @Override
            public void onShare() {
                MPermissionUtils.requestPermissionsResult(CircleDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        String url = null;
                        // The share image depends on post type. Type 2 uses the first picture's
                        // thumbnail, and the catch leaves it null when the picture list is empty
                        // or missing. Type 3 uses the video thumbnail. Text posts share without an
                        // image.
                        switch (mBean.getType()) {
                            case 2:
                                try {
                                    url = mBean.getPicList().get(0).getThumb();
                                } catch (Exception e) {
                                    url = null;
                                }
                                break;
                            case 3:
                                url = mBean.getVideoThumb();
                                break;
                        }
                        MShareBoard shareBoard = new MShareBoard(CircleDetailActivity.this, "" + mBean.getId(), "来自" + mBean.getUser().getNickName() + "的朋友圈", url, mBean.getContent(), "18121703", 15);
                        shareBoard.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CircleDetailActivity.this);
                    }
                });
            }

            // Scrolls the outer ScrollView down by the comment counter's vertical position in the
            // window, bringing the comment section into view.
            @Override
            public void onComment() {
                int[] location = new int[2];
                commentNum.getLocationInWindow(location);
                scrollview.scrollTo(0, location[1]);
            }
        });

        // The delete-post menu. setDetail shows this button only to the post's author.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleChoiceDialog.Builder builder = new SingleChoiceDialog.Builder(CircleDetailActivity.this).setTitle("是否删除该帖子", R.color.global_gray_lv2)
                        .addList(new String[]{"删除"})
                        .setCancelTextColor(R.color.global_base)
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String text, int position) {
                                if (position == 0) {
                                    mPresenter.deleteTopic(mBean.getId() + "");
                                }
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * Called after checkShield passes. It opens the chat screen with the author's username as the
     * peer id.
     */
    @Override
    public void checkPass() {
        Intent intent = new Intent(CircleDetailActivity.this, ChatMessageActivity.class);
        intent.putExtra(LCIMConstants.PEER_ID, mBean.getUser().getUsername());
        startActivity(intent);
    }

    @Override
    public void checkUnPass(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
    }

    /**
     * Fills the whole screen from a fresh post. It closes the refresh header and switches the mask
     * to success, which also arms the retry text used by later errors.
     */
    @Override
    public void setDetail(CircleHomeBean bean) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;

        title.setText("圈子正文");

        // The delete menu is shown only when the logged-in username matches the post author.
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (mBean.getUser().getUsername().equals(userName)) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }

        //头像
        Glide.with(this).load(mBean.getUser().getLogo()).apply(new RequestOptions()
                .error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this))).into(headIcon);
        //昵称
        nickName.setText(mBean.getUser().getNickName());
        //私聊
        String currentUserName = (String) AppContext.getApp().getConValue("userName");
        // You cannot chat with or follow yourself, so the button is hidden on your own posts. For
        // other authors, the icon shows chat when followed and follow otherwise, and the click
        // handler later reads that icon.
        if (mBean.getUser().getUsername().equals(currentUserName)) {
            toChat.setVisibility(View.GONE);
        } else {
            toChat.setVisibility(View.VISIBLE);
            if (mBean.isFollow()) {
                toChat.setImageResource(R.drawable.circle_detail_chat);
            } else {
                toChat.setImageResource(R.drawable.circle_follow_off);
            }
        }
        //点赞信息
        if (mBean.isLove()) {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
            praiseTxt.setText("爱你么么哒~");

        } else {
            praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
            praiseTxt.setText("赞我~");
        }
        //位置
        if (StringUtils.isNotEmpty(bean.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        //评论数
        commentCount = mBean.getPostCount();
        commentNum.setText(new SpanUtils(this).append("(")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .append(mBean.getPostCount() + "")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content))
                .create());

        // Keeps the server's likers and count in fields so that like and unlike can adjust them
        // locally.
        loveList = mBean.getLoverUser();
        loveCount = mBean.getLoveCount();
        setPraise(loveList, loveCount);

        publishDate.setText(DateUtils.mTranslateDate(mBean.getGmtCreate()));

        String content = mBean.getContent();
        SpanUtils span = new SpanUtils(this);

        // Any priority other than 1 puts the circle_top image and a gap in front of the text.
        if (bean.getPriority() != 1) {
            span.appendImage(R.drawable.circle_top, 2).appendSpace(10);
        }

        // Each tag becomes "#name#" in tag style, linked to "circle_topic" with that tag's id.
        // finalI captures the index for the click callback.
        for (int i = 0; i < mBean.getTagList().size(); i++) {
            final int finalI = i;
            span.append("#" + mBean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(this, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Router.build("circle_topic").with("id", mBean.getTagList().get(finalI).getId() + "").go(CircleDetailActivity.this);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        span.append(content)
                .setSpans(new TextAppearanceSpan(this, R.style.circle_content_txt));

        mContent.setText(span.create());
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setFocusable(false);

        // Type 1 is text only and hides the media area. Type 2 shows the nine-grid of pictures.
        // Any other type is treated as video.
        if (mBean.getType() == 1) {
            //文字
            typeLayout.setVisibility(View.GONE);
        } else if (mBean.getType() == 2) {
            //图片
            typeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            nineLayout.setVisibility(View.VISIBLE);
            nineLayout.setGap(10);

            // The grid shows thumbnails, while the browser opened on tap gets the full image URLs
            // collected from the same picList, in the same order.
            final List<Image> data = initDatas(bean.getPicList());
            Adapter adapter = new Adapter(this, data);
            nineLayout.setAdapter(adapter);
            nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View imageView, int position) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < bean.getPicList().size(); i++) {
                        list.add(bean.getPicList().get(i).getImage());
                    }
                    MNImageBrowser.showImageBrowser(CircleDetailActivity.this, imageView, position, list);
                }
            });
        } else {
            //视频
            typeLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            nineLayout.setVisibility(View.GONE);

            // The cover keeps the video's larger side, capped at 600 px, and forces the shape.
            // Landscape uses 16:9 and portrait uses 9:16, whatever the real ratio. Example:
            // 1280x720 gives width 600 and height 600*9/16 = 337 after integer division. 720x1280
            // gives height 600 and width 337. If either size is missing, the cover is 600 high and
            // 337 wide.
            ViewGroup.LayoutParams params = videoCover.getLayoutParams();
            if (StringUtils.isNotEmpty(bean.getVideoHeight()) && StringUtils.isNotEmpty(bean.getVideoWidth())) {
                if (Integer.parseInt(bean.getVideoWidth()) > Integer.parseInt(bean.getVideoHeight())) {
                    params.width = Integer.parseInt(bean.getVideoWidth()) <= 600 ? Integer.parseInt(bean.getVideoWidth()) : 600;
                    params.height = params.width* 9 / 16;
                } else {
                    params.height = Integer.parseInt(bean.getVideoHeight()) <= 600 ? Integer.parseInt(bean.getVideoHeight()) : 600;
                    params.width = params.height * 9 / 16;
                }
            } else {
                params.height = 600;
                params.width = params.height * 9 / 16;
            }
            videoCover.setLayoutParams(params);
            Glide.with(this).load(mBean.getVideoThumb()).into(videoCover);
            // Tapping the cover opens the video player route with the video URL and cover image.
            videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //视频
                    Router.build("video_empty_control").with("IntentKey_VideoUrl", mBean.getVideo()).with("IntentKey_VideoCover", mBean.getVideoThumb()).go(CircleDetailActivity.this);
                }
            });
        }

        // The cursor moves to the id of the last comment in this first page. An empty page leaves
        // lastId as it was.
        if (mBean.getPostList() != null && mBean.getPostList().size() > 0) {
            lastId = mBean.getPostList().get(mBean.getPostList().size() - 1).getId() + "";
        }

        // Replaces rather than appends, so a pull-to-refresh does not duplicate comments.
        mDataList.clear();
        mDataList.addAll(mBean.getPostList());
        mAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Appends one page after lastId. The cursor only moves when the page is non-empty.
     */
    @Override
    public void setComment(List<CircleHomeBean.PostList> result) {
        refresh.finishLoadMore();
        if (result != null && result.size() > 0) {
            lastId = result.get(result.size() - 1).getId() + "";
        }
        mDataList.addAll(result);
        mAdapter.notifyDataSetChanged();
        emptyWrapper.notifyDataSetChanged();
        // Also ends the send cycle. commentSuccess asks for the next page through getComment, so
        // the edit bar is unlocked when that page arrives.
        editbarEnabled = true;
    }

    @Override
    public void setCommentError(String msg) {
        refresh.finishLoadMore();
        Toasty.normal(CircleDetailActivity.this,msg).show();
        editbarEnabled = true;
    }

    /**
     * Server-side failure of the detail request. The mask shows the message with a retry button
     * that calls getDetail again.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    /**
     * Like setError, but shows the no-network state.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Switching the icon to chat is what makes the next tap on the button go to the shield check
     * instead of following again.
     */
    @Override
    public void followSuccess(String msg) {
        Toasty.normal(CircleDetailActivity.this, msg).show();
        toChat.setImageResource(R.drawable.circle_detail_chat);
    }

    @Override
    public void followError(String msg) {
        Toasty.normal(this,msg).show();
    }

    /**
     * Updates the screen without reloading. It flips the icon, posts a praise refresh event with 1
     * for this post id so other screens can update, and puts the current user first in the liker
     * list with the count raised by one.
     */
    @Override
    public void doLoveSuccess() {
        String userName = (String) AppContext.getApp().getConValue("userName");
        praiseImg.setImageResource(R.drawable.circle_detail_praise_on);
        praiseTxt.setText("爱你么么哒~");
        //刷新
        BusFactory.getBus().post(new Event.praiseRefreshEvent(mBean.getId(), 1));
        //展示数据
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        loveList.add(0, new CircleHomeBean.User(nickName, "", userName, false));
        loveCount++;
        setPraise(loveList, loveCount);
        praiseEnabled = true;
    }

    @Override
    public void doLoveError(String msg) {
        Toasty.normal(this,msg).show();
        praiseEnabled = true;
    }

    /**
     * Mirrors doLoveSuccess. It posts the event with 0, removes the current user from the liker
     * list by username, and lowers the count by one before redrawing.
     */
    @Override
    public void undoLoveSuccess() {
        praiseImg.setImageResource(R.drawable.circle_detail_praise_off);
        praiseTxt.setText("赞我~");
        BusFactory.getBus().post(new Event.praiseRefreshEvent(mBean.getId(), 0));
        String userName = (String) AppContext.getApp().getConValue("userName");
        for (int i = 0; i < loveList.size(); i++) {
            if (loveList.get(i).getUsername().equals(userName)) {
                loveList.remove(i);
            }
        }
        loveCount--;
        setPraise(loveList, loveCount);
        praiseEnabled = true;
    }

    @Override
    public void undoLoveError(String msg) {
        Toasty.normal(this,msg).show();
        praiseEnabled = true;
    }

    /**
     * After a comment is posted, the input is reset and the shown comment count goes up by one
     * (5 becomes 6). mBean itself is not changed here.
     */
    @Override
    public void commentSuccess(String msg, int postId) {
        builder.dismiss();
        Toasty.normal(CircleDetailActivity.this,msg).show();
        editbar.clearContent();
        editbar.changeStateDefault(CircleDetailActivity.this);
        dstUserName = null;
        hideInput();
        //评论数递增
        commentNum.setText(new SpanUtils(CircleDetailActivity.this).append("(")
                .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content))
                .append((++commentCount) + "")
                .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_name))
                .append(")")
                .setSpans(new TextAppearanceSpan(CircleDetailActivity.this, R.style.circle_comment_content))
                .create());
        //从最后的评论id起加载新评论
        if (mDataList.size() > 0) {

            mPresenter.getComment(topicId, lastId);
        } else {
            editbarEnabled = true;
            mPresenter.getDetail(topicId);
        }
        //评论后加积分
        getCommentCoin();
    }

    @Override
    public void commentError(String msg) {
        builder.dismiss();
        Toasty.normal(CircleDetailActivity.this,msg).show();
        editbarEnabled = true;
    }

    /**
     * Requests the reward for commenting. DESedeUtil.encodeMapUrl gives a map holding the "url" to
     * post to and a "codeKey". The JSON body is encrypted with that key, and
     * DeCodeGenericsCallback decodes the reply with the same key.
     */
    private void getCommentCoin() {
        Map<String, String> enValue = DESedeUtil.encodeMapUrl("http://mps.example/api");
        JSONObject jsonObject = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        try {
            jsonObject.put("siteId", 189);
            jsonObject.put("version", MyConfig.version);
            jsonObject.put("name", "gainCoin");
            jsonObject.put("username", userName);
            jsonObject.put("type", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url(enValue.get("url"))
                .content(DESedeUtil.encryptMode(enValue.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), enValue.get("codeKey")) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("coin_error", e.toString());
                    }

                    @Override
                    public void onResponse(final JsonCoin response, int id) {

                        // Code 200 shows the coins earned. Any other code is only logged, through
                        // the text that LoginUtils.getScoreMessage maps from it.
                        if (response.getCode() == 200) {
                            Toasty.normal(CircleDetailActivity.this, "成功评论，获得" + response.getData().getCoin() + "金币！").show();
                        } else {
                            Log.i("coin_error", LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Removes the rows whose id equals postId, which was set when the delete dialog opened. Only
     * the wrapper is notified, and it shows the empty view when no rows remain.
     */
    @Override
    public void deleteSuccess() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == postId) {
                mDataList.remove(i);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void deleteError(String msg) {
        Toasty.normal(this,msg).show();
    }

    /**
     * Posts a circleRefresh event with the post id so list screens can drop the post, then closes
     * this screen.
     */
    @Override
    public void deleteTopicSuccess() {
        Toasty.normal(this,"删除成功！").show();
        BusFactory.getBus().post(new Event.circleRefresh(mBean.getId()));
        finish();
    }

    @Override
    public void deleteTopicError(String msg) {
        Toasty.normal(this,msg).show();
    }

    /**
     * Converts the post's pictures into grid items from thumbnails. A single picture keeps its
     * width and height for layout. With several pictures each gets 0 for both, so three pictures
     * give three items of 0x0.
     */
    private List<Image> initDatas(List<CircleHomeBean.PicList> picList) {
        List<Image> data = new ArrayList<>();
        if (picList.size() == 1) {
            Image image = new Image(picList.get(0).getThumb(), picList.get(0).getWidth(), picList.get(0).getHeight());
            data.add(image);
        } else {
            for (int i = 0; i < picList.size(); i++) {
                Image image;
                image = new Image(picList.get(i).getThumb(), 0, 0);
                data.add(image);
            }
        }
        return data;
    }

    /**
     * Back first collapses an open edit bar (type 1) and clears its text. It then leaves video
     * full screen if the player is in it. Only after both does it close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.clearContent();
                editbar.changeStateDefault(CircleDetailActivity.this);
                return true;
            }
            if (GSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Grid adapter over the thumbnail list built by initDatas. It supplies counts, URLs and items
     * for NineLayout.
     */
    class Adapter extends NineAdapter {

        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws nothing.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : ((Image) list.get(position));
        }

        /**
         * Builds a new ImageView on every call, ignoring convertView. Each cell is loaded through
         * Glide with center crop, rounded corners, and a default cover on error.
         */
        @Override
        public View getView(int position, View convertView) {
            ImageView cover = new ImageView(context);
            Glide.with(context).load(list.get(position).getUrl()).apply(new RequestOptions()
                    .error(R.drawable.cover_normal_default)
                    .centerCrop()
                    .optionalTransform(new GlideRoundTransform(4)))
                    .into(cover);
            return cover;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Draws the like line: an icon, then up to 10 liker nicknames, each linked to that user's
     * profile. The last name shown carries the "等N人觉得很赞" suffix, with N from loveCount. Example:
     * three likers A, B, C with count 3 give "A、B、C" followed by the suffix using 3. Twelve likers
     * give ten names and then the suffix. A null or empty list hides the line.
     */
    private void setPraise(List<CircleHomeBean.User> loveUser, final int loveCount) {
        if (loveUser != null && loveUser.size() > 0) {
            praiseContent.setVisibility(View.VISIBLE);
            SpanUtils span = new SpanUtils(this);
            span.appendImage(R.drawable.circle_praise_on, 2);
            String content = "等" + StringUtils.transformNum(loveCount + "") + "人觉得很赞";
            // 最多展示前10个点赞用户
            for (int i = 0; i < (loveUser.size() > 10 ? 10 : loveUser.size()); i++) {
                // The upper bound here matches the loop's, so the suffix attaches to the last name
                // actually shown, whether that is the tenth or an earlier one.
                if (i == (loveUser.size() > 10 ? 10 : loveUser.size()) -1) {
                    final int finalI = i;
                    span.append(loveUser.get(i).getNickName())
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername",mBean.getLoverUser().get(finalI).getUsername()).go(CircleDetailActivity.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(content)
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_content));
                } else {
                    final int finalI = i;
                    span.append(loveUser.get(i).getNickName() + "、")
                            .setSpans(new TextAppearanceSpan(this, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Router.build("circle_user").with("dstusername",mBean.getLoverUser().get(finalI).getUsername()).go(CircleDetailActivity.this);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
            }
            praiseContent.setText(span.create());
            praiseContent.setMovementMethod(LinkMovementMethod.getInstance());
            praiseContent.setFocusable(false);
        } else {
            praiseContent.setVisibility(View.GONE);
        }
    }

    /**
     * Starts page tracking for this screen under the same page name in Baidu Mobile Stats and
     * Umeng, and logs the visit through ActionLogUtils.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子详情");
        MobclickAgent.onPageStart("圈子详情");
        MobclickAgent.onResume(this);

        ActionLogUtils.getInstance().onResume(this, "circleDetail");
    }

    /**
     * Ends the page tracking that onResume started, with the same page names.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子详情");
        MobclickAgent.onPageEnd("圈子详情");
        MobclickAgent.onPause(this);

        ActionLogUtils.getInstance().onPause(this, "circleDetail");
    }

    /**
     * Runs on the main thread when a login event arrives. It recomputes whether the delete menu
     * shows, because the logged-in username may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (message != null) {
            if (mBean.getUser().getUsername().equals(userName)) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing happens when the keyboard appears. Only hideKeyboard resets the edit bar.
     */
    @Override
    public void showkeyboard() {

    }
}
