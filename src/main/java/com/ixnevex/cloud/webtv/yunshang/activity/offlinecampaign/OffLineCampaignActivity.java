/*
 * Shows one offline campaign. On creation the screen asks its presenter for a view record, the
 * campaign details, the first comment page and the album, and the presenter answers through the
 * view callbacks below, such as showSuccess, showCommentSuccess, showAlbums and their error forms.
 * The campaign id and the other intent values are read in init and reused by every later request.
 * The stored detail bean is read by sharing, the sign-up button and the detail link, so those
 * paths depend on showSuccess having run. A broadcast receiver and an event bus subscription, both
 * released in onDestroy, update the sign-up button and reload details after login events.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route key so router navigation can open the screen by name.
 */
@Route("activity_offline")
public class OffLineCampaignActivity extends BaseActivity implements OffLineCampaignContract.OffLineCampaignView {

    private static final String TAG = "OffLineCampaignActivity";
    /**
     * Campaign id from the intent extra "id". It is passed twice to each comment request and also
     * goes into the sign-up bean.
     */
    private String newsId;
    /**
     * Poster image URL taken from the intent rather than from the detail bean; showSuccess loads
     * it.
     */
    private String cover;
    private String type;
    private String title;
    /**
     * Participant count as text from the intent; it is shown only when it parses to at least the
     * configured minLike value.
     */
    private String personNum;
    private OffLineCampaignPresenter offLineCampaignPresenter;
    /**
     * Set only by showSuccess and null until then, which the share handler and the comment
     * callbacks check.
     */
    private OffLineCampaignDetailBean detailBean;
    /**
     * Backing list owned by the comment adapter. It is refilled in place so the adapter keeps the
     * same reference.
     */
    private List<CampaignCommentBean> mList;
    /**
     * Comment page index. It stays 0 here, and a sent comment reloads page "0" as well.
     */
    private int page = 0;
    /**
     * Shared by every navigation, but each click handler creates a fresh Bundle before filling it.
     */
    private Bundle bundle;
    /**
     * Guards against double sending. It is cleared when a send starts and set again on every
     * outcome: empty text, not logged in, login error, send success or send failure.
     */
    private boolean editbarEnable = true;

    @BindView(R.id.title)
    TextView campaigndetailTitlebar;
    @BindView(R.id.offline_editbar)
    EditBar offlineEditbar;
    @BindView(R.id.campagin_detail_comment_lv)
    MyListView campaginDetailCommentLv;
    @BindView(R.id.campaigndetail_album_one)
    ImageView campaigndetailAlbumOne;
    @BindView(R.id.campaigndetail_album_two)
    ImageView campaigndetailAlbumTwo;
    @BindView(R.id.campaigndetail_album_three)
    ImageView campaigndetailAlbumThree;
    @BindView(R.id.campaigndetail_address)
    TextView campaigndetailAddress;
    @BindView(R.id.campaigndetail_time)
    TextView campaigndetailTime;
    @BindView(R.id.campaigndetai_signUp)
    TextView campaigndetaiSignUp;
    @BindView(R.id.campaigndetail_title)
    TextView campaigndetailTitle;
    @BindView(R.id.campaigndetail_summary)
    TextView campaigndetailSummary;
    @BindView(R.id.campagin_detail_comment_ll)
    LinearLayout campaginDetailCommentLl;
    @BindView(R.id.campaigndetail_poster)
    ImageView campaigndetailPoster;
    @BindView(R.id.campaigndetail_person)
    TextView campaigndetailPerson;
    @BindView(R.id.campaigndetail_detail_rl)
    RelativeLayout campaigndetailDetailRl;
    @BindView(R.id.campaigndetail_mask)
    LoadingLayout campaigndetailMask;
    @BindView(R.id.offline_detail_scroll)
    ScrollView offlineDetailScroll;
    @BindView(R.id.campaigndetail_album_ll)
    LinearLayout campaigndetailAlbumLl;
    @BindView(R.id.campagin_detail_layout)
    RelativeLayout campaginDetailLayout;

