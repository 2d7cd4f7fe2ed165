/*
 * Edit-profile screen that shows the cached nickname, sex, email, phone and avatar, lets the user
 * pick a new avatar, choose a sex in a dialog and type a new email, then submits through
 * UserInfoPresenter. Submission is a chain of callbacks: an avatar upload when the picture
 * changed, then a profile update if sex or email changed, then a reload of the user info. The
 * reloaded info is cached in the app config and Hawk, and the screen closes. The flags headChanged
 * and infoChanged carry state from saveProfile into those callbacks, and loadingDialog stays open
 * until a final result or error dismisses it.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.Base64Parse;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

@Route(path = "/users/userInfo",extras = 1)
public class UserInfoActivity extends BaseActivity implements UserInfoContract.UserInfoView {

    @BindView(R2.id.head_icon)
    ImageView headIcon;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.nickname)
    TextView nickname;
    @BindView(R2.id.sex_tv)
    TextView mSexTv;
    @BindView(R2.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R2.id.m_email)
    EditText mEmail;
    @BindView(R2.id.clear)
    ImageView clear;
    @BindView(R2.id.phone_num)
    TextView phoneNum;
    @BindView(R2.id.commit)
    TextView commit;

    /**
     * Labels for the sex dialog; their order matches the M, F and C cases in toSexCode and
     * initData, and selectedSexIndex indexes into this array.
     */
    private String[] sexOptions = {"\u7537", "\u5973", "\u4fdd\u5bc6"};
    /**
     * Index picked in the dialog; reset from the shown label each time the dialog opens and
     * applied only when the confirm button is pressed.
     */
    private int selectedSexIndex = 0;
    private RequestOptions headOptions;
    /**
     * Bitmap of the cropped picture, set together with headChanged once Glide has delivered it.
     */
    private Bitmap selectedBitmap;
    /**
     * Whether sex or email must be sent to the server; reset on each save and read by
     * onAvatarUploaded to choose the next request.
     */
    private boolean infoChanged = false;
    /**
     * True once a newly picked avatar has been loaded; cleared again when the upload fails or no
     * bitmap is available.
     */
    private boolean headChanged = false;
    /**
     * Sex label shown when the screen opened, used to detect whether the user changed it.
     */
    private String originalSex;
    /**
     * createPresenter returns null, so requests go through this field, created in initViews.
     */
    private UserInfoPresenter presenter;

    /**
     * Built in initData and reused for every submission; its message is switched to the update
     * text during the reload step.
     */
    private LoadingDialog.Builder loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_userinfo;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }


    @Override
    protected void initListeners() {
        clear.setOnClickListener(view -> {
            // Each click handler reports the view to AutoTrackerAgent before acting.
            AutoTrackerAgent.onViewClickAgent(view);
            clearEmail(view);
        });
        back.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            closePage(view);
        });
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Opens the picker directly when camera and storage permissions are granted;
                // otherwise shows an explanation dialog whose confirm button also opens the
                // picker.
                if(MPermissionUtils.checkPermissions(UserInfoActivity.this,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                    openPictureSelector();
                }else {
                    new AlertDialog.Builder(UserInfoActivity.this).setTitle("\u63d0\u793a\u4fe1\u606f")
                            .setMessage("\u9009\u62e9\u76f8\u518c\u56fe\u7247\u3001\u62cd\u6444\u56fe\u7247\u9700\u8981\u7528\u6237\u5206\u522b\u6388\u6743\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\u548c\u76f8\u673a\u6743\u9650")
                            .setNegativeButton("\u53d6\u6d88",null)
                            .setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openPictureSelector();
                                }
                            }).show();
                }
            }
        });
        sexLayout.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            showSexDialog(view);
        });
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is only shown here; it is hidden again by clearEmail, not when
                // the text becomes empty.
                if (StringUtils.isNotEmpty(editable.toString())) {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
        commit.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            saveProfile(view);
        });
    }


    @Override
    protected void initViews() {
        // The presenter creates its model in turn; both exist before initData fills the views and
        // enables submission.
        presenter = new UserInfoPresenter(this);
        initData();
    }


    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        // Last step of a successful submission: it caches the returned fields in the app config,
        // stores the bean in Hawk under "login", posts a sticky LoginMessage(true) so subscribers
        // registered later also receive it, and closes the page.
        loadingDialog.dismiss();
        Toasty.normal(this, "\u4fe1\u606f\u4fee\u6539\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        if(StringUtils.isEmpty(userInfoBean.getNickName())){
            String oldNickname = userInfoBean.getUsername();
            // Without a nickname, the username is masked: at 7 or more characters, characters 3 to
            // 6 become four asterisks, so "12345678901" becomes "123****8901". Exactly 7
            // characters gives "123****", and shorter names are kept as they are.
            String newNickName = oldNickname.length() >= 7 ? oldNickname.substring(0, 3) + "****" + oldNickname.substring(7) : oldNickname;
            CommonUtils.getInstance().putAppConfig("nickName", newNickName);
        }else {
            String newNickName = userInfoBean.getNickName();
            CommonUtils.getInstance().putAppConfig("nickName", newNickName);
        }
        CommonUtils.getInstance().putAppConfig("userName", userInfoBean.getUsername());
        CommonUtils.getInstance().putAppConfig("headicon", userInfoBean.getLogo());
        CommonUtils.getInstance().putAppConfig("email", userInfoBean.getEmail());
        CommonUtils.getInstance().putAppConfig("userCheck", userInfoBean.getChecked());
        CommonUtils.getInstance().putAppConfig("userCheckReason", userInfoBean.getFailReason());
        //性别为空时，将字段设置为C
        String sex = StringUtils.isEmpty(userInfoBean.getSex())?"C":userInfoBean.getSex();
        CommonUtils.getInstance().putAppConfig("sex", sex);
        CommonUtils.getInstance().putAppConfig("phoneNum", userInfoBean.getTelphone());
        Hawk.put("login", userInfoBean);
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        finish();
    }

    @Override
    public void onProfileUpdated() {
        // The profile update succeeded. The dialog stays open while the fresh user info is
        // fetched, and onUserInfoLoaded closes it.
        loadingDialog.setMessage("\u66f4\u65b0\u4fe1\u606f...");
        String userName = CommonUtils.getInstance().getUserName();
        presenter.getUserInfo(userName);
    }

    @Override
    public void onUserInfoError(String errorMsg) {
        loadingDialog.dismiss();
        Toasty.normal(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProfileError(String errorMsg) {
        loadingDialog.dismiss();
        Toasty.normal(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAvatarUploaded() {
        // saveProfile set infoChanged before the upload, so sex and email are sent only when they
        // changed; otherwise the user info is reloaded directly.
        if (infoChanged) {
            String nickName = CommonUtils.getInstance().getNickName();
            presenter.updateUserInfo(toSexCode(mSexTv.getText().toString()), mEmail.getText().toString(), nickName);
        } else {
            String userName = CommonUtils.getInstance().getUserName();
            presenter.getUserInfo(userName);
        }
    }

    @Override
    public void onAvatarError(String errorMsg) {
        loadingDialog.dismiss();
        Toasty.normal(this, errorMsg, Toast.LENGTH_SHORT).show();
        //显示原头像
        String headIconUrl = CommonUtils.getInstance().getHeadicon();
        // Restores the cached avatar so the picture the user picked is no longer shown after a
        // failed upload.
        Glide.with(this).load(headIconUrl).apply(headOptions).into(headIcon);
        //还原头像更改标志
        headChanged = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled, and only the first item's compressed path is loaded,
        // matching maxSelectNum(1).
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                Glide.with(this).asBitmap().load(selectList.get(0).getCompressPath()).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // selectedBitmap and headChanged are set only when Glide delivers the
                        // bitmap; onLoadFailed leaves both as they were. Returning false lets
                        // Glide still put the image into headIcon.
                        selectedBitmap = resource;
                        headChanged = true;
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).apply(headOptions).into(headIcon);
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        // Single-image gallery with a camera option, a square crop and compression. The result
        // comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(UserInfoActivity.this)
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
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 初始化View信息
     */
    private void initData() {
        title.setText("\u7f16\u8f91\u8d44\u6599");
        String nickName = CommonUtils.getInstance().getNickName();
        nickname.setText(nickName);
        String sex = CommonUtils.getInstance().getSex();
        String sexCode;
        // Maps the cached code to a label from sexOptions; C and any other code, including an
        // empty one, show the third label.
        switch (sex) {
            case "M":
                sexCode = "\u7537";
                break;
            case "F":
                sexCode = "\u5973";
                break;
            case "C":
                sexCode = "\u4fdd\u5bc6";
                break;
            default:
                sexCode = "\u4fdd\u5bc6";
                break;
        }
        mSexTv.setText(sexCode);
        // originalSex holds the label, not the code, because saveProfile compares it with the
        // TextView text.
        originalSex = sexCode;
        String email = CommonUtils.getInstance().getEmail();
        if (StringUtils.isNotEmpty(email)) {
            // The stored email is shown only as a hint, so the field starts empty, and saveProfile
            // treats an empty field as no email change.
            mEmail.setHint(email);
        }
        String phoneNum = CommonUtils.getInstance().getUserName();
        if (StringUtils.isNotEmpty(phoneNum)) {
            this.phoneNum.setText(StringUtils.formatPhoneNum(phoneNum));
        }
        // Shared by every avatar load so the circular crop, placeholder and error image stay the
        // same.
        headOptions = new RequestOptions().circleCrop().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default).priority(Priority.HIGH);

        String headIcon = CommonUtils.getInstance().getHeadicon();
        //加载头像
        Glide.with(this).load(headIcon).apply(headOptions).into(this.headIcon);

        //提交时的加载框
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("\u63d0\u4ea4\u4e2d...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * 清空邮箱
     */
    private void clearEmail(View view) {
        this.mEmail.setText("");
        clear.setVisibility(View.GONE);
    }

    /**
     * 关闭信息详情界面
     */
    private void closePage(View view) {
        finish();
    }

    /**
     * 选择性别
     */
    private void showSexDialog(View view) {
        String currentSex = mSexTv.getText().toString();
        int currentIndex = 0;
        for (int i = 0; i < sexOptions.length; i++) {
            // Preselects the label currently shown; if the text matches none, the first option is
            // preselected.
            if (currentSex.equalsIgnoreCase(sexOptions[i])) {
                currentIndex = i;
                break;
            }
        }
        selectedSexIndex = currentIndex;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("\u8bf7\u9009\u62e9\u6027\u522b");
        dialog.setSingleChoiceItems(sexOptions, currentIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedSexIndex = which;
            }
        });
        dialog.setPositiveButton("\u786e \u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the TextView changes here; the new sex is sent later by saveProfile.
                mSexTv.setText(sexOptions[selectedSexIndex]);
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 修改用户信息
     */
    private void saveProfile(View view) {
        // Reset on each save so a value left from an earlier attempt cannot trigger an update.
        infoChanged = false;
        loadingDialog.show();
        String headBase64 = null;
        // With a new avatar, the upload goes first; sex and email changes are only recorded in
        // infoChanged and sent later from onAvatarUploaded.
        if (headChanged) {
            Bitmap bitmap = null;
            if (selectedBitmap != null) {
                bitmap = selectedBitmap;
                headBase64 = Base64Parse.bitmapToBase64(bitmap);
                String email = mEmail.getText().toString();
                // An email counts as changed only when it is non-empty and differs from the cached
                // one. An invalid changed email stops the save before anything is uploaded.
                boolean emailChanged = StringUtils.isNotEmpty(email) && !email.equals(CommonUtils.getInstance().getEmail());
                if (emailChanged && !StringUtils.isEmail(email)) {
                    //邮箱不符合规则
                    loadingDialog.dismiss();
                    Toasty.normal(this, "\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                infoChanged = !mSexTv.getText().toString().equals(originalSex) || emailChanged;
                presenter.uploadHead(headBase64);
            } else {
                // headChanged without a bitmap cannot be uploaded, so the pick is discarded and
                // the cached avatar is shown again.
                loadingDialog.dismiss();
                Toasty.normal(this, "\u5934\u50cf\u4e0a\u4f20\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                //显示原头像
                String headIconUrl = CommonUtils.getInstance().getHeadicon();
                Glide.with(this).load(headIconUrl).apply(headOptions).into(headIcon);
                headChanged = false;
            }
        } else {
            //判断是否修改了性别、邮箱
            if (!mSexTv.getText().toString().equals(originalSex)) {
                infoChanged = true;
            }
            String lastEmail = CommonUtils.getInstance().getEmail();
            // An empty field compares unequal to a stored email but fails the non-empty check, so
            // clearing the field alone never sends an update.
            if (!mEmail.getText().toString().equals(lastEmail)) {
                if (StringUtils.isNotEmpty(mEmail.getText().toString())) {
                    infoChanged = true;
                    if (!StringUtils.isEmail(mEmail.getText().toString())) {
                        //邮箱不符合规则
                        loadingDialog.dismiss();
                        Toasty.normal(this, "\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            //判断是否修改了信息
            if (infoChanged) {
                //修改用户信息
                String nickName = CommonUtils.getInstance().getNickName();
                presenter.updateUserInfo(toSexCode(mSexTv.getText().toString()), mEmail.getText().toString(), nickName);
            } else {
                // Nothing changed, so the dialog closes with a prompt and no request is made.
                loadingDialog.dismiss();
                Toasty.normal(this, "\u8bf7\u9009\u62e9\u60a8\u8981\u4fee\u6539\u7684\u4fe1\u606f\uff01", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 给定性别汉字，返回性别码
     */
    private String toSexCode(String sex) {
        String sexCode;
        // Trims the label and maps the three sexOptions labels to M, F and C; any other text
        // becomes C, the same code onUserInfoLoaded stores for an empty sex.
        switch (sex.trim()) {
            case "\u7537":
                sexCode = "M";
                break;
            case "\u5973":
                sexCode = "F";
                break;
            case "\u4fdd\u5bc6":
                sexCode = "C";
                break;
            default:
                sexCode = "C";
                break;
        }
        return sexCode;
    }
}
