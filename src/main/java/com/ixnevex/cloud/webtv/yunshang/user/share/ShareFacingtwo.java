/*
 * Face-to-face invite screen that shows the current user's avatar, invite code and nickname, all
 * read from app config. Its share, SMS and copy buttons go to a UserShareUtil built with the qrimg
 * view. onCreate styles the status bar, binds the views and then fills them in initview().
 * onDestroy releases the share helper before the activity is torn down.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

/**
 * 面对面二维码二维码
 */
@Route("share_Facingtwo")
public class ShareFacingtwo extends BaseActivity {

    @BindView(R.id.userImg)
    ImageView userImg;

    @BindView(R.id.share_code)
    TextView share_code;

    @BindView(R.id.describe2)
    TextView describe2;

    @BindView(R.id.qrimg)
    ImageView qrimg;

    @BindView(R.id.username)
    TextView username;


    private UserShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        // On API 23 and up the status bar is drawn white with dark icons; older versions keep the
        // theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //由窗口绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //浅色状态栏，深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the annotated views can be found, and initview()
        // must follow binding because it writes to those views.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        describe2.setText("立刻扫码，我在" + getString(R.string.app_name) + "等你");
        // A missing or failing avatar URL falls back to the default head image, and the loaded
        // image is centre-cropped and made circular.
        String headIcon = (String) AppContext.getApp().getConValue("headicon");
        Glide.with(this).load(headIcon)
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(userImg);
        String code = (String) AppContext.getApp().getConValue("code");
        share_code.setText(code);
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        username.setText(nickName);
        // Created last and used by every button except back, so onClick and onDestroy rely on
        // initview() having run.
        shareUtil = new UserShareUtil(this, 200, qrimg);
    }

    @OnClick({R.id.back, R.id.share_wechat, R.id.share_circle, R.id.share_message, R.id.share_qq, R.id.share_code_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_wechat:
                shareUtil.share("WeiXin");
                break;
            case R.id.share_circle:
                shareUtil.share("Circle");
                break;
            case R.id.share_message:
                shareUtil.sendSMS();
                break;
            case R.id.share_qq:
                shareUtil.share("QQ");
                break;
            case R.id.share_code_copy:
                shareUtil.clipBoard();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the share helper before the base class tears down the activity.
        shareUtil.onDestroy();
        super.onDestroy();
    }
}
