/*
 * Invite home screen: a two-tab pager holds the invite guide (TeachFragment) and the
 * invited-friends list (FriendListFragment), under a header showing the user's avatar and invite
 * code. Share buttons on the page and in a bottom-sheet dialog all go through one UserShareUtil,
 * built with 50 and no QR view. The dialog adds a QZ channel and a face-to-face entry that routes
 * to ShareFacingtwo. It is inflated on first use and reused afterwards. Its item clicks pass
 * through the static onDialogItemClick, so each is tracked before onShareItemClick acts on it and
 * closes the dialog.
 */
package com.elledor.webtv.module_user.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.util.ViewPagerForNS;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/users/shareHome",extras = 1)
public class ShareHome extends BaseActivity {
    private UserShareUtil shareUtil;
    @BindView(R2.id.share_code)
    TextView share_code;
    @BindView(R2.id.userImg)
    ImageView userImg;
    @BindView(R2.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R2.id.viewPager)
    ViewPagerForNS viewPager;
    /**
     * Null until the invite button is first pressed; showShareDialog creates it once and keeps it
     * for the life of the activity.
     */
    private BottomSheetDialog shareDialog;
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_share_home;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    private void setupViews() {
        // List order fixes the pager positions: 0 is the guide and 1 is the friend list.
        // TeachFragment gets an empty html argument.
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(TeachFragment.newInstance(""));
        fragmentList.add(FriendListFragment.newInstance());
        viewPager.setAdapter(new ShareVPAdapter(getSupportFragmentManager(),fragmentList));
        // The tab layout takes its titles and selection from the pager, so the pager adapter has
        // to be set first.
        tablayout.setViewPager(viewPager);
        tablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0));
        tablayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title is made bold, and only here at setup.
        tablayout.getTitleView(0).getPaint().setFakeBoldText(true);
        String url = CommonUtils.getInstance().getHeadicon();
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default)
                        .transform(new GlideCircleTransform(this)))
                .into(userImg);
        final String code=CommonUtils.getInstance().getInviteCode();
        share_code.setText(code);
        // Passes 50 and no ImageView, whereas ShareFacingtwo passes 200 and its QR view.
        shareUtil = new UserShareUtil(this, 50,null);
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

    @OnClick({R2.id.back, R2.id.share_wechat, R2.id.share_qq, R2.id.share_message, R2.id.share_circle, R2.id.share_code_copy,R2.id.nowInvitation,R2.id.share_facinttow})
    public void onClick(View view) {
        // Page clicks are tracked here before dispatch; dialog clicks are tracked separately in
        // onDialogItemClick.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }  else if (id == R.id.nowInvitation) {
            // Opens the bottom sheet instead of sharing directly.
            showShareDialog();
        } else if (id == R.id.share_circle) {
            shareUtil.share("Circle");
        } else if (id == R.id.share_wechat) {
            shareUtil.share("WeiXin");
        } else if (id == R.id.share_qq) {
            shareUtil.share("QQ");
        } else if (id == R.id.share_message) {
            shareUtil.shareMessage();
        } else if (id == R.id.share_code_copy) {
            shareUtil.copyInviteCode();
        }else if (id==R.id.share_facinttow){
            // The face-to-face screen is opened through the router path declared on
            // ShareFacingtwo, not by a class reference.
            RouterManager.navigateToPath("/users/shareFacingtwo");
        }
    }
    /**
     * Static bridge used by the dialog listener: it records the click, then hands the view to the
     * given activity's onShareItemClick.
     */
    static void onDialogItemClick(ShareHome home, View view){
        AutoTrackerAgent.onViewClickAgent(view);
        home.onShareItemClick(view);
    }
    @Override
    protected void onDestroy() {
        shareUtil.release();
        super.onDestroy();
    }
    /**
     * Dialog ids differ from the page's ids: share_friend_cicle maps to Circle, and share_QZ maps
     * to QZ, a channel that only the dialog offers.
     */
    private void onShareItemClick(View view){
        int id = view.getId();
        if(id==R.id.share_friend_cicle){
            shareUtil.share("Circle");
        }else if(id==R.id.share_wechat){
            shareUtil.share("WeiXin");
        }else if(id==R.id.share_qq){
            shareUtil.share("QQ");
        }else if(id==R.id.share_message){
            shareUtil.shareMessage();
        }else if(id==R.id.share_QZ){
            shareUtil.share("QZ");
        }else if(id==R.id.share_facingtwo){
            RouterManager.navigateToPath("/users/shareFacingtwo");
        }
        // Every dialog item ends here and closes the sheet, including cancle, which matches none
        // of the branches above; shareDialog is non-null because only showShareDialog attaches
        // these listeners.
        if(shareDialog.isShowing())
            shareDialog.dismiss();
    }
    private void showShareDialog(){
        if(shareDialog==null){
            // Built only once, so later taps reuse this dialog and its listeners instead of
            // inflating the layout again.
            shareDialog=new BottomSheetDialog(this);
            View contentView= LayoutInflater.from(this).inflate(R.layout.login_share_home_dialoglayout,null);
            // One listener is shared by all seven items; onShareItemClick tells them apart by view
            // id.
            View.OnClickListener listener = v -> onDialogItemClick(ShareHome.this, v);
            View view = contentView.findViewById(R.id.share_friend_cicle);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.share_wechat);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.share_facingtwo);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.share_message);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.share_QZ);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.share_qq);
            view.setOnClickListener(listener);
            view = contentView.findViewById(R.id.cancle);
            view.setOnClickListener(listener);
            shareDialog.setContentView(contentView);
        }
        shareDialog.show();
    }
}
