/*
 * Home screen of the invite feature. initview() builds a two-tab pager with a TeachFragment page
 * and a FriendListFragment page. It fills the header with the user's avatar and invite code from
 * app config and creates a UserShareUtil with no image view. The header buttons share through that
 * helper, open the face-to-face screen under the route name declared on ShareFacingtwo, or open a
 * bottom sheet with more share targets. The sheet is built on first use and reused afterwards, and
 * onDestroy releases the helper.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.share.mview.ViewPagerForNS;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享首页
 */
@Route("share_Home")
public class ShareHome extends BaseActivity {
    @BindView(R.id.userImg)
    ImageView userImg;

    @BindView(R.id.share_code)
    TextView share_code;

    @BindView(R.id.viewPager)
    ViewPagerForNS viewPager;

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;


    private UserShareUtil shareUtil;

    /**
     * Bottom sheet of share targets. It is null until showBottomDialog() first runs and is then
     * kept for the life of the activity.
     */
    private BottomSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_home);
        // On API 23 and up the status bar is white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //由窗口绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //浅色状态栏，深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initview() uses them.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Tab order fixes the indexes: 0 is the teach page and 1 is the invited-friends list.
        fragmentList.add(TeachFragment.newInstance(""));
        fragmentList.add(FriendListFragment.newInstance());
        viewPager.setAdapter(new ShareVPAdapter(getSupportFragmentManager(), fragmentList));
        // setViewPager comes before the colour and bold settings so that the tab titles exist.
        // Only the first tab's title is made bold here.
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0));
        tablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        tablayout.getTitleView(0).getPaint().setFakeBoldText(true);

        String headIcon = (String) AppContext.getApp().getConValue("headicon");
        // The avatar falls back to the default head image and is shown circular.
        Glide.with(this).load(headIcon)
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(userImg);
        String code = (String) AppContext.getApp().getConValue("code");
        share_code.setText(code);
        // Unlike the face-to-face screen, this helper gets no image view.
        shareUtil = new UserShareUtil(this, 50, null);
    }

    /**
     * Handles the header buttons. The share_facinttow button here and the sheet's share_facingtwo
     * entry both open the same route.
     */
    @OnClick({R.id.back, R.id.share_wechat, R.id.share_circle, R.id.share_message, R.id.share_qq, R.id.share_code_copy
            , R.id.share_facinttow,R.id.nowInvitation})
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
            case R.id.share_facinttow:
                RouterManager.router("share_Facingtwo", this);
                break;
            case R.id.nowInvitation:
                showBottomDialog();
                break;
        }
    }

    /**
     * Builds the sheet only while dialog is null, so the inflated layout and its listener are
     * created once and each later call just shows the sheet again.
     */
    private void showBottomDialog() {
        if (dialog == null) {
            dialog = new BottomSheetDialog(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.share_home_dialoglayout, null);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Six entries map to share channels or to the face-to-face screen. The cancel
                    // view has no case, so a tap on it only reaches the dismissal below.
                    switch (v.getId()) {
                        case R.id.share_friend_cicle:
                            shareUtil.share("Circle");
                            break;
                        case R.id.share_wechat:
                            shareUtil.share("WeiXin");
                            break;
                        case R.id.share_facingtwo:
                            RouterManager.router("share_Facingtwo", ShareHome.this);
                            break;
                        case R.id.share_message:
                            shareUtil.sendSMS();
                            break;
                        case R.id.share_QZ:
                            shareUtil.share("QZ");
                            break;
                        case R.id.share_qq:
                            shareUtil.share("QQ");
                            break;
                    }
                    // Every tap in the sheet, including cancel, closes the sheet if it is still
                    // showing.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            };
            inflate.findViewById(R.id.share_friend_cicle).setOnClickListener(listener);

            inflate.findViewById(R.id.share_wechat).setOnClickListener(listener);

            inflate.findViewById(R.id.share_facingtwo).setOnClickListener(listener);

            inflate.findViewById(R.id.share_message).setOnClickListener(listener);

            inflate.findViewById(R.id.share_QZ).setOnClickListener(listener);

            inflate.findViewById(R.id.share_qq).setOnClickListener(listener);
            inflate.findViewById(R.id.cancle).setOnClickListener(listener);
            dialog.setContentView(inflate);
        }
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the share helper before the base class tears down the activity.
        shareUtil.onDestroy();
        super.onDestroy();
    }
}