    /**
     * Listens for the "signup" action so the button can be marked as signed up without reloading
     * details.
     */
    private MyBraodcastReciver myBraodcastReciver;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        // On Android M and later the status bar is drawn white with dark icons. The light status
        // flag needs API 23, so older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before the presenter starts, because init and the callbacks touch
        // them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getMessage receives login events only
        // while this screen exists.
        BusFactory.getBus().register(this);
        offLineCampaignPresenter = new OffLineCampaignPresenter(this);
        // The intent fields used by the next four requests are only assigned in init, so these
        // requests carry the id only if init has run by this point.
        offLineCampaignPresenter.start();
        offLineCampaignPresenter.scanActivity(newsId);
        offLineCampaignPresenter.detailHttpInvoke(newsId);
        // Page is 0, so the first comment page is requested as the string "0".
        offLineCampaignPresenter.commentHttpInvoke(newsId, page + "", newsId, type);
        offLineCampaignPresenter.albumsHttpInvoke(newsId);
    }

    @Override
    public void init() {

        // Starts in the loading state. showSuccess, showError, showEmpty or the comment callbacks
        // move it on.
        campaigndetailMask.setStatus(LoadingLayout.Loading);

        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        intentFilter.addAction("signup");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(myBraodcastReciver, intentFilter);

        newsId = getIntent().getStringExtra("id");
        cover = getIntent().getStringExtra("cover");
        personNum = getIntent().getStringExtra("person");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        campaigndetailTitlebar.setText(title);

        // Collect and comment are hidden, so only sending and sharing stay active on the edit bar.
        offlineEditbar.hideCollect(true);
        offlineEditbar.hideComment(true);
        offlineEditbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {

                // Taps are ignored while a send is in flight.
                if (editbarEnable) {

                    editbarEnable = false;

                    LoginUtils.checkLogin(OffLineCampaignActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {

                            if (isLogin) {

                                String content = offlineEditbar.getContent();

                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(OffLineCampaignActivity.this, "评论不能为空！").show();
                                    editbarEnable = true;
                                } else {
                                    // The comment is posted under the stored nick name.
                                    String userName = (String) AppContext.getApp().getConValue("nickName");
                                    offLineCampaignPresenter.sendComment(userName, content, newsId, type);
                                    // Text is cleared and the keyboard hidden right away.
                                    // editbarEnable stays false until sendCommentSuccess or
                                    // sendCommentError sets it again.
                                    offlineEditbar.clearContent();
                                    hideInput();
                                }

                            } else {
                                Toasty.normal(OffLineCampaignActivity.this, "尚未登录或登录已失效！").show();
                                // Routes to login and re-enables sending so the user can retry
                                // after logging in.
                                RouterManager.routerLogin(OffLineCampaignActivity.this, 0);
                                editbarEnable = true;
                            }

                        }

                        @Override
                        public void error(String msg) {
                            // A failed login check must reset the flag, or the send action would
                            // stay blocked.
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {

                // Sharing requires storage write permission, and request code 1 identifies this
                // request.
                MPermissionUtils.requestPermissionsResult(OffLineCampaignActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                // detailBean is null until showSuccess runs, so sharing before the
                                // details arrive only shows a toast.
                                if (detailBean == null)
                                    showToast("当前分享异常！", 1);
                                else {
                                    String realUrl = (String) AppContext.getApp().getConValue("shareUrl");
                                    // The link is the configured base URL, then the activity id,
                                    // then ".html"; for id 42 it ends in "42.html".
                                    String shareUrl = realUrl + detailBean.getActivityID() + ".html";
                                    ShareUtils.getInstance().doShare(OffLineCampaignActivity.this, shareUrl, detailBean.getTitle()
                                            , detailBean.getHeaderImgUrl(), detailBean.getDetailsSum(), new UMShareListener() {
                                                @Override
                                                public void onStart(SHARE_MEDIA share_media) {

                                                }

                                                @Override
                                                public void onResult(SHARE_MEDIA share_media) {
                                                    showToast("分享成功！", 3);
                                                }

                                                @Override
                                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                    showToast("分享失败！", 1);
                                                }

                                                @Override
                                                public void onCancel(SHARE_MEDIA share_media) {

                                                }
                                            });
                                }

                            }

                            @Override
                            public void onPermissionDenied() {
                                // Denial shows a tips dialog instead of sharing.
                                MPermissionUtils.showTipsDialog(OffLineCampaignActivity.this);
                            }
                        });

            }
        });

        // Created before the adapter so showCommentSuccess can refill the same list later.
        mList = new ArrayList<>();

        campaginDetailCommentLv.setAdapter(new CommonAdapter<CampaignCommentBean>(this, R.layout.item_comment, mList) {
            @Override
            protected void convert(ViewHolder holder, CampaignCommentBean bean, int position) {
                holder.setText(R.id.nickName, bean.getName());
                holder.setText(R.id.content, bean.getComment());
                holder.setText(R.id.publish_date, bean.getShowcreatetime());
                ImageView imageView = holder.getView(R.id.head_icon);
                // Loads through the application context, which ties the request to the application
                // lifecycle rather than this activity's. The default head icon appears while
                // loading and on error, and the image is cropped to a circle.
                Glide.with(OffLineCampaignActivity.this.getApplicationContext()).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(OffLineCampaignActivity.this.getApplicationContext()))).into(imageView);
            }
        });

    }

    @Override
    public void showLog(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError() {
        campaigndetailMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showSuccess(OffLineCampaignDetailBean bean) {

        // Stored first because setSignUpBtn and the click handlers below read detailBean.
        detailBean = bean;

        // The poster comes from the intent cover, so it is independent of the bean's image fields.
        Glide.with(getApplicationContext()).load(cover).apply(new RequestOptions().placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)).into(campaigndetailPoster);

        // Each empty field hides its view rather than showing a blank line.
        if (StringUtils.isEmpty(detailBean.getTitle()))
            campaigndetailTitle.setVisibility(View.GONE);
        else
            campaigndetailTitle.setText(detailBean.getTitle());

        if (StringUtils.isEmpty(detailBean.getDetailsSum()))
            campaigndetailSummary.setVisibility(View.GONE);
        else
            campaigndetailSummary.setText(detailBean.getDetailsSum());

        if (StringUtils.isEmpty(detailBean.getTime()))
            campaigndetailTime.setVisibility(View.GONE);
        else
            campaigndetailTime.setText(detailBean.getTime());

        // minLike comes from app config; the cast to int means the stored value must be an
        // Integer.
        int minLike = (int) AppContext.getApp().getConValue("minLike");

        if (StringUtils.isEmpty(personNum))
            campaigndetailPerson.setVisibility(View.GONE);
        else {
            // Counts below the threshold are hidden. With minLike 20, "12" hides the view and "25"
            // shows it.
            if (Integer.parseInt(personNum) < minLike)
                campaigndetailPerson.setVisibility(View.GONE);
            else
                campaigndetailPerson.setText(personNum);
        }

        if (StringUtils.isEmpty(detailBean.getAddress()))
            campaigndetailAddress.setVisibility(View.GONE);
        else
            campaigndetailAddress.setText(detailBean.getAddress());

        // The button depends on the bean's statuses, so it is set only after detailBean is
        // assigned.
        setSignUpBtn();

        campaigndetailDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bundle = new Bundle();

                // Copies only time, address, title and the HTML body into a serializable bean for
                // the detail page.
                OffLineDetailBean offLineDetailBean = new OffLineDetailBean(detailBean.getTime()
                        , detailBean.getAddress(), detailBean.getTitle(), detailBean.getActivityDetailsHtml());

                bundle.putSerializable("offlinedetail", offLineDetailBean);

                openActivity(OffLineCampaignDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);

            }
        });

        // Loaded details finish the mask even if the comment reply is still pending.
        campaigndetailMask.setStatus(LoadingLayout.Success);

    }

    @Override
    public void showEmpty() {
        campaigndetailMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setSignUpBtn() {

        // Only an activity status of "1" enters the sign-up status branch. Any other value, null
        // included, disables the button with the final-state text.
        String activityState = detailBean.getStatus();
        String state = detailBean.getSignUpStatus();

        if ("1".equals(activityState)) {

            // Here the sign-up status picks the button: "0" enables it, while "1" and "2" disable
            // it with different texts. An empty status only logs, and any other value leaves the
            // button unchanged.
            if (!StringUtils.isEmpty(state)) {

                if ("0".equals(state)) {
                    campaigndetaiSignUp.setText("立即报名");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_on);
                    campaigndetaiSignUp.setEnabled(true);
                } else if ("1".equals(state)) {
                    campaigndetaiSignUp.setText("已报名");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                    campaigndetaiSignUp.setEnabled(false);
                } else if ("2".equals(state)) {
                    campaigndetaiSignUp.setText("报名已结束");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                    campaigndetaiSignUp.setEnabled(false);
                }

            } else {
                Log.i("SignUpStatus", "SignUpStatus为空");
            }

        } else {
            campaigndetaiSignUp.setText("活动已结束");
            campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
            campaigndetaiSignUp.setEnabled(false);
        }

        // The listener is attached on every call, but a disabled button receives no clicks, so
        // only the enabled state leads to sign-up.
        campaigndetaiSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginUtils.checkLogin(OffLineCampaignActivity.this, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean isLogin) {

                        if (isLogin) {

                            bundle = new Bundle();

                            // The sign-up bean uses the stored userName, not the nickName used for
                            // comments, together with the campaign id and the bean's sign-up
                            // property JSON.
                            String userName = (String) AppContext.getApp().getConValue("userName");
                            SignUpDetailBean signUpDetailBean = new SignUpDetailBean(userName, newsId, detailBean.getSignUpPropsJson());
                            bundle.putSerializable("signupdetail", signUpDetailBean);

                            openActivity(SignUpDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);

                        } else {
                            Toasty.normal(OffLineCampaignActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.routerLogin(OffLineCampaignActivity.this, 0);
                        }

                    }

                    @Override
                    public void error(String msg) {
                        // Errors from the login check are shown as a toast with their message.
                        Toasty.normal(OffLineCampaignActivity.this, msg).show();
                    }
                });

            }
        });

    }

    @Override
    public void showCommentSuccess(List<CampaignCommentBean> list) {
        // An empty comment text on the first item is treated as having no comments, and the
        // section is hidden.
        if (StringUtils.isEmpty(list.get(0).getComment())) {
            campaginDetailCommentLl.setVisibility(View.GONE);
        } else {
            // The list is refilled in place and the adapter notified, because the adapter holds
            // mList itself.
            mList.clear();
            mList.addAll(list);
            ((CommonAdapter) campaginDetailCommentLv.getAdapter()).notifyDataSetChanged();
            campaginDetailCommentLl.setVisibility(View.VISIBLE);
            // Returns the scroll view to the top after the list is refilled.
            offlineDetailScroll.scrollTo(0, 0);
        }
        // Both comment outcomes finish the loading mask once the details have loaded. This lets
        // the page leave the loading state even if the comment reply comes back after the details.
        if (detailBean != null)
            campaigndetailMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showCommentError() {
        // Hides the comment section but still ends loading if the details are in.
        campaginDetailCommentLl.setVisibility(View.GONE);
        if (detailBean != null)
            campaigndetailMask.setStatus(LoadingLayout.Success);
    }

    @Override
    public void showAlbumsError() {
        // An album failure only hides the album row; the rest of the page is unaffected.
        campaigndetailAlbumLl.setVisibility(View.GONE);
    }

    @Override
    public void showAlbums(final List<OffLineCampaignAlbumsBean> beanList) {

        // Skipped when the activity is finishing, so no images are loaded into a closing screen.
        if (!isFinishing()) {
            // Fills up to three thumbnails. One image fills slot one, two images fill slots one
            // and two, and three or more fill all three slots.
            if (beanList.size() == 1) {
                Glide.with(this).load(beanList.get(0).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumOne);
            } else if (beanList.size() == 2) {
                Glide.with(this).load(beanList.get(0).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumOne);
                Glide.with(this).load(beanList.get(1).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumTwo);
            } else {
                Glide.with(this).load(beanList.get(0).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumOne);
                Glide.with(this).load(beanList.get(1).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumTwo);
                Glide.with(this).load(beanList.get(2).getImgUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default))
                        .into(campaigndetailAlbumThree);
            }

            // The click passes the whole list, not only the three shown, to the albums page. The
            // list is cast to Serializable for the bundle.
            campaigndetailAlbumLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle = new Bundle();
                    bundle.putSerializable("albums", (Serializable) beanList);
                    openActivity(OffLineCampaignAlbumsActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });
        }

    }

    @Override
    public void sendCommentError() {
        // Clears the text even on failure and re-enables sending.
        offlineEditbar.clearContent();
        Toasty.normal(this, "发送评论失败，请稍后再试！").show();
        editbarEnable = true;
    }

    @Override
    public void sendCommentSuccess() {
        offlineEditbar.clearContent();
        // Reloads the first comment page so the new comment appears.
        offLineCampaignPresenter.commentHttpInvoke(newsId, "0", newsId, type);
        hideInput();
        Toasty.normal(this, "发送评论成功！").show();
        editbarEnable = true;
    }

    public void showMessage(String msg) {
        Toasty.normal(this, msg).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            if (loginMessage.isLogin()) {
                offLineCampaignPresenter.detailHttpInvoke(newsId);
            } else {
                offLineCampaignPresenter.detailHttpInvoke(newsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both registrations made in onCreate and init.
        BusFactory.getBus().unregister(this);
        unregisterReceiver(myBraodcastReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visit is counted as a pair.
        MobclickAgent.onPageStart("线下活动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("线下活动");
        MobclickAgent.onPause(this);
    }

    class MyBraodcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the same disabled state that setSignUpBtn uses for sign-up status "1".
            if ("signup".equals(intent.getAction())) {
                campaigndetaiSignUp.setText("已报名");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.button_bg_off);
                campaigndetaiSignUp.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the edit bar type is 1, Back first collapses the edit bar and consumes the key;
            // otherwise the screen finishes.
            if (offlineEditbar.getType() == 1) {
                offlineEditbar.changeStateDefault(this);
                return true;
            } else {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
