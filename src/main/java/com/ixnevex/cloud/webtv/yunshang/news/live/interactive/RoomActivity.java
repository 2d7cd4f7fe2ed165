/*
 * Runs an interactive live-stream room: it reads a room id from the launching intent, loads that
 * room, plays its stream in HVideoPlayer and then polls for new comments and reward orders every
 * three seconds. Each poll reply feeds two shared lists: mComments for the chat list and mRewards
 * for the reward list. While a full-screen player is registered, later replies are also shown as
 * danmaku over the video. The first poll sends an empty start time, and each later poll sends
 * mBeginTime, which the reply parser stores from the previous successful reply. Sending a comment
 * and opening the reward dialog both wait for a login check and use a busy flag that drops repeat
 * taps until the check or request ends.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CommentAndOrdersBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OrdersBean;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment.CommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment.RewardFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.player.HVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PayResult;
import com.ixnevex.cloud.webtv.yunshang.utils.PayUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.VerticalImageSpan;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.OnRcvScrollListener;
import com.ixnevex.cloud.webtv.yunshang.view.RewardDialog;
import com.ixnevex.cloud.webtv.yunshang.view.ToastReward;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the router as "room_act". Callers pass an int extra "roomId". A missing extra
 * reads as room 0, and every request below is then made for that id.
 */
@Route(value = {"room_act"})
public class RoomActivity extends BaseActivity implements BaseActivity.InputListener {
    // Injected by ButterKnife.bind in onCreate and null before that call, so initView must run
    // after the bind.
    @BindView(R.id.back_btn)
    ImageView backBtn;
    // The embedded player. When it goes full screen, its listener hands over a separate player
    // instance, which is kept in mFullScreenPlayer.
    private HVideoPlayer mVideoPlayerStandard;
    private TextView mTitle;
    private LoadingLayout loadmask;
    // Holds the last getRoom result. It stays null if that reply failed or carried a code other
    // than 200, and the share button checks for null before using it.
    private RoomBean mRoomBean;
    private int mRoomId;
    private DrawerLayout mDrawLayout;
    private EditText mMsgEditText;
    private CommonAdapter<LiveCommentBean> mRecyclerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ImageView mRewardbtn;
    private TextView mDetailbtn;
    private RecyclerView mCommentRecycler;
    private RelativeLayout mTitleBar;
    private ImageView coverLayout;
    private TextView sendBtn;
    // Set to false when the send button is tapped and back to true on every path that ends the
    // attempt: not logged in, login error, empty text, missing nickname, request error or
    // response. While it is false, further taps are ignored.
    private boolean sendEnable = true;
    // Same guard for the reward button, but it is reset as soon as the login check answers, before
    // any payment starts.
    private boolean rewardEnalbe = true;
    private CommonAdapter<OrdersBean> mRewardRecyclerAdapter;
    private RecyclerView mRewardRecycler;
    private LinearLayout mShowLayout;
    private LinearLayout mEditeLayout;
    private TextView mShowEdite;
    private String mBeginTime;
    private TextView mNotfiTextView;
    // Set only by the full-screen listener. It is cleared on user action types 1 and 8 and when a
    // back press is handled by the player. While it is set and in full screen, later poll results
    // go to its danmaku instead of reward toasts.
    public HVideoPlayer mFullScreenPlayer;

    // Created as a field on the main thread, so handleMessage runs on the main looper.
    // postAliOrder passes this handler to PayUtil.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 1 are handled. Their obj is cast to a Map<String,
            // String>, so any other object type fails at this cast.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(RoomActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status, including null, lands here and is appended to the toast,
                    // so a null status appears as the text null.
                    Toast.makeText(RoomActivity.this, "支付失败" + resultStatus, Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        // Read before initView, because CommentFragment, every request and the share action all
        // use mRoomId.
        mRoomId = getIntent().getIntExtra("roomId", 0);
        initView();
    }

    private TextView mRedwardTitle;

