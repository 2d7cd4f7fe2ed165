/*
 * Edits the signed-in user's avatar, sex and email. It reads current values from the app's config
 * store and writes refreshed values back after the server confirms. A commit click goes through
 * UserInfoPresenter to UserInfoModel, and the model's HTTP results come back here as
 * headSuccess/headError, changeSuccess/changeError and userInfoSuccess/userInfoError. When a new
 * avatar was picked, the upload runs first and the profile edit is started only from headSuccess.
 * Every successful path ends with a user-info reload that updates the config store, saves the bean
 * with Hawk, posts a sticky login event and closes the screen, while the fields bitmap,
 * isHeadChanged and isChange carry state from the click to these callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Base64Parse;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Registered with the router under the path "userinfo", so other screens can open it by that
 * string.
 */
@Route("userinfo")
public class UserInfoActivity extends BaseActivity implements UserInfoContract.UserInfoView{


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.head_icon)
    ImageView headIcon;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.sex)
    TextView mSexTv;

    /**
     * Labels shown in the sex picker, in the same order as the codes M, F and C that initView and
     * getSex map from and to.
     */
    private String[] mSex = new String[]{"男","女","保密"};
    /**
     * Index into mSex picked in the dialog; it is reset to the current label's index each time the
     * dialog opens, so confirming without a tap keeps the current value.
     */
    private int mSexIndex = 0;

    private UserInfoPresenter mPresenter;

    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;


    /**
     * Decoded avatar from the last successful picker load; it is base64-encoded and uploaded on
     * commit and stays null until such a load succeeds.
     */
    private Bitmap bitmap;

    /**
     * Set during commit when sex or email differs from the stored values; headSuccess reads it to
     * decide whether a profile edit must follow the avatar upload.
     */
    private boolean isChange = false;
    /**
     * True once a newly picked image has loaded; cleared when an upload fails or no bitmap is
     * held, so the stored avatar is shown again.
     */
    private boolean isHeadChanged = false;

    /**
     * Circle-crop options with the default head drawable as placeholder and error image, shared by
     * every avatar load on this screen.
     */
    private RequestOptions options;

    /**
     * Loading dialog kept open for the whole commit chain; each error callback and userInfoSuccess
     * dismiss it.
     */
    private LoadingDialog.Builder builder;

    /**
     * Sex label as shown when the screen opened, used as the baseline for spotting a change on
     * commit.
     */
    private String sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // From API 23 the status bar is drawn white with dark icons; the light-status-bar flag
        // exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch any @BindView field.
        ButterKnife.bind(this);
        mPresenter = new UserInfoPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("编辑资料");

        String nickName = (String) AppContext.getApp().getConValue("nickName");
        nickname.setText(nickName);
        String sex = (String) AppContext.getApp().getConValue("sex");
        String sexText;
        // Maps the stored code to a label: M gives 男, F gives 女, and C or any other value gives
        // 保密.
        switch (sex){
            case "M":
                sexText = "男";
                break;
            case "F":
                sexText = "女";
                break;
            case "C":
                sexText = "保密";
                break;
            default:
                sexText = "保密";
                break;
        }
        mSexTv.setText(sexText);
        this.sex = sexText;
        String email = (String) AppContext.getApp().getConValue("email");
        // The stored email is shown only as a hint, so the field's text starts empty and an
        // untouched field counts as no email change on commit.
        if (StringUtils.isNotEmpty(email)){
            mEmail.setHint(email);
        }

        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);
        String head_url = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this)
                .load(head_url)
                .apply(options)
                .into(headIcon);
        // Built once and reused for every commit; back can cancel it but a touch outside cannot.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmail.setText("");
                clear.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-image picker with a camera option, 1:1 crop and compression; the
                // pick comes back in onActivityResult under REQUEST_CODE_HEAD.
                PictureSelector.create(UserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .cropWH(80, 80)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .enableCrop(true)
                        .compress(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .minimumCompressSize(100)
                        .forResult(UserInfoActivity.REQUEST_CODE_HEAD);
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the index of the current label so the dialog preselects it; a label that
                // matches nothing falls back to index 0.
                String sex = mSexTv.getText().toString();
                int index = 0;
                for (int i = 0; i < mSex.length; i++) {
                    if (sex.equalsIgnoreCase(mSex[i])){
                        index = i;
                        break;
                    }
                }
                mSexIndex = index;
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
                builder.setTitle("请选择性别");
                // Tapping an item only records the choice; the label changes only when the
                // positive button is pressed.
                builder.setSingleChoiceItems(mSex, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexIndex = which;
                    }
                });
                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSexTv.setText(mSex[mSexIndex]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon once text is entered; it is hidden again only by the clear
                // button, not by deleting the text by hand.
                if (StringUtils.isNotEmpty(s.toString())){
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before each attempt so a value left from an earlier commit can't trigger a
                // profile edit.
                isChange = false;
                builder.show();
                // Avatar path: the email is checked first, then the image is uploaded; any profile
                // edit is started later from headSuccess.
                if (isHeadChanged){
                    if (bitmap != null){
                        String oldEmail = (String) AppContext.getApp().getConValue("email");
                        String input = mEmail.getText().toString();
                        boolean emailChanged = !input.equals(oldEmail) && StringUtils.isNotEmpty(input);
                        if (emailChanged && !StringUtils.isEmail(input)){
                            builder.dismiss();
                            Toasty.normal(UserInfoActivity.this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Recorded now and read in headSuccess, since the upload result arrives
                        // after this click handler has returned.
                        isChange = emailChanged || !mSexTv.getText().toString().equals(sex);
                        //将bitmap进行base64后上传服务器
                        String bitmapToBase64 = Base64Parse.bitmapToBase64(bitmap);
                        mPresenter.upLoadHead(bitmapToBase64);
                    }else{
                        // isHeadChanged is set but no bitmap is held. The dialog is closed, the
                        // stored avatar reloaded and the flag cleared, so the next commit takes
                        // the path without an avatar.
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "头像上传出错！", Toast.LENGTH_SHORT).show();
                        String head_url = (String) AppContext.getApp().getConValue("headicon");
                        Glide.with(UserInfoActivity.this)
                                .load(head_url)
                                .apply(options)
                                .into(headIcon);
                        isHeadChanged = false;
                    }
                }else{
                    // Path without an avatar: a sex label that differs from the baseline, or a
                    // non-empty email that differs from the stored one, marks a change, and an
                    // invalid email stops the commit before any request.
                    String s = mSexTv.getText().toString();
                    if (!s.equals(sex)){
                        isChange = true;
                    }
                    String email = (String) AppContext.getApp().getConValue("email");
                    if (!mEmail.getText().toString().equals(email) && StringUtils.isNotEmpty(mEmail.getText().toString())){
                        isChange = true;
                        if (!StringUtils.isEmail(mEmail.getText().toString())){
                            builder.dismiss();
                            Toasty.normal(UserInfoActivity.this, "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // With nothing changed no request is sent, and the user is asked to pick
                    // something to edit.
                    if (isChange){
                        //提交
                        String userName = (String) AppContext.getApp().getConValue("nickName");
                        // Sends the sex code from getSex, the raw email text and the stored
                        // nickname unchanged.
                        mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), userName);
                    }else{
                        builder.dismiss();
                        Toasty.normal(UserInfoActivity.this, "请选择您要修改的信息！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_HEAD = 188;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_HEAD:
                // Reads the picker's selection from the result intent; a null or empty list leaves
                // the avatar and the flags as they were.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    // Loads the compressed file as a bitmap. The listener keeps the loaded bitmap
                    // and marks the avatar as changed, and returning false lets Glide still place
                    // it into headIcon.
                    Glide.with(this)
                            .asBitmap()
                            .load(result.get(0).getCompressPath())
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // A failed load leaves bitmap and isHeadChanged untouched.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    bitmap = resource;
                                    isHeadChanged = true;
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(headIcon);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 上传图片失败
     */
    @Override
    public void headError(String s) {
        // Upload failed: the dialog is closed, the message shown, the stored avatar restored and
        // isHeadChanged cleared, so the next commit skips the avatar unless a new one is picked.
        builder.dismiss();
        Toasty.normal(UserInfoActivity.this, s, Toast.LENGTH_SHORT).show();
        String head_url = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(UserInfoActivity.this)
                .load(head_url)
                .apply(options)
                .into(headIcon);
        isHeadChanged = false;
    }

    /**
     * 上传图片成功
     */
    @Override
    public void headSuccess() {
        // Branches on isChange set during commit: if sex or email also changed, the profile edit
        // runs next, otherwise the flow goes straight to the user-info reload that ends the chain.
        if (isChange){
            //提交
            String userName = (String) AppContext.getApp().getConValue("nickName");
            mPresenter.changeInfo(getSex(mSexTv.getText().toString()), mEmail.getText().toString(), userName);
        }else{
            String userName = (String) AppContext.getApp().getConValue("userName");
            mPresenter.getUserInfo(userName);
        }
    }

    @Override
    public void changeError(String s) {
        builder.dismiss();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeSuccess() {
        // Retitles the still-open dialog and reloads user info so local state matches the server;
        // the dialog closes in userInfoSuccess or userInfoError.
        builder.setTitle("更新信息...");
        String userName = (String) AppContext.getApp().getConValue("userName");
        mPresenter.getUserInfo(userName);
    }

    @Override
    public void userInfoSuccess(UserInfoBean data) {
        builder.dismiss();
        Toasty.normal(this,"信息修改成功！", Toast.LENGTH_SHORT).show();
        // Without a nickname, a username of at least 7 characters is masked by keeping the first 3
        // characters, replacing characters 3 to 6 with ****, then appending the rest, so
        // abcdefghij becomes abc****hij; shorter names are stored as they are.
        if (StringUtils.isEmpty(data.getNickName())){
            String userName = data.getUsername();
            ((AppContext) getApplication()).getConfData().put("nickName", userName.length() >= 7 ? userName.substring(0, 3) + "****" + userName.substring(7) : userName);
        }else{
            ((AppContext) getApplication()).getConfData().put("nickName", data.getNickName());
        }
        ((AppContext) getApplication()).getConfData().put("userName", data.getUsername());
        ((AppContext) getApplication()).getConfData().put("headicon", data.getLogo());
        ((AppContext) getApplication()).getConfData().put("email", data.getEmail());
        // An empty sex from the server is stored as C, so initView later shows 保密.
        String sex = StringUtils.isEmpty(data.getSex()) ? "C" : data.getSex();
        ((AppContext) getApplication()).getConfData().put("sex", sex);
        ((AppContext) getApplication()).getConfData().put("phoneNum", data.getTelphone());
        // Saves the whole bean under the login key and posts a sticky login event so other screens
        // can refresh, then closes this screen.
        Hawk.put("login", data);
        //更新个人信息
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        finish();
    }

    @Override
    public void userInfoError(String s) {
        builder.dismiss();
        Toasty.normal(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将性别文字转换为接口使用的代码
     */
    private String getSex(String sex){
        // Inverse of the mapping in initView: the label is trimmed first, and any unknown text
        // maps to C.
        switch (sex.trim()){
            case "男":
                return "M";
            case "女":
                return "F";
            case "保密":
                return "C";
            default:
                return "C";
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are reported to both analytics services under the same page name;
        // onPause sends the matching end and pause calls.
        StatService.onResume(this);  //监测Activity
        StatService.onPageStart(this, "资料编辑");
        MobclickAgent.onPageStart("资料编辑");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);  //监测Activity
        StatService.onPageEnd(this, "资料编辑");
        MobclickAgent.onPageEnd("资料编辑");
        MobclickAgent.onPause(this);
    }
}
