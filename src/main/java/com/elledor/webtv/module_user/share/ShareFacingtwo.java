/*
 * Face-to-face invite screen: shows the signed-in user's avatar, name and invite code taken from
 * CommonUtils, and hands the QR ImageView to a UserShareUtil together with the value 200. Each
 * button in onClick is first logged by AutoTrackerAgent. It then either closes the screen or calls
 * the share helper, which shares to a named channel, sends a message share or copies the invite
 * code. The helper is released in onDestroy.
 */
package com.elledor.webtv.module_user.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

@Route(path = "/users/shareFacingtwo")
public class ShareFacingtwo extends BaseActivity {
    private UserShareUtil shareUtil;

    @BindView(R2.id.describe2)
    TextView describe2;
    @BindView(R2.id.userImg)
    ImageView userImg;
    @BindView(R2.id.username)
    TextView username;
    @BindView(R2.id.share_code)
    TextView share_code;
    @BindView(R2.id.qrimg)
    ImageView qrimg;
    private void setupViews() {
        // The invite line is built from the app_name string resource, so it follows the app's
        // label.
        describe2.setText("立刻扫码，我在"+getString(R.string.app_name)+"等你");
        String url = CommonUtils.getInstance().getHeadicon();
        // The avatar is cropped to a circle; a failed load shows the default head image.
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(userImg);
        final String code=CommonUtils.getInstance().getInviteCode();
        share_code.setText(code);
        String name =CommonUtils.getInstance().getUserName();
        username.setText(name);

        // The helper is built last, after the views are filled, and receives qrimg; both onClick
        // and onDestroy use the shareUtil set here.
        shareUtil = new UserShareUtil(this, 200,qrimg);
    }
    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_share_qrcode;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R2.id.back, R2.id.share_wechat, R2.id.share_qq, R2.id.share_message, R2.id.share_circle, R2.id.share_code_copy})
    public void onClick(View view) {
        // Every click is reported to the tracker before it is handled, including the back button.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share_circle) {
            // Channel names are plain strings passed to UserShareUtil.share; ShareHome passes the
            // same names.
            shareUtil.share("Circle");
        } else if (id == R.id.share_wechat) {
            shareUtil.share("WeiXin");
        } else if (id == R.id.share_qq) {
            shareUtil.share("QQ");
        } else if (id == R.id.share_message) {
            shareUtil.shareMessage();
        } else if (id == R.id.share_code_copy) {
            shareUtil.copyInviteCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the helper before the base class tears the activity down.
        shareUtil.release();
        super.onDestroy();
    }
}
