/*
 * Shows a personal center screen whose layout depends on the "status" intent extra: status 1 shows
 * the volunteer views and loads the volunteer's detail, and other values show a reduced layout
 * filled from the cached user profile. PracticeScoreMinePresenter does the loading and reports
 * back through showDetail, showLoadError and the toast callbacks. Changing the avatar runs in a
 * fixed order: a head icon click opens PictureSelector, onActivityResult stores the picks and asks
 * for an upload token, onUpTokenLoaded uploads them with QiniuUpload, and presenter.updateHead
 * then leads to showSuccessToast, which reloads the detail. Event-bus refresh events can switch
 * the status or trigger a reload.
 */
package com.elledor.module_practice.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.score.mine.PracticeScoreMineContract;
import com.elledor.module_practice.score.mine.PracticeScoreMinePresenter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/practice/practice_center")
public class PracticeCenterActivity extends BaseActivity implements PracticeScoreMineContract.PracticeScoreMineView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.score_layout)
    LinearLayout scoreLayout;
    @BindView(R2.id.vol_tag)
    ImageView volTag;
    @BindView(R2.id.score_year)
    TextView scoreYear;
    @BindView(R2.id.score_rank)
    TextView scoreRank;
    @BindView(R2.id.score_integral)
    TextView scoreIntegral;
    @BindView(R2.id.score_exchange)
    TextView scoreExchange;
    @BindView(R2.id.score_act)
    TextView scoreAct;
    @BindView(R2.id.score_upload)
    TextView scoreUpload;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.divider1)
    View divider1;
    @BindView(R2.id.divider2)
    View divider2;
    @BindView(R2.id.divider3)
    View divider3;
    @BindView(R2.id.divider3_5)
    View divider35;
    @BindView(R2.id.vol_info_layout)
    RelativeLayout volInfoLayout;
    @BindView(R2.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.captain_tag)
    ImageView captainTag;
    @BindView(R2.id.my_order)
    TextView myOrder;

    //个人信息
    @BindView(R2.id.head_icon)
    ImageView headIcon;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.vol_level_tag)
    ImageView volLvTag;
    @BindView(R2.id.act_num)
    TextView actNum;

    @BindView(R2.id.service_duration)
    TextView serviceDuration;

    /**
     * Built by hand in initViews, because createPresenter returns null; every load, token request
     * and avatar update goes through it.
     */
    private PracticeScoreMinePresenter presenter;

    /**
     * Read from the "id" extra and passed to every detail load and most target screens; the rank
     * entries parse it with Integer.parseInt.
     */
    private String volunteerId;//志愿者ID
    /**
     * Value 1 selects volunteer mode, 2 selects a non-volunteer layout without the bottom bar, and
     * any other value shows the bottom bar; refresh events can overwrite it with 2.
     */
    private int status;//志愿者身份的状态
    /**
     * Set only by updateStatusViews, so it always agrees with the status last rendered; forwarded
     * to the my-activities screen.
     */
    private boolean isVolunteer;//是否是志愿者
    private String instId;
    private String userName;//用户名

    /**
     * Holds the images picked in onActivityResult until an upload token arrives; it is cleared and
     * refilled on each new pick, so only the latest selection is uploaded.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    @Override
    public void showErrorToast(String msg) {
        // The loading dialog opened before an avatar upload has to be closed on every outcome,
        // including this failure path.
        dismissLoadingDialogs();
        showToast(msg);
    }

    @Override
    public void showSuccessToast(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        // Reloads the detail after a reported success so the screen shows the changed data, for
        // example the new avatar after updateHead.
        presenter.loadDetail(volunteerId);
    }



    /**
     * Null until the first showDetail call; the service team and level click handlers check for
     * null and fall back to a toast or zeros.
     */
    private PracticeVolunteerDetailBean volunteerDetail;
    @Override
    @SuppressLint("SetTextI18n")
    public void showDetail(PracticeVolunteerDetailBean detail) {
        // Switches the mask from the Loading state set in updateStatusViews to the content; the
        // retry text is set here so that a later error shows it.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        volunteerDetail = detail;
        //设置信息
        RequestOptions options = new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).circleCrop();
        Glide.with(this).load(detail.getLogo()).apply(options).into(headIcon);
        name.setText(detail.getName());
        // The two score views show the annual and total scores in that order, turned into text by
        // appending an empty string.
        scoreYear.setText(volunteerDetail.getAnnualScore() + "");
        scoreRank.setText(volunteerDetail.getTotalScore() + "");
        serviceDuration.setText(DateUtils.formatHalfHours(volunteerDetail.getServiceTimes()));
        // Levels 0 to 5 each get their own badge; any other value, such as 7 or -1, falls to the
        // default and shows the level-five badge.
        switch (volunteerDetail.getLevel()) {
            case 0:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_zero_icon);
                break;
            case 1:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_one_icon);
                break;
            case 2:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_two_icon);
                break;
            case 3:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_three_icon);
                break;
            case 4:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_four_icon);
                break;
            case 5:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_five_icon);
                break;
            default:
                volLvTag.setImageResource(R.drawable.practice_volunteer_level_five_icon);
                break;
        }

        actNum.setText(volunteerDetail.getServiceNums() + "");

        // The captain tag shows only when the role is exactly "CAPTAIN"; a null, empty or any
        // other role hides it.
        if (!StringUtils.isNotEmpty(detail.getRole())) {
            captainTag.setVisibility(View.GONE);
        } else {
            if (detail.getRole().equals("CAPTAIN")) {
                captainTag.setVisibility(View.VISIBLE);
            } else {
                captainTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_center;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }


    @Override
    protected void initViews() {
        // The presenter and the event-bus registration have to exist before updateStatusViews,
        // which may call loadDetail at once and can be re-run by refresh events.
        presenter = new PracticeScoreMinePresenter(this);
        BusFactory.getBus().register(this);
        // Each extra is read once here; userName, volunteerId and instId can stay null when the
        // caller leaves them out and are forwarded as they are.
        userName=getIntent().getStringExtra("userName");
        volunteerId = getIntent().getStringExtra("id");
        status = getIntent().getIntExtra("status", 0);
        instId=getIntent().getStringExtra("instId");
        String name=getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the default page title.
        if (StringUtils.isEmpty(name)){
            title.setText("个人中心");
        }else {
            title.setText(name);
        }

        updateStatusViews();
    }

    /**
     * 根据志愿者状态显示不同的View
     */
    private void updateStatusViews(){
        // The my-order entry is hidden only when the site id equals 140; the same check hides the
        // exchange entry in volunteer mode.
        if(CommonUtils.getInstance().getSiteId()==140){
            myOrder.setVisibility(View.GONE);
        }else {
            myOrder.setVisibility(View.VISIBLE);
        }

        if (status == 1) {//志愿者
            // Volunteer mode shows the Loading state until showDetail or showLoadError replaces
            // it.
            loadMask.setStatus(LoadingLayout.Loading);
            isVolunteer = true;
            volInfoLayout.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            divider35.setVisibility(View.VISIBLE);
            scoreAct.setVisibility(View.VISIBLE);
            // This branch does not touch scoreIntegral, so it keeps the visibility from the layout
            // or from an earlier non-volunteer pass.
            scoreUpload.setVisibility(View.VISIBLE);

            if(CommonUtils.getInstance().getSiteId()==140){
                scoreExchange.setVisibility(View.GONE);
            }else {
                scoreExchange.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.GONE);
            volTag.setVisibility(View.VISIBLE);
            volTag.setImageResource(R.drawable.practice_score_volunteer_tag_icon);

            // The header name and avatar in this mode come only from the detail response, not from
            // the cached profile.
            presenter.loadDetail(volunteerId);
        } else {//不是志愿者
            // Nothing is loaded in this mode, so the mask goes straight to Success.
            loadMask.setStatus(LoadingLayout.Success);
            isVolunteer = false;
            // Status 2 hides the bottom layout and uses one tag icon; any other non-1 status shows
            // the bottom layout with the become-volunteer tag icon.
            if (status == 2) {
                bottomLayout.setVisibility(View.GONE);
                volTag.setImageResource(R.drawable.practice_score_judge_tag_icon);
            } else {
                volTag.setImageResource(R.drawable.practice_score_become_volunteer_tag_icon);
                bottomLayout.setVisibility(View.VISIBLE);
            }

            // The level badge is reset to level zero because no detail is loaded in this mode.
            volLvTag.setImageResource(R.drawable.practice_volunteer_level_zero_icon);

            volInfoLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            divider35.setVisibility(View.GONE);
            scoreAct.setVisibility(View.GONE);
            scoreUpload.setVisibility(View.GONE);
            scoreExchange.setVisibility(View.GONE);
            scoreIntegral.setVisibility(View.GONE);

            // Name and avatar come from the locally cached user profile, which stands in for the
            // missing volunteer detail.
            String nickname = CommonUtils.getInstance().getNickName();
            String icon = CommonUtils.getInstance().getHeadicon();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).circleCrop();
            Glide.with(this).load(icon).apply(options).into(headIcon);
            name.setText(nickname);
        }
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying repeats the same detail request with the current volunteerId.
                presenter.loadDetail(volunteerId);
            }
        });
    }

    @Override
    public void showLoadError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // When there is no network, that message wins over the server text; otherwise a message
        // containing the marker "暂无" gets the empty-content image and any other message gets the
        // error image, both showing msg itself.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (msg.contains("暂无")){
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            }else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }

        }
    }




    @Override
    public void onUpTokenLoaded(UpTokenBean bean, boolean showError) {
        if (selectedMedia == null || selectedMedia.size() < 1) {
            showToast("头像出错！");
            dismissLoadingDialogs();
        }

        // A null token leads to one more token request with showError set to true, so a failure of
        // that retry shows a toast through onUpTokenFailed.
        if (bean == null) {
            presenter.requestUpToken(true);
        } else {
            List<UploadBean> lists = new ArrayList<>();
            // Each selected image becomes one UploadBean with type 2, its compressed file path and
            // position 0; the picker allows one image, so normally there is one entry.
            for (int i = 0; i < selectedMedia.size(); i++) {
                LocalMedia media = selectedMedia.get(i);
                UploadBean uploadBean = new UploadBean();
                uploadBean.setType(2);
                uploadBean.setPath(media.getCompressPath());
                uploadBean.setPostion(0);
                lists.add(uploadBean);
            }

            // The token and key prefix from the token response are handed to the uploader, which
            // calls back on error or on success with URLs filled in.
            QiniuUpload.getInstance().uploadBeans(lists, bean.getUptoken(), bean.getPrefix(), new UploadResultListener() {
                @Override
                public void onError() {
                    dismissLoadingDialogs();
                    showToast("上传头像出错");
                }

                @Override
                public void onSuccess(List<UploadBean> lists) {
                    StringBuilder strResult = new StringBuilder();
                    // The uploaded URLs are joined with commas and no trailing comma: two URLs "a"
                    // and "b" give "a,b", and one URL gives just that URL.
                    for (int i = 0; i < lists.size(); i++) {
                        if (i == lists.size() - 1) {
                            strResult.append(lists.get(i).getUrl());
                        } else {
                            strResult.append(lists.get(i).getUrl());
                            strResult.append(",");
                        }
                    }
                    // The joined URL string is sent for volunteerId; the presenter's result then
                    // comes back through showSuccessToast or showErrorToast, both of which close
                    // the loading dialog.
                    presenter.updateHead(volunteerId,strResult.toString());
                }

                @Override
                public void onProgress(double percent) {

                }
            });
        }
    }

    @Override
    public void onUpTokenFailed(boolean showError) {
        // The dialog is closed and the toast shown only when showError is true; with false this
        // callback does nothing.
        if (showError) {
            dismissLoadingDialogs();
            showToast("上传失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the same request code passed to forResult in the head icon click handler, so only
        // picker results get here.
        if (requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // An empty or null result, such as a cancelled picker, leaves the previous selection
            // and starts no upload.
            if (result != null && result.size() > 0) {
                showLoadingDialog();
                selectedMedia.clear();
                selectedMedia.addAll(result);
                presenter.requestUpToken(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the bus stops delivering refresh events to a
        // finished activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking uses the same "practiceCenter" key for the start in onResume and the visit
        // in onPause, so the two calls pair up.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceCenter");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceCenter");
    }

    @OnClick({R2.id.back_btn,R2.id.become_btn,R2.id.shop_btn,R2.id.score_upload,R2.id.score_act,R2.id.score_service_team,
            R2.id.score_exchange,R2.id.score_integral,R2.id.head_icon,R2.id.rank_layout,R2.id.time_layout,R2.id.vol_level_tag,
            R2.id.act_layout,R2.id.my_order})
    public void onViewClicked(View view) {
        // Views are told apart by their R ids, while the binding annotation uses R2 ids.
        int id=view.getId();
        if (id==R.id.back_btn){
            finish();
        }else if (id==R.id.become_btn){
            // The sign-up screen always gets isVolunteer true together with the current instId.
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isVolunteer",true);
            bundle1.putString("instId",instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_volunteer_sign",bundle1);
        }else if (id==R.id.shop_btn){
            // The shop opens only after a login check: a logged-in user goes to the shop with id
            // and userName, and anyone else is sent to login with a delay of 0.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String userInfo) {

                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", volunteerId);
                        bundle.putString("userName", userName);
                        RouterManager.navigateToPathWithBundle("/practice/practice_score_shop", bundle);
                    } else {
                        RouterManager.navigateToLoginDelayed(PracticeCenterActivity.this, 0);
                    }
                }
            });


        } else if(id==R.id.my_order){
            Bundle bundle = new Bundle();
            bundle.putString("id", volunteerId);
            bundle.putString("userName", userName);
            // The volunteer flag here is worked out from status directly rather than read from the
            // isVolunteer field; both match after updateStatusViews.
            bundle.putBoolean("isVolunteer", status == 1 ? true : false);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_order_mine", bundle);
        }else if (id==R.id.score_service_team){
            // A missing detail or an empty org list gives the same toast; exactly one org opens
            // that team's detail page with its id as a string, and two or more open the team list,
            // which also gets the status.
            if (volunteerDetail!=null){
                if (volunteerDetail.getOrgs()!=null&&volunteerDetail.getOrgs().size()>0){
                    if (volunteerDetail.getOrgs().size()==1){
                        Bundle bundleTeam = new Bundle();
                        bundleTeam.putString("volId", volunteerId);
                        bundleTeam.putString("instId", instId);
                        bundleTeam.putString("title", "我的服务队");
                        bundleTeam.putString("orgId", volunteerDetail.getOrgs().get(0).getId() + "");
                        bundleTeam.putBoolean("isMine", true);
                        RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundleTeam);
                    }else {
                        Bundle bundleTeam = new Bundle();
                        bundleTeam.putString("volId", volunteerId);
                        bundleTeam.putString("instId", instId);
                        bundleTeam.putString("title", "我的服务队");
                        bundleTeam.putInt("status", status);
                        bundleTeam.putBoolean("isMine", true);
                        RouterManager.navigateToPathWithBundle("/practice/practice_team_list", bundleTeam);
                    }
                }else {
                    showToast("您尚未加入任何服务队!");
                }

            }else {
                showToast("您尚未加入任何服务队!");
            }
        }else if (id==R.id.score_act){
            Bundle bundle = new Bundle();
            bundle.putString("id", volunteerId);
            bundle.putString("userName", userName);
            bundle.putBoolean("isVolunteer", isVolunteer);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_my_act", bundle);
        }else if (id==R.id.score_upload){
            Bundle bundle = new Bundle();
            bundle.putString("volId", volunteerId);
            bundle.putString("userName", userName);
            bundle.putString("actId", "");
            RouterManager.navigateToPathWithBundle("/practice/practice_apply", bundle);
        }else if (id==R.id.score_exchange){
            Bundle bundle = new Bundle();
            bundle.putString("id", volunteerId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_my_shop", bundle);
        }else if(id==R.id.score_integral){

            Bundle bundle = new Bundle();
            bundle.putString("id", volunteerId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_bill", bundle);
        }else if(id==R.id.head_icon){
            // Only volunteers can change the avatar: the picker allows one image, a fixed 1:1 crop
            // and compression, and returns through onActivityResult with code 188.
            if (status==1) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .isCamera(true)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .circleDimmedLayer(false)
                        .cropWH(80, 80)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .enableCrop(true)
                        .compress(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .minimumCompressSize(100)
                        .forResult(188);
            }
        }else if (id==R.id.rank_layout){
            // The time, activity and rank entries open the same rank screen and differ only in the
            // type value: 1, 2 and 3.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putInt("id", Integer.parseInt(volunteerId));
            RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
        }else if (id==R.id.act_layout){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            // The rank screen takes the id as an int.
            bundle.putInt("id", Integer.parseInt(volunteerId));
            RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
        }else if (id==R.id.time_layout){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("id", Integer.parseInt(volunteerId));
            RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
        }else if (id==R.id.vol_level_tag){
            // The level screen gets the service time and level from the loaded detail, or 0 and 0
            // while no detail has loaded.
            if (volunteerDetail!=null){
                Bundle bundle = new Bundle();
                bundle.putInt("duration", volunteerDetail.getServiceTimes());
                bundle.putInt("level", volunteerDetail.getLevel());
                RouterManager.navigateToPathWithBundle("/practice/practice_level", bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt("duration", 0);
                bundle.putInt("level", 0);
                RouterManager.navigateToPathWithBundle("/practice/practice_level", bundle);
            }
        }
    }


    /**
     * Runs on the main thread because both branches touch views: type 0 sets status to 2 and
     * redraws the non-volunteer layout, and any other type reloads the detail for the current
     * volunteerId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeCenterRefresh refresh) {
        if(refresh!=null){
            if (refresh.getType()==0){
                status=2;
                updateStatusViews();
            }else {
                presenter.loadDetail(volunteerId);
            }
        }
    }

}
