/*
 * Shows the detail screen for one volunteer activity and fills it from the presenter's replies. It
 * sends the user on to sign-up, photo upload, check-in, comment and share pages. initViews reads
 * the intent extras, builds the presenter and the volunteer grid, and requests the detail and,
 * when a user name is stored, the volunteer state. showDetail draws the returned bean and picks
 * which buttons show from its status and sign flags. Most button clicks pass a login check and
 * then a volunteer check, and the reply to that check (showVolunteerState) decides where to go
 * from the isVolunteer and isSign flags set before the request.
 */
package com.elledor.module_practice.activity.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MJavascriptInterface;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 志愿活动详情界面
 */
@Route(path = "/practice/practice_act_detail")
public class PracticeActDetailActivity extends BaseActivity implements PracticeActDetailContract.PracticeActDetailView {
    /**
     * Views bound by ButterKnife through R2 ids; loadMask wraps the page and switches between its
     * loading, success and error states.
     */
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.webView)
    WebView webView;
    @BindView(R2.id.contentLayout)
    CardView contentLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.act_like_btn)
    Button actLikeBtn;
    @BindView(R2.id.upload_picture)
    TextView uploadPicture;
    @BindView(R2.id.sign_volunteer)
    TextView signVolunteer;
    @BindView(R2.id.sign_public)
    TextView signPublic;
    @BindView(R2.id.signOffLayout)
    LinearLayout signOffLayout;
    @BindView(R2.id.actLove)
    TextView actLove;
    @BindView(R2.id.serviceTime)
    TextView serviceTime;
    @BindView(R2.id.expectTime)
    TextView expectTime;
    @BindView(R2.id.joinNum)
    TextView joinNum;
    @BindView(R2.id.street)
    TextView street;
    @BindView(R2.id.endTime)
    TextView endTime;
    @BindView(R2.id.personLayout)
    CardView personLayout;
    @BindView(R2.id.personNum)
    TextView personNum;
    @BindView(R2.id.subTitle)
    TextView subTitle;
    @BindView(R2.id.tag)
    TextView tag;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.parameter)
    TextView parameter;
    @BindView(R2.id.actAddress)
    TextView actAddress;
    @BindView(R2.id.liveCover)
    RoundedImageView liveCover;
    @BindView(R2.id.liveLayout)
    CardView liveLayout;
    /**
     * actId, actTitle, type and instId come from the launching intent; actId goes with every
     * detail, like and sign-up request.
     */
    private String actId;
    private String actTitle;
    private String type;
    /**
     * The stored user name serves as the login token. It is read once when the activity is created
     * and afterwards changed only by the login event handler; an empty value means no user is
     * logged in.
     */
    private String loginToken = CommonUtils.getInstance().getUserName();
    private String instId;
    private PracticeActDetailPresenter presenter;
    /**
     * Set only by the upload button just before its volunteer check, so that reply opens the apply
     * page instead of sign-up; cleared when the reply is handled or fails.
     */
    private boolean isSign = false;
    /**
     * Backing list of the avatar adapter; showDetail clears and refills it in place so the adapter
     * keeps pointing at the same list.
     */
    private List<PracticeVolunteerBean> volunteers = new ArrayList<>(); // 已报名志愿者集合
    private CommonAdapter<PracticeVolunteerBean> volunteerAdapter;
    /**
     * Last detail received; null until the first showDetail, which is why the share button checks
     * it.
     */
    private PracticeAcitivityBean activityBean;
    /**
     * Marks the next volunteer check reply as a background state refresh; because one flag covers
     * this, the first reply to arrive after it is set is the one consumed.
     */
    private boolean isVolunteer;
    /**
     * Used for the check-in flow's runtime requests: location first, then the camera for the scan
     * page.
     */
    RxPermissions permissions;
    /**
     * Latest volunteer check reply, kept so the sign-up dialog's button can read the volunteer id
     * when pressed.
     */
    private PracticeIsVolunteerBean volunteerInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_act_detail;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Delegates to the base class's immersion bar setup; the bar passed in is not used here.
        initImmersionBar();
    }

    /**
     * No presenter is handed to the base class; initViews builds a PracticeActDetailPresenter
     * directly and keeps it in the presenter field.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Extras: id, title (falls back to 活动详情 when empty), type ("1" switches the host label to
        // 爱心对接) and instId (passed on to the volunteer registration page).
        actId = getIntent().getStringExtra("id");
        actTitle = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        instId = getIntent().getStringExtra("instId");
        // The presenter is created before the bus registration because every bus handler below
        // calls it.
        presenter = new PracticeActDetailPresenter(this);
        // Registered here and unregistered in onDestroy; both handlers run on the main thread.
        BusFactory.getBus().register(this);
        permissions = new RxPermissions(this);
        // The page starts in the loading state until showDetail or showDetailMessage switches it.
        loadMask.setStatus(LoadingLayout.Loading);
        if (StringUtils.isEmpty(actTitle)) {
            title.setText("活动详情");
        } else {
            title.setText(actTitle);
        }
        // Sign-up avatars are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Each cell shows the volunteer's logo, with the default head drawable while loading or on
        // error, and the volunteer's name.
        volunteerAdapter = new CommonAdapter<PracticeVolunteerBean>(this, R.layout.practice_item_act_detail, volunteers) {
            @Override
            protected void convert(ViewHolder holder, PracticeVolunteerBean bean, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(PracticeActDetailActivity.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default))
                        .into(cover);
                holder.setText(R.id.name, bean.getName());
            }
        };
        recyclerView.setAdapter(volunteerAdapter);
        // The detail request goes out whether or not a user is logged in; an empty token is sent
        // as it is.
        presenter.loadDetail(actId, loginToken);
        // The volunteer state is fetched only for a stored user name. isVolunteer is set first so
        // the reply just updates volunteerInfo and opens nothing.
        if (StringUtils.isNotEmpty(loginToken)) {
            isVolunteer = true;
            presenter.checkVolunteer(loginToken);
        }
    }

    @Override
    public void showLikeMessage(String message) {
        // Shows the presenter's like reply as a toast.
        showToastWithDuration(message, 4);
    }

    @Override
    protected void initListeners() {
        // Retry on the error page re-sends the detail request with the current actId and token.
        // The button shows a loading text until showDetail or showDetailMessage resets it.
        loadMask.setOnReloadListener(v -> {
            loadMask.setReloadButtonText("加载中...");
            presenter.loadDetail(actId, loginToken);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showLikeCount(int num) {
        // After a like the button is disabled and shows the new count, e.g. 12 gives "12人喜欢".
        actLikeBtn.setEnabled(false);
        actLikeBtn.setText(num + "人喜欢");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDetail(PracticeAcitivityBean bean) {
        // Switches the mask to content and restores the retry text that the reload listener
        // changed.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Stored for the share, sign and check-in handlers, which read its fields later.
        activityBean = bean;
        // The refresh flag is set by a type 1 PracticeActRefresh event. The first detail after it
        // is forwarded as PracticeSignRefresh with the new bean, and the flag is cleared so later
        // loads don't post again.
        if(refresh){
            BusFactory.getBus().post(new Event.PracticeSignRefresh(activityBean));
            refresh = false;
        }
        // The cover loads through the application context with the default cover drawable as
        // placeholder.
        Glide.with(getApplicationContext())
                .load(bean.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                .into(cover);
        subTitle.setText(bean.getName());
        // signinType 0 labels the activity as location check-in; every other value, including 1
        // and 2, reads as code-scan check-in.
        if (activityBean.getSigninType() == 0) {
            parameter.setText("定位签到  " + bean.getHitCount() + "人感兴趣  " + bean.getCommentCount() + "评论");
        } else {
            parameter.setText("扫码签到  " + bean.getHitCount() + "人感兴趣  " + bean.getCommentCount() + "评论");
        }
        // Type names are joined with "、", e.g. names A, B, C give "A、B、C"; with no types the tag
        // is hidden.
        if (bean.getTypes() != null && bean.getTypes().size() > 0) {
            tag.setVisibility(View.VISIBLE);
            StringBuilder tabTitle = new StringBuilder();
            for (int i = 0; i < bean.getTypes().size(); i++) {
                if (i == 0) {
                    tabTitle.append(bean.getTypes().get(i).getName());
                } else {
                    tabTitle.append("、").append(bean.getTypes().get(i).getName());
                }
            }
            tag.setText(tabTitle.toString());
        } else {
            tag.setVisibility(View.GONE);
        }
        // Settings are applied again on every detail load, before the HTML is loaded.
        initWebSettings();
        // The HTML is rewritten by processHtmlContent and loaded with a null base URL. Its image
        // URLs are handed to a JavaScript bridge exposed to the page as imagelistener, and
        // MyWebViewClient then handles image blocking and links.
        if (StringUtils.isNotEmpty(bean.getContent())) {
            contentLayout.setVisibility(View.VISIBLE);
            String content = processHtmlContent(bean.getContent());
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            webView.addJavascriptInterface(new MJavascriptInterface(this, StringUtils.getImageUrlsFromHtml(content)), "imagelistener");
            webView.setWebViewClient(new MyWebViewClient());
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        actAddress.setText("地址：" + bean.getAddress());
        actLove.setText("爱心分数：" + bean.getScore() + "分");
        endTime.setText("招募截止：" + DateUtils.formatChineseDateTimeStrict(bean.getEndTime()));
        // An empty registration start or deadline is passed to the formatter as an empty string;
        // the two parts are joined with " -".
        serviceTime.setText("服务时间：" + DateUtils.formatChineseDateTime(StringUtils.isEmpty(bean.getRegistrationStart()) ? "" : bean.getRegistrationStart())
                + " -" + DateUtils.formatChineseDateTime(StringUtils.isEmpty(bean.getRegistrationDeadline()) ? "" : bean.getRegistrationDeadline()));
        // actSignType 1 hides the expected hours; any other value shows serviceTime in hours.
        if (bean.getActSignType() == 1) {
            expectTime.setVisibility(View.GONE);
        } else {
            expectTime.setVisibility(View.VISIBLE);
            expectTime.setText("预计服务时长：" + bean.getServiceTime() + "小时");

        }
        joinNum.setText(bean.getVolunteerNum() + "/" + bean.getQuantityDemanded());
        // type "1" from the intent labels the source as 爱心对接, anything else as 主办单位.
        if (StringUtils.isNotEmpty(type) && "1".equals(type)) {
            street.setText("爱心对接：" + bean.getSource());
        } else {
            street.setText("主办单位：" + bean.getSource());
        }
        // A demand of 0 reads as unlimited: 3 volunteers with demand 0 show "3/不限", and with
        // demand 10 show "3/10".
        if (bean.getQuantityDemanded() == 0) {
            joinNum.setText(bean.getVolunteerNum() + "/不限");
        } else {
            joinNum.setText(bean.getVolunteerNum() + "/" + bean.getQuantityDemanded());
        }

        // The avatar grid shows only when the bean carries volunteers; the header count uses
        // volunteerNum, not the list size.
        if (bean.getVolunteers() != null && bean.getVolunteers().size() > 0) {
            personLayout.setVisibility(View.VISIBLE);
            personNum.setText("已报名（" + bean.getVolunteerNum() + "人）");
            volunteers.clear();
            volunteers.addAll(bean.getVolunteers());
            volunteerAdapter.notifyDataSetChanged();
        } else {
            personLayout.setVisibility(View.GONE);
        }
        // Status decides whether the sign-up pair (signOffLayout) or the single upload button
        // shows. isSign 1 and 2 both count as registered. Only isSign 1 with isCheck 0 ever
        // enables upload.
        switch (bean.getStatus()) {
            case "RECRUIT": { // 招募中
                joinNum.setTextColor(getResources().getColor(R.color.global_base));
                // 需求人数为0时视为不限人数
                int limit = bean.getQuantityDemanded() == 0 ? 1000000000 : bean.getQuantityDemanded();
                // Full: both sign buttons are disabled first. isSign 1 swaps in the upload button,
                // and isSign 2 keeps the pair shown with 已报名. Any other isSign re-enables only the
                // public button.
                if (bean.getVolunteerNum() >= limit) { // 已达报名人数上限
                    signVolunteer.setText("报名已满");
                    signPublic.setEnabled(false);
                    signVolunteer.setEnabled(false);
                    if (bean.getIsSign() == 1) {
                        signOffLayout.setVisibility(View.GONE);
                        uploadPicture.setVisibility(View.VISIBLE);
                        if (bean.getIsCheck() == 0) {
                            uploadPicture.setEnabled(true);
                        } else {
                            uploadPicture.setEnabled(false);
                        }
                    } else if (bean.getIsSign() == 2) {
                        signOffLayout.setVisibility(View.VISIBLE);
                        uploadPicture.setVisibility(View.GONE);
                        signPublic.setText("已报名");
                    } else {
                        signOffLayout.setVisibility(View.VISIBLE);
                        uploadPicture.setVisibility(View.GONE);
                        signPublic.setEnabled(true);
                    }
                } else { //未达报名人数上限
                    // Not full: isSign 1 shows upload, enabled by isCheck; isSign 2 shows upload
                    // disabled; anyone else gets both sign buttons enabled.
                    if (bean.getIsSign() == 1) {
                        signOffLayout.setVisibility(View.GONE);
                        uploadPicture.setVisibility(View.VISIBLE);
                        uploadPicture.setText("上传活动照片");
                        signPublic.setText("已报名");
                        signVolunteer.setText("已报名");
                        signPublic.setEnabled(false);
                        signVolunteer.setEnabled(false);
                        if (bean.getIsCheck() == 0) {
                            uploadPicture.setEnabled(true);
                        } else {
                            uploadPicture.setEnabled(false);
                        }
                    } else if (bean.getIsSign() == 2) {
                        signOffLayout.setVisibility(View.GONE);
                        uploadPicture.setVisibility(View.VISIBLE);
                        signPublic.setText("已报名");
                        signVolunteer.setText("已报名");
                        uploadPicture.setText("上传活动照片");
                        signPublic.setEnabled(false);
                        signVolunteer.setEnabled(false);
                        uploadPicture.setEnabled(false);
                    } else {
                        signOffLayout.setVisibility(View.VISIBLE);
                        uploadPicture.setVisibility(View.GONE);
                        signPublic.setEnabled(true);
                        signVolunteer.setEnabled(true);
                    }
                }
                break;
            }
            // Once begun, sign-up is hidden and the upload button shows disabled with 已开始,
            // whatever isSign is.
            case "BEGINNING": // 活动已开始
                signOffLayout.setVisibility(View.GONE);
                uploadPicture.setVisibility(View.VISIBLE);
                uploadPicture.setEnabled(false);
                uploadPicture.setText("已开始");
                break;
            // During service, isSign 1 may upload when isCheck is 0, and isSign 2 sees upload
            // disabled. Everyone else sees both sign buttons disabled as recruitment closed.
            case "SERVICE": // 活动服务中
                if (bean.getIsSign() == 1) {
                    uploadPicture.setText("上传活动照片");
                    signOffLayout.setVisibility(View.GONE);
                    uploadPicture.setVisibility(View.VISIBLE);
                    if (bean.getIsCheck() == 0) {
                        uploadPicture.setEnabled(true);
                    } else {
                        uploadPicture.setEnabled(false);
                    }
                } else if (bean.getIsSign() == 2) {
                    uploadPicture.setText("上传活动照片");
                    signOffLayout.setVisibility(View.GONE);
                    uploadPicture.setVisibility(View.VISIBLE);
                    uploadPicture.setEnabled(false);
                } else {
                    signOffLayout.setVisibility(View.VISIBLE);
                    uploadPicture.setVisibility(View.GONE);
                    signPublic.setText("招募已截止");
                    signVolunteer.setText("招募已截止");
                    signPublic.setEnabled(false);
                    signVolunteer.setEnabled(false);
                }
                break;
            // After the end, registered users keep the upload button under the same isCheck rule;
            // others see it disabled as 服务已结束.
            case "END":// 活动已结束
                joinNum.setTextColor(getResources().getColor(R.color.practice_normal_color));
                if (bean.getIsSign() == 1) {
                    uploadPicture.setText("上传活动照片");
                    signOffLayout.setVisibility(View.GONE);
                    uploadPicture.setVisibility(View.VISIBLE);
                    if (bean.getIsCheck() == 0) {
                        uploadPicture.setEnabled(true);
                    } else {
                        uploadPicture.setEnabled(false);
                    }
                } else if (bean.getIsSign() == 2) {
                    uploadPicture.setText("上传活动照片");
                    signOffLayout.setVisibility(View.GONE);
                    uploadPicture.setVisibility(View.VISIBLE);
                    uploadPicture.setEnabled(false);
                } else {
                    signOffLayout.setVisibility(View.GONE);
                    uploadPicture.setVisibility(View.VISIBLE);
                    uploadPicture.setEnabled(false);
                    uploadPicture.setText("服务已结束");
                }
                break;
            // Any other status, NOT_BEGIN included, shows both sign buttons enabled; the volunteer
            // button checks NOT_BEGIN itself on click.
            default:
                joinNum.setTextColor(getResources().getColor(R.color.practice_normal_color));
                signOffLayout.setVisibility(View.VISIBLE);
                uploadPicture.setVisibility(View.GONE);
                signPublic.setEnabled(true);
                signVolunteer.setEnabled(true);
                break;
        }
        // isLike 0 means not yet liked, so only then is the like button enabled; the count comes
        // from fabulous.
        if (bean.getIsLike() == 0) {
            actLikeBtn.setEnabled(true);
        } else {
            actLikeBtn.setEnabled(false);
        }
        actLikeBtn.setText(bean.getFabulous() + "人喜欢");
    }

    /**
     * On a login change the token is reread on login or emptied on logout, and the detail is
     * reloaded. A background volunteer check goes out with isVolunteer set, and unlike initViews
     * it is sent even with an empty token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.getLoggedIn()) {
                loginToken = CommonUtils.getInstance().getUserName();
            } else {
                loginToken = "";
            }
            presenter.loadDetail(actId, loginToken);
            isVolunteer = true;
            presenter.checkVolunteer(loginToken);
        }
    }

    @Override
    public void showDetailMessage(String message) {
        // The network is checked first, so offline always shows the network error whatever the
        // message. A message containing 暂无 shows the empty-content image; any other shows the
        // content error image.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(message);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(message);
        }
    }

    @Override
    public void showSignUpResult(boolean state) {
        // A successful sign-up reloads the detail so the buttons reflect the new isSign; a failure
        // only shows a toast.
        if (state) {
            showToastWithDuration("报名成功！", 4);
            presenter.loadDetail(actId, loginToken);
        } else {
            showToastWithDuration("报名失败，请稍后再试！", 4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers login or refresh events to this activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. With none left the activity finishes, and
        // the key is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The visit is logged on pause and its start marked on resume, both under the page name
        // "practiceActDetail".
        ActionLogUtils.getInstance().logPageVisit(this, "practiceActDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceActDetail");
    }

    @OnClick({R2.id.back_btn, R2.id.share_btn, R2.id.act_like_btn, R2.id.sign_public, R2.id.sign_volunteer, R2.id.upload_picture, R2.id.sign_enter_btn,
            R2.id.comment, R2.id.cover_layout})
    public void onViewClicked(View view) {
        // Dispatches by view id; the branches that need a user go through the stored token or
        // checkUserLogin first.
        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            finish();
        } else if (viewId == R.id.share_btn) {
            // Sharing needs the detail loaded; before showDetail the tap is ignored.
            if(activityBean!=null){
                new MShareBoard(PracticeActDetailActivity.this,actId,activityBean.getName(),activityBean.getLogo(),"",
                        CommonUtils.getInstance().getBannerId(), 26).showPopupWindow();
            }
        } else if (viewId == R.id.act_like_btn) {
            // Like checks only the stored token; with none it opens the login page and shows a
            // not-logged-in toast.
            if (StringUtils.isEmpty(loginToken)) {
                RouterManager.navigateToLoginDelayed(PracticeActDetailActivity.this, 0);
                Toasty.normal(PracticeActDetailActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
            } else {
                presenter.likeAct(actId, loginToken);
            }
        } else if (viewId == R.id.sign_public) { // 公众报名
            // As with the volunteer button, the reply leads to registration or to the sign-up
            // dialog.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    // Neither isVolunteer nor isSign is set here, so showVolunteerState treats the
                    // reply as a sign-up request.
                    if (isLogin) {
                        String name = CommonUtils.getInstance().getUserName();
                        presenter.checkVolunteer(name);
                    } else {
                        Toasty.normal(PracticeActDetailActivity.this, "尚未登录或登录已失效！").show();
                        RouterManager.navigateToLoginDelayed(PracticeActDetailActivity.this, 0);
                    }
                }
            });
        } else if (viewId == R.id.sign_volunteer) { // 志愿报名
            // NOT_BEGIN stops sign-up with a toast naming the start time; any other status goes
            // through login and the volunteer check.
            if (activityBean.getStatus().equals("NOT_BEGIN")) {
                showToastWithDuration("报名活动将于" + activityBean.getStartTime() + "开始，敬请期待！", 4);
            } else {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            String name = CommonUtils.getInstance().getUserName();
                            presenter.checkVolunteer(name);
                        } else {
                            Toasty.normal(PracticeActDetailActivity.this, "尚未登录或登录已失效！").show();
                            RouterManager.navigateToLoginDelayed(PracticeActDetailActivity.this, 0);
                        }
                    }
                });
            }
        } else if (viewId == R.id.upload_picture) {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        // isSign is set before the request so the reply opens the apply page.
                        // Without a login this path only opens the login page, with no toast.
                        isSign = true;
                        String name = CommonUtils.getInstance().getUserName();
                        presenter.checkVolunteer(name);
                    } else {
                        RouterManager.navigateToLoginDelayed(PracticeActDetailActivity.this, 0);
                    }
                }
            });
        } else if (viewId == R.id.comment) { // 评论
            // Comments open on their own page, keyed by the activity id.
            Bundle bundle = new Bundle();
            bundle.putString("id", actId);
            RouterManager.navigateToPathWithBundle("/practice/practice_comment", bundle);
        } else if (viewId == R.id.cover_layout) {
            // 点击封面不做处理
        } else if (viewId == R.id.sign_enter_btn) {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String message) {

                }

                @SuppressLint("CheckResult")
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        // Check-in needs fine location permission; a denial ends the flow with no
                        // message.
                        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(granted -> {
                                    if (!granted) {
                                        return;
                                    }
                                    // Only a user with isSign 1 inside the registration window may
                                    // check in. signinType 0 opens location sign with the whole
                                    // bean, and 1 or 2 opens the QR code page with the volunteer
                                    // id. Any other type asks for the camera, then opens the
                                    // scanner.
                                    if(activityBean.getIsSign() == 1) {
                                        // The window runs from registrationStart to
                                        // registrationDeadline, with the margin applied inside
                                        // DateUtils.
                                        if(DateUtils.isNowBetweenWithMargin(activityBean.getRegistrationStart(),activityBean.getRegistrationDeadline())) { //是否在签到时间范围内
                                            if (activityBean.getSigninType() == 0) { //根据签到类型进行页面跳转
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("bean", activityBean);
                                                RouterManager.navigateToPathWithBundle("/practice/practice_sign_home", bundle);
                                            } else if (activityBean.getSigninType() == 1 || activityBean.getSigninType() == 2) {
                                                Bundle bundle = new Bundle();
                                                // The volunteer id comes from the bean's vol object
                                                // and is passed as a string.
                                                bundle.putString("volId", activityBean.getVol().getId() + "");
                                                bundle.putBoolean("isHome", false);
                                                RouterManager.navigateToPathWithBundle("/practice/practice_qr_code", bundle);
                                            } else {
                                                permissions.request(Manifest.permission.CAMERA).subscribe(granted1 -> {
                                                    if (granted1)
                                                        RouterManager.navigateToPath("/practice/practice_scan");
                                                });
                                            }
                                        }else{
                                            showToastWithDuration("服务尚未开始或已经截止！", 4);
                                        }
                                    }else{
                                        showToastWithDuration("您尚未报名该活动！", 4);
                                    }
                                });
                    } else {
                        Toasty.normal(PracticeActDetailActivity.this, "尚未登录或登录已失效！").show();
                        RouterManager.navigateToLoginDelayed(PracticeActDetailActivity.this, 0);
                    }
                }
            });

        }
    }

    /**
     * Adapts the detail HTML for a narrow WebView: images are capped at full width, videos get
     * width 100% and auto height, and div.titleDivs blocks are removed. Jsoup.parse wraps the
     * fragment in a whole document, so the result includes html, head and body tags.
     */
    private String processHtmlContent(String html) {
        Element doc = Jsoup.parse(html);
        // 获取所有图片
        for (Element image : doc.select("img")) {
            image.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        // 获取所有视频
        for (Element video : doc.select("video")) {
            video.attr("width", "100%").attr("height", "auto");
        }
        doc.select("div.titleDivs").remove();
        doc.toString();
        return doc.toString();
    }

    /**
     * JavaScript is enabled for the imagelistener bridge. Network images start blocked and are
     * unblocked in MyWebViewClient.onPageFinished according to the connection.
     */
    private void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The stored fontSize index defaults to 2, which setTextSize maps to 100% zoom.
        int size = SpfManager.getInstance(this).getInt("fontSize", 2);
        setTextSize(size);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setSavePassword(false);
    }

    /**
     * Maps the font index to a zoom percent: 0 gives 50, 1 gives 75, 2 gives 100, 3 gives 150 and
     * 4 gives 200; any other index leaves the current zoom unchanged.
     */
    private void setTextSize(int id) {
        switch (id) {
            case 0:
                webView.getSettings().setTextZoom(50);
                break;
            case 1:
                webView.getSettings().setTextZoom(75);
                break;
            case 2:
                webView.getSettings().setTextZoom(100);
                break;
            case 3:
                webView.getSettings().setTextZoom(150);
                break;
            case 4:
                webView.getSettings().setTextZoom(200);
                break;
        }

    }

    /**
     * Governs image loading around each page load and keeps links from loading inside the WebView.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On Wi-Fi images always load; on other connections they load unless the noPicture
            // preference is true.
            if (NetUtil.isWifiConnected(PracticeActDetailActivity.this)) {
                webView.getSettings().setBlockNetworkImage(false);
            } else {
                boolean noPicture = SpfManager.getInstance(PracticeActDetailActivity.this).getBoolean("noPicture", false);
                if (noPicture) {
                    webView.getSettings().setBlockNetworkImage(true);
                } else {
                    webView.getSettings().setBlockNetworkImage(false);
                }
            }
            // Measuring with UNSPECIFIED specs lets the WebView work out its full content size
            // once the page is done.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            webView.measure(w, h);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Images are blocked at the start of every load, so only onPageFinished decides
            // whether they show.
            webView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links open in an external viewer. Returning true keeps the
            // WebView from loading them itself. Any other scheme is blocked by returning true.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // A failure to start the viewer, for example no app handling the link, is caught
                // and printed; the WebView still does not load the URL.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Any PracticeActRefresh reloads the detail. Type 1 also sets refresh so the next showDetail
     * forwards the new bean as PracticeSignRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeActRefresh refresh) {
        if (refresh != null) {
            if(refresh.getType()==1){
                this.refresh = true;
            }
            presenter.loadDetail(actId,loginToken);
        }
    }
    /**
     * Set only by the type 1 refresh event and cleared by the next showDetail.
     */
    private boolean refresh = false; // 用于第一次签到刷新签到界面

    /**
     * 根据返回的志愿者信息来检查报名志愿活动情况
     *
     * @param bean 志愿者信息相关
     */
    @Override
    public void showVolunteerState(PracticeIsVolunteerBean bean) {
        // Stored before any early return, so even a background refresh updates what the PASS
        // dialog later reads.
        this.volunteerInfo = bean;
        // isVolunteer marks a check made only to refresh state: after login or on page open. Such
        // a reply is consumed here and opens no page and no dialog. It is cleared so the next
        // reply, from a sign-up button, is acted on.
        if (isVolunteer) {
            isVolunteer = false;
            return;
        }
        // A failed check (null) opens nothing, and the upload button's mark goes with it.
        if (bean == null) {
            isSign = false;
            return;
        }
        // The upload path opens the apply page with the user name, actId and volId, and does not
        // look at the volunteer status.
        if (isSign) {
            isSign = false;
            String loginToken = CommonUtils.getInstance().getUserName();
            Bundle bundle = new Bundle();
            bundle.putString("userName", loginToken);
            bundle.putString("id", actId);
            bundle.putString("volId", bean.getVolId() + "");
            RouterManager.navigateToPathWithBundle("/practice/practice_apply",bundle);
        } else {
            // volId 0 means the user is not yet a volunteer. A toast is shown and the registration
            // page opens with isVolunteer true and this activity's instId.
            if(bean.getVolId()==0){
                showToastWithDuration("请先注册成为志愿者！", 4);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isVolunteer",true);
                bundle.putString("instId",instId);
                RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign",bundle);
            }else {
                // For an existing volunteer, NOT_VERIFY only shows a toast and NOT_PASS or DEL
                // send the user back to registration. PASS opens the confirm dialog, and any other
                // status does nothing.
                switch (bean.getStatus()) {
                    case "NOT_VERIFY":// 资格审核中
                        showToastWithDuration("志愿者资格审核中", 4);
                        break;
                    case "NOT_PASS": // 审核未通过
                    case "DEL":
                        showToastWithDuration("请先注册成为志愿者！", 4);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVolunteer",true);
                        bundle.putString("instId",instId);
                        RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign",bundle);
                        break;
                    case "PASS":
                        // 弹出报名确认对话框
                        new OtherDialog.Builder(this)
                                .setContentView(R.layout.practice_act_sign_dialog)
                                .setCloseButton(R.id.negative_btn)
                                .setClickListener(R.id.positive_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AutoTrackerAgent.onViewClickAgent(v);
                                        // volunteerInfo is read when the button is pressed, so it
                                        // uses the latest stored reply; the result comes back
                                        // through showSignUpResult.
                                        presenter.signUp(actId, volunteerInfo.getVolId()+"");
                                    }
                                })
                                .show();
                        break;
                }
            }

        }
    }
}