    // Binds the views and wires the click and player listeners. It then builds both lists and
    // starts the network work: doGetRoom, which also starts comment polling, and clickRoom. The
    // lists must exist before doGetRoom, because its reply leads to updateData and
    // updateRewardData, which use both adapters.
    private void initView() {
        mVideoPlayerStandard = (HVideoPlayer) findViewById(R.id.custom_videoplayer_standard);
        mMsgEditText = (EditText) findViewById(R.id.message);
        mRewardbtn = (ImageView) findViewById(R.id.top_reward_menu);
        mDetailbtn = (TextView) findViewById(R.id.top_detail_menu);
        mDrawLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mTitle = (TextView) findViewById(R.id.title);
        loadmask = (LoadingLayout) findViewById(R.id.history_mask);
        coverLayout = (ImageView) findViewById(R.id.cover_layout);
        // backBtn comes from ButterKnife; every other view here is looked up with findViewById.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShowEdite = (TextView) findViewById(R.id.message2);
        mShowLayout = (LinearLayout) findViewById(R.id.show_msg_layout);
        mEditeLayout = (LinearLayout) findViewById(R.id.send_msg_layout);


        mRewardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Swaps the tappable placeholder row for the real input row. The EditText gets focus
        // before the input method is asked to show, because showSoftInput acts on the focused
        // view.
        mShowEdite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowLayout.setVisibility(View.GONE);
                mEditeLayout.setVisibility(View.VISIBLE);
                mMsgEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mMsgEditText, 0);
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.share_imgbtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 matches the case in onRequestPermissionsResult that shows no
                // toast.
                MPermissionUtils.requestPermissionsResult(RoomActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mRoomBean != null) {
                                    // A cover that contains "http" anywhere is used as a full URL.
                                    // Otherwise the configured "ip" value is put in front, so a
                                    // cover "/img/a.jpg" becomes that ip string followed by
                                    // "/img/a.jpg". imgUrl is a field, so the last built URL stays
                                    // there between taps.
                                    if (StringUtils.isNotEmpty(mRoomBean.getRoomCover()) && mRoomBean.getRoomCover().indexOf("http") != -1) {
                                        imgUrl = mRoomBean.getRoomCover();
                                    } else {
                                        String ip = (String) AppContext.getApp().getConValue("ip");
                                        imgUrl = ip + mRoomBean.getRoomCover();
                                    }
                                    // The room id is sent as a string, and the title comes from
                                    // mTitle, which doGetRoom fills from the room name.
                                    ShareUtils.getInstance().goShare("" + mRoomBean.getRoomId(), 7, "",
                                            mTitle.getText().toString(), imgUrl, RoomActivity.this);
                                } else {
                                    Toasty.normal(RoomActivity.this, "暂无分享数据！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(RoomActivity.this);
                            }
                        });
            }
        });
        ImageView fullbtn = (ImageView) findViewById(R.id.full_imgbtn);
        fullbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoPlayerStandard.fullscreen();
            }
        });
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Registers the activity as the drawer's layout change listener, then as InputListener on
        // the next line; only the input listener is removed in onDestroy.
        drawerLayout.addOnLayoutChangeListener(this);

        addInputListener(this);
        sendBtn = (TextView) findViewById(R.id.sendMsg);
        ImageView rewardbtn = (ImageView) findViewById(R.id.reward_imgbtn);
        // The comment fragment is given the room id; both fragments are only collected into
        // mFragmentList here.
        mFragmentList.add(CommentFragment.newInstance(mRoomId));
        mFragmentList.add(RewardFragment.newInstance());
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the asynchronous login check, so a second tap during
                // the check does nothing.
                if (sendEnable) {
                    sendEnable = false;
                    LoginUtils.checkLogin(RoomActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The text is read inside the callback, so what gets sent is the
                                // EditText content at the moment the login check answers.
                                String content = mMsgEditText.getText().toString();
                                sendMessage(content);
                            } else {
                                showToast("尚未登录或登录已失效！", 1);
                                RouterManager.routerLogin(RoomActivity.this, 0);
                                sendEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            sendEnable = true;
                        }
                    });

                }
            }
        });
        // rewardEnalbe only blocks taps while a login check is running. Once the check answers,
        // the flag is true again, so another tap can open the dialog again.
        rewardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardEnalbe) {
                    rewardEnalbe = false;
                    LoginUtils.checkLogin(RoomActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                showPayDiaLog();
                            } else {
                                showToast("尚未登录或登录已失效！", 1);
                                RouterManager.routerLogin(RoomActivity.this, 0);

                            }
                            rewardEnalbe = true;
                        }

                        @Override
                        public void error(String error) {
                            rewardEnalbe = true;
                        }
                    });
                }
            }
        });
        // Messages typed in the player's own input go straight to sendMessage, which still rejects
        // empty text and a missing nickname but does not touch the login check here.
        mVideoPlayerStandard.setOnSendMsgListener(new HVideoPlayer.OnSendMsgListener() {
            @Override
            public void sendMsg(String msg) {
                sendMessage(msg);
            }
        });
        // The player's pay button opens the same reward dialog as the reward button, but without
        // its login check.
        mVideoPlayerStandard.setOnPayListener(new HVideoPlayer.OnPayListener() {
            @Override
            public void showPay() {
                showPayDiaLog();
            }
        });
        // Reads the share URL, name and cover straight from mRoomBean, so it depends on doGetRoom
        // having stored a room.
        mVideoPlayerStandard.setOnOnShareListener(new HVideoPlayer.OnShareListener() {
            @Override
            public void doShare() {
                //分享
                ShareUtils.getInstance().doShare(RoomActivity.this, mRoomBean.getRoomShareUrl(), mRoomBean.getRoomName(),
                        mRoomBean.getRoomCover(), "", new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA shareMedia) {

                            }

                            // Only success and failure show toasts; start and cancel are ignored.
                            @Override
                            public void onResult(SHARE_MEDIA shareMedia) {
                                showToast("分享成功", 3);
                            }

                            @Override
                            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                showToast("分享失败", 1);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA shareMedia) {

                            }
                        });
            }
        });
        mVideoPlayerStandard.setOnFullScreenListener(new HVideoPlayer.OnFullScreenListener() {
            @Override
            public void onFullScreen(HVideoPlayer player) {
                // The full-screen player is a different instance from mVideoPlayerStandard. It is
                // kept here so doGetComments, onBackPressed and onPause can reach it.
                mFullScreenPlayer = player;
                // setJcUserAction is called on the class, not on an instance, and is set again
                // each time full screen is entered. User action types 1 and 8 both hide the
                // danmaku and drop the stored reference.
                HVideoPlayer.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        if (type == 1) {
                            if (mFullScreenPlayer != null) {
                                mFullScreenPlayer.hideDanmu();
                                mFullScreenPlayer = null;
                            }
                        } else if (type == 8) {
                            mFullScreenPlayer.hideDanmu();
                            mFullScreenPlayer = null;
                        }
                    }
                });
            }
        });
        mMsgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the box holds text; an empty box disables
                // it and switches it to the title colour.
                if (StringUtils.isNotEmpty(s.toString())) {
                    sendBtn.setEnabled(true);
                    sendBtn.setTextColor(getResources().getColor(R.color.global_base));
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setTextColor(getResources().getColor(R.color.global_title));
                }
            }
        });

        // Both adapters are created here, before doGetRoom, because replies from the requests it
        // starts update them.
        initCommentView();

        initRewardView();

        doGetRoom();

        clickRoom();

    }

    // Reports a visit to this room. Both callbacks are empty, so a failure is ignored and the
    // reply is never read.
    private void clickRoom() {
        OkHttpUtils.get().addParams("roomId", "" + mRoomId)
                .url("http://conf.live-portal.example/Live_Interactive/room/click")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {

            }
        });
    }

    // The adapter wraps mRewards, the same list object that updateRewardData fills, so
    // notifyDataSetChanged there is enough to refresh the rows.
    private void initRewardView() {
        mRewardRecycler = (RecyclerView) findViewById(R.id.reward_recycler);
        mRewardRecyclerAdapter = new CommonAdapter<OrdersBean>(this, R.layout.item_reward_list, mRewards) {
            @Override
            protected void convert(ViewHolder holder, OrdersBean ordersBean, int position) {
                holder.setText(R.id.user_name, ordersBean.getUser_name());
                // The amount is parsed as a float while the row is bound, so total_amount must
                // hold a number.
                float price = Float.parseFloat(ordersBean.getTotal_amount());
                // create_time is read in the pattern "yyyy-MM-dd HH:mm:ss" and only the hour and
                // minute are shown; text that does not match shows "--".
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat format2 = new SimpleDateFormat("HH:mm");
                try {
                    Date f = formatter.parse(ordersBean.getCreate_time());
                    String time = format2.format(f);
                    holder.setText(R.id.reward_time, time);
                } catch (ParseException e) {
                    holder.setText(R.id.reward_time, "--");
                }
                SpannableStringBuilder builder;
                StringBuilder text = new StringBuilder();
                // Adding a float to a string gives Java's float text, so an amount "10" reads
                // "￥10.0".
                String ss = "￥" + price;
                text.append("给主播发了 ").append(ss);
                // The colour span starts right after the six-character prefix "给主播发了 " and runs to
                // the end, so only the amount is coloured. The colour tier is chosen by amount: 2
                // or 5, 10 or 20, and every other value.
                if (price == 2 || price == 5) {
                    builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f78282")), "给主播发了 ".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (price == 10 || price == 20) {
                    builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0c0c")), "给主播发了 ".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ebcd00")), "给主播发了 ".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                TextView viewById = holder.getView(R.id.reward_text);
                viewById.setText(builder);
            }
        };
        mRewardRecycler.setAdapter(mRewardRecyclerAdapter);
        mRewardRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRewardRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    // Sets up the chat list. Its scroll state decides whether a new batch scrolls into view or
    // only adds to the unread count shown in mNotfiTextView.
    private void initCommentView() {
        mCommentRecycler = (RecyclerView) findViewById(R.id.comment_recycler);
        mNotfiTextView = (TextView) findViewById(R.id.notifi_textView);
        mCommentRecycler.addOnScrollListener(new OnRcvScrollListener() {
            // Reaching the bottom hides the notice and clears the unread count. Any other scroll
            // shows the notice with "底部" when the count is 0, or with the count followed by "条消息".
            @Override
            public void onBottom() {
                super.onBottom();
                isBottom = true;
                mNotfiTextView.setVisibility(View.INVISIBLE);
                mNotfilNUm = 0;
            }

            @Override
            public void onScroll() {
                super.onScroll();
                isBottom = false;
                mNotfiTextView.setVisibility(View.VISIBLE);
                mNotfiTextView.setText(mNotfilNUm == 0 ? "底部" : (mNotfilNUm + "条消息"));
            }


        });
        mNotfiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the notice scrolls to the last comment. The unread count is cleared
                // later by onBottom, once the scroll reaches the end.
                mRecyclerAdapter.notifyDataSetChanged();
                mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
                mCommentRecycler.invalidate();
            }
        });
        // Each row is either a plain comment (getReaw() == 0) or a reward row built in
        // doGetComments, whose content holds the amount as text.
        mRecyclerAdapter = new CommonAdapter<LiveCommentBean>(this, R.layout.item_comment_list, mComments) {

            @Override
            protected void convert(ViewHolder holder, LiveCommentBean liveCommentBean, int position) {
                TextView userName = (TextView) holder.getView(R.id.user_name);
                TextView content = (TextView) holder.getView(R.id.content);
                LinearLayout viewById = (LinearLayout) holder.getView(R.id.comment_bg);
                // Rows are recycled, so the text colour is reset first and each branch sets its
                // own background.
                content.setTextColor(Color.BLACK);
                if (liveCommentBean.getReaw() == 0) {
                    viewById.setBackground(null);
                    // Anchor comments get a leading icon and their own background, and the message
                    // part is drawn in red.
                    if (liveCommentBean.isAnchor()) {
                        Drawable start = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_live_talk);
                        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        content.setCompoundDrawables(start, null, null, null);
                        content.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_author_bg));
                        // The same encoded name sets both the text and the span ends. With an
                        // encoded name of three characters such as "abc" and content "hi", the
                        // text is "abc hi": blue covers 0 to 3 and red covers 3 to 6, including
                        // the space.
                        String text = StringUtils.encodePhoneNum(liveCommentBean.getUser_name()) +
                                " " + liveCommentBean.getContent().trim();
                        SpannableStringBuilder commentStringBuilder = new SpannableStringBuilder(text);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2496cc"));
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F44336"));
                        commentStringBuilder.setSpan(blueSpan, 0, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentStringBuilder.setSpan(redSpan, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setText(commentStringBuilder);
                    } else {
                        content.setBackground(null);
                        content.setCompoundDrawables(null, null, null, null);
                        SpannableStringBuilder commentStringBuilder = new SpannableStringBuilder(
                                StringUtils.encodePhoneNum(liveCommentBean.getUser_name()) +
                                        " " + liveCommentBean.getContent().trim());
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2496cc"));
                        commentStringBuilder.setSpan(blueSpan, 0, StringUtils.encodePhoneNum(liveCommentBean.getUser_name()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content.setText(commentStringBuilder);
                    }
                } else {
                    // A reward row keeps its amount as text. It is parsed as a double for the tier
                    // checks and shown unchanged in the message.
                    double reward = Double.parseDouble(liveCommentBean.getContent());
                    // The two trailing spaces here plus the leading space of " 给主播发了" give three
                    // spaces after the name. The image span below covers the character at
                    // username.length(), which is the first space of that phrase.
                    String username = StringUtils.encodePhoneNum(liveCommentBean.getUser_name()) + "  ";
                    userName.setTextColor(Color.WHITE);
                    StringBuilder sb = new StringBuilder();
                    content.setTextColor(Color.WHITE);
                    String rewardNum = "" + liveCommentBean.getContent();
                    content.setBackground(null);
                    // Example: encoded name "abc" gives username "abc  " (5 characters), and
                    // username plus " 给主播发了" is 11 characters. For content "10" the amount colour
                    // covers 11 to 13 and the icon covers 5 to 6; the suffix from the string
                    // resource comes after that.
                    sb.append(username).append(" 给主播发了").append(rewardNum);
                    SpannableStringBuilder stringBuilder;
                    // Amounts 2 and 5 share one background and icon; only the suffix resource
                    // differs between them.
                    if (reward == 5 || reward == 2) {
                        viewById.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_2));
                        Drawable start = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_2_5);
                        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
                        if (reward == 2) {
                            sb.append(getString(R.string.dashang2));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fff726")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            sb.append(getString(R.string.dashang5));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fff726")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    } else if (reward == 10 || reward == 20) {
                        // Amounts 10 and 20 share the middle background and icon, with their own
                        // suffix resource each.
                        viewById.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_10));
                        Drawable start = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_10_20);
                        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        if (reward == 10) {
                            sb.append(getString(R.string.dashang10));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea4d08")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            sb.append(getString(R.string.dashang20));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea4d08")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Every other amount uses the top tier. 50 gets its own suffix, and every
                        // remaining amount, not only 100, gets the dashang100 suffix.
                        viewById.setBackground(ContextCompat.getDrawable(RoomActivity.this, R.drawable.live_dashang_bg_50));
                        Drawable start = ContextCompat.getDrawable(RoomActivity.this, R.drawable.icon_dashang_50_100);
                        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
                        content.setCompoundDrawablePadding(5);
                        if (reward == 50) {
                            sb.append(getString(R.string.dashang50));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fefd74")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            sb.append(getString(R.string.dashang100));
                            stringBuilder = new SpannableStringBuilder(sb);
                            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fefd74")),
                                    (username + " 给主播发了").length(),
                                    (username + " 给主播发了").length() + rewardNum.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(new VerticalImageSpan(start), username.length(), username.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    content.setText(stringBuilder);
                }


            }
        };

        mCommentRecycler.setAdapter(mRecyclerAdapter);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    // RewardDialog is a shared instance, and its listener is set after show. A fee of 0 passes the
    // chosen amount to postAliOrder; any other fee passes it to postWeiXinOrder.
    private void showPayDiaLog() {
        RewardDialog dialog = RewardDialog.getInstance();
        dialog.create(this).show();
        dialog.setOnPayListener(new RewardDialog.onRewardDialogPayListener() {
            @Override
            public void doPay(int fee, int num) {
                if (fee == 0) {
                    postAliOrder(num);
                } else {
                    postWeiXinOrder(num);
                }
            }
        });
    }

    private void postWeiXinOrder(int money) {
    }

    // Requests an order string for the chosen amount, then hands it to PayUtil along with
    // mHandler. The user id sent is the stored "userName" value and the display name is
    // "nickName".
    private void postAliOrder(int chooseRedNum) {
        String name = (String) AppContext.getApp().getConValue("nickName");
        String phone = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().addParams("tagName", ChannelConfig.SITE_NAME).url("http://conf.live-portal.example/Live_Interactive/alipay/orderInfo")
                .addParams("amount", chooseRedNum + "")
                .addParams("phone_type", "Android")
                .addParams("userId", phone)
                .addParams("userName", name)
                .addParams("siteId", "189")
                .addParams("roomId", mRoomId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showSimpleLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a reply with code 200 goes on to payment, and its "data" string
                            // is passed unchanged.
                            if (jsonObject.optInt("code") == 200) {
                                dismissLoading();
                                String orderInfo = jsonObject.optString("data");
                                PayUtil.getInstance().AliPay(RoomActivity.this, orderInfo, mHandler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    String[] nums = {"2", "5", "10", "20", "50", "100"};
    // Backing list of the chat adapter. updateData appends to it, including the reward rows built
    // in doGetComments.
    private List<LiveCommentBean> mComments = new ArrayList<>();
    // True while the chat list is at its bottom. It starts true, so the first batch scrolls into
    // view.
    private boolean isBottom = true;
    // Counts comments that arrived while the list was scrolled away from the bottom; it is shown
    // in mNotfiTextView and reset in onBottom.
    private int mNotfilNUm = 0;

    // Checks the input, then posts the comment. Nothing is added to mComments here; that list
    // grows only from polling.
    private void sendMessage(String content) {
        // Both early returns reset sendEnable; without that the send button would stay blocked
        // after an empty or nameless attempt.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            sendEnable = true;
            return;
        }
        String name = (String) AppContext.getApp().getConValue("nickName");
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, "获取用户信息失败，请重新登陆", Toast.LENGTH_SHORT).show();
            sendEnable = true;
            return;
        }
        String phone = (String) AppContext.getApp().getConValue("userName");
        // createTime is the device clock in milliseconds, and userId is the stored "userName"
        // value.
        OkHttpUtils.get().url("http://conf.live-portal.example/Live_Interactive/comment/addCom").addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("userId", phone)
                .addParams("content", content)
                .addParams("roomId", mRoomId + "")
                .addParams("userName", name)
                .addParams("createTime", System.currentTimeMillis() + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showSimpleLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        sendEnable = true;
                    }

                    // The flag is reset before parsing, so even a reply that is not JSON frees the
                    // button. Code 200 clears the box and hides the keyboard; any other code is
                    // shown in the toast.
                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        sendEnable = true;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 200) {
                                mMsgEditText.setText("");
                                Toast.makeText(RoomActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                RoomActivity.this.hideInput();
                            } else {
                                Toast.makeText(RoomActivity.this, "发送失败:" + jsonObject.optInt("code"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Loads the room once. Comment polling is started in onResponse before the room is checked, so
    // polling runs even when the room reply came back null.
    private void doGetRoom() {

        // RoomCalback turns the reply into a RoomBean, or null when the code is not 200, so a null
        // in onResponse means the server did not answer with 200.
        OkHttpUtils.get().addParams("tagName", ChannelConfig.SITE_NAME).url("http://conf.live-portal.example/Live_Interactive/room/getRoom")
                .addParams("roomId", mRoomId + "")
                .build()
                .execute(new RoomCalback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showSimpleLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();

                    }

                    @Override
                    public void onResponse(RoomBean response, int id) {
                        dismissLoading();
                        doGetComments("");
                        mRoomBean = response;
                        if (response != null) {
                            // A loaded room replaces the cover placeholder with the player and
                            // shows the full-screen button.
                            coverLayout.setVisibility(View.GONE);
                            ImageView fullbtn = (ImageView) findViewById(R.id.full_imgbtn);
                            fullbtn.setVisibility(View.VISIBLE);
                            // The stream URL goes into the player and the cover into its
                            // thumbnail. performClick on the start button begins playback without
                            // a tap.
                            mVideoPlayerStandard.setUp(response.getLiveUrl(), 0, "");
                            mVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(RoomActivity.this).load(response.getRoomCover()).into(mVideoPlayerStandard.thumbImageView);
                            mTitle.setText(response.getRoomName());
                            mVideoPlayerStandard.startButton.performClick();

                        } else {
                            showToast("直播间连接失败！", 1);
                        }
                    }


                });

    }

    // Polls comments and rewards and schedules itself again 3000 ms after each reply or error.
    // postDelayed on the EditText keeps the loop on the main thread, and it stops when a run finds
    // the activity destroyed. isDestroyed needs API 17, hence the annotation.
    @RequiresApi(api = 17)
    private void doGetComments(final String startTime) {
        if (isDestroyed()) {
            return;
        }
        // An empty startTime marks the first request. Later ones pass mBeginTime, which
        // CommentAndRewardCallback stored from the previous successful reply.
        OkHttpUtils.get().url("http://conf.live-portal.example/Live_Interactive/comment/getComment").addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("startTime", startTime)
                .addParams("continued", "")
                .addParams("roomId", mRoomId + "")
                .build()
                .execute(new CommentAndRewardCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After an error, the retry passes the last stored mBeginTime unchanged.
                        mMsgEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doGetComments(mBeginTime);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onResponse(CommentAndOrdersBean response, int id) {
                        if (response != null) {
                            List<LiveCommentBean> commemts = response.getCommemts();
                            List<OrdersBean> rewards = response.getRewards();
                            // Danmaku are used only from the second reply on (isFirst), so the
                            // first batch is never replayed over the full-screen video.
                            if (mFullScreenPlayer != null && mFullScreenPlayer.isFullScreen() && !isFirst) {
                                for (int i = 0; i < commemts.size(); i++) {
                                    mFullScreenPlayer.addDanmaku(commemts.get(i).getContent(), false);
                                }
                                for (int i = 0; i < rewards.size(); i++) {
                                    OrdersBean ordersBean = rewards.get(i);
                                    String content = StringUtils.encodePhoneNum(ordersBean.getUser_name()) + " 给主播发了 ￥" + ordersBean.getTotal_amount();
                                    mFullScreenPlayer.addDanmaKuShowTextAndImage(false, "  " + content);
                                }
                            } else {
                                // Reward toasts appear only for requests with a start time, so the
                                // first batch never shows them.
                                if (!TextUtils.isEmpty(startTime))
                                    for (int i = 0; i < rewards.size(); i++) {
                                        OrdersBean ordersBean = rewards.get(i);
                                        ToastReward.createRewardToast(RoomActivity.this, ordersBean);
                                    }
                            }
                            // For requests with a start time, each reward also becomes a chat row:
                            // the name is encoded, the content is set to the amount and reaw is
                            // set to 1, which sends the row to the reward branch of the chat
                            // adapter.
                            if (!TextUtils.isEmpty(startTime))
                                for (int i = 0; i < rewards.size(); i++) {
                                    OrdersBean ordersBean = rewards.get(i);
                                    LiveCommentBean liveCommentBean = new LiveCommentBean();
                                    liveCommentBean.setUser_name(StringUtils.encodePhoneNum(ordersBean.getUser_name()));
                                    liveCommentBean.setContent(ordersBean.getTotal_amount());
                                    liveCommentBean.setReaw(1);
                                    commemts.add(liveCommentBean);
                                }
                            if (commemts.size() > 0)
                                updateData(commemts);
                            // The mask is set again after the merge from the size of mRewards:
                            // status 0 when it has items, and status 1 with the empty text when it
                            // has none.
                            if (rewards.size() > 0) {
                                loadmask.setStatus(0);
                                updateRewardData(rewards);
                            }
                            if (mRewards.size() > 0) {
                                loadmask.setStatus(0);
                            } else {
                                loadmask.setStatus(1);
                                loadmask.setEmptyText("暂无任何红包记录，快去打赏吧！");
                            }
                        }
                        // poll again for new comments and rewards
                        mMsgEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doGetComments(mBeginTime);
                            }
                        }, 3000);
                        // isFirst is cleared after any reply that reaches onResponse, including a
                        // null one, but not after an error.
                        isFirst = false;
                    }
                });

    }

    // Rows of the reward list, newest batch first.
    private List<OrdersBean> mRewards = new ArrayList<>();

    // Walks the batch backwards and inserts each order at index 0, which keeps the batch's own
    // order at the head. With mRewards [X] and batch [A, B], B goes in first to give [B, X], then
    // A gives [A, B, X].
    public void updateRewardData(List<OrdersBean> rewards) {
        for (int i = rewards.size() - 1; i >= 0; i--) {
            OrdersBean ordersBean = rewards.get(i);
            mRewards.add(0, ordersBean);
        }
        if (mRewards.size() > 0) {
            loadmask.setStatus(0);
        } else {
            loadmask.setStatus(1);
            loadmask.setEmptyText("暂无任何红包记录，快去打赏吧！");
        }
        mRewardRecyclerAdapter.notifyDataSetChanged();
        mRewardRecycler.invalidate();
    }

    // Appends a batch. The inserted range starts at the old size, so with 4 existing rows and 3
    // new ones it calls notifyItemRangeInserted(4, 3). At the bottom it scrolls to the new last
    // row; otherwise the batch adds to the unread count, so 2 unread plus 3 new reads "5条消息".
    public void updateData(List<LiveCommentBean> comments) {
        int start = mComments.size();
        if (isBottom) {
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
            mCommentRecycler.invalidate();
        } else {
            mComments.addAll(comments);
            mRecyclerAdapter.notifyItemRangeInserted(start, comments.size());
            mCommentRecycler.invalidate();
            mNotfilNUm += comments.size();
            mNotfiTextView.setText(mNotfilNUm == 0 ? "底部" : (mNotfilNUm + "条消息"));
        }

    }

    int index = 0;

    // Swaps in the input row and asks for the soft keyboard, like tapping the placeholder but
    // without requesting focus.
    @Override
    public void showkeyboard() {
        mShowLayout.setVisibility(View.GONE);
        mEditeLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mMsgEditText, 0);
    }

    // Restores the placeholder row and clears the box, so any unsent draft is dropped.
    @Override
    public void hideKeyboard() {
        mShowLayout.setVisibility(View.VISIBLE);
        mEditeLayout.setVisibility(View.GONE);
        mMsgEditText.setText("");
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the full-screen danmaku is hidden, the reference
        // is dropped and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            if (mFullScreenPlayer != null) {
                mFullScreenPlayer.hideDanmu();
                mFullScreenPlayer = null;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every player is released when the activity stops.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the embedded player's danmaku and removes the input listener added in
        // initView.
        mVideoPlayerStandard.danmaDes();
        removeInputListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the full-screen player's danmaku is hidden here, while onResume resumes the
        // embedded player's. The page name passed to onPageEnd matches the one passed to
        // onPageStart, so the two calls form a pair.
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.hideDanmu();
        }
        MobclickAgent.onPageEnd("互动直播");

        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "interactivelive");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayerStandard.danmaResume();
        MobclickAgent.onPageStart("互动直播");

        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "interactivelive");
    }

    String imgUrl;
    boolean isFirst = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1, used by the share button, adds nothing here. Any other code shows the
        // storage permission toast, and the result is always passed on to super.
        switch (requestCode) {
            case 1:
                break;
            default:
                showToast("您没有授权文件读取权限，请在手机设置中授权！", 1);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Reads the reply body once. Only code 200 is turned into a RoomBean by Gson from its "data"
    // field; any other code gives null to onResponse.
    abstract class RoomCalback extends Callback<RoomBean> {
        @Override
        public RoomBean parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 200) {
                Gson gson = new Gson();
                RoomBean organBean = gson.fromJson(jsonObject.getString("data"), RoomBean.class);
                return organBean;
            }
            return null;
        }
    }

    // Same parsing for poll replies, and a reply with code 200 also stores "begin_time" in
    // mBeginTime for the next poll. optString returns an empty string when the key is missing,
    // which makes the next poll behave like the first one, with no toasts and no reward rows.
    abstract class CommentAndRewardCallback extends Callback<CommentAndOrdersBean> {
        @Override
        public CommentAndOrdersBean parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 200) {
                mBeginTime = jsonObject.optString("begin_time");
                Gson gson = new Gson();
                CommentAndOrdersBean organBean = gson.fromJson(jsonObject.getString("data"), CommentAndOrdersBean.class);
                return organBean;
            }
            return null;
        }
    }
}
