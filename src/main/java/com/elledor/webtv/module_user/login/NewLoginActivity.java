/*
 * Hosts the login screen and swaps one of three login fragments (WeChat, SMS code, password) into
 * R.id.frameLayout. Two toggle TextViews carry a String tag ("wx", "code" or "user") that picks
 * the next fragment to show. Each click restyles both toggles so they offer the methods not
 * currently shown. The fragments read the agreement checkbox through isRuleChecked and receive the
 * activity results this class forwards. The activity registers on the event bus in initViews and
 * unregisters in onDestroy, and any finishActivity event closes it.
 */
package com.elledor.webtv.module_user.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.login.code.CodeLoginFragment;
import com.elledor.webtv.module_user.login.normal.NormalLoginFragment;
import com.elledor.webtv.module_user.login.wx.WXLoginFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/users/login")
public class NewLoginActivity extends BaseActivity {
    @BindView(R2.id.wxandcode)
    TextView wxandcode;
    @BindView(R2.id.userandcode)
    TextView userandcode;
    @BindView(R2.id.clause)
    TextView clause;
    @BindView(R2.id.privacy)
    TextView privacy;
    /**
     * Used for every fragment swap, which is always a replace into R.id.frameLayout, so only one
     * login fragment is attached at a time.
     */
    private FragmentManager fragmentManager;
    /**
     * Created at once in initViews because it is the first fragment shown.
     */
    private WXLoginFragment wxLoginFragment;
    /**
     * Created on first demand and reused on later swaps, like codeLoginFragment.
     */
    private NormalLoginFragment normalLoginFragment;
    private CodeLoginFragment codeLoginFragment;
    /**
     * Not checked here; the fragments call isRuleChecked and refuse to act while the box is
     * unchecked.
     */
    @BindView(R2.id.rule_chk)
    CheckBox ruleChk;
    @BindView(R2.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_wxlogin;
    }

    @Override
    protected void initViews() {
        // Must come before any finishActivity event can be delivered; onDestroy undoes this
        // registration.
        BusFactory.getBus().register(this);
        fragmentManager = getSupportFragmentManager();
        wxLoginFragment = new WXLoginFragment();
        // The WeChat fragment is the starting screen; the toggles' starting tags come from the
        // layout.
        fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment).commit();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Dark status-bar text over a full-screen window.
        mImmersionBar.statusBarDarkFont(true).fullScreen(true).init();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void initBeforeContentView() {
        /**
         * 禁止截屏
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Reads the bound checkbox; it is only valid while the view binding is in place.
     */
    public boolean isRuleChecked() {
        return ruleChk.isChecked();
    }

    /**
     * Runs on the main thread because it calls finish. Any non-null finishActivity event closes
     * the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.finishActivity mHintMessageEvent) {
        if (mHintMessageEvent != null)
            finish();

    }

    @OnClick({R2.id.wxandcode, R2.id.userandcode, R2.id.clause, R2.id.privacy, R2.id.login_back})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        Bundle bundle;
        // Dispatches by view id. The clause and privacy links both open "/adv/advDetail" with a
        // title, a URL, an empty id and sharing turned off; only the title and URL differ.
        int i = view.getId();
        if (i == R.id.login_back) {
            finish();
        } else if (i == R.id.wxandcode) {
            handleWxAndCodeClick(view);
        } else if (i == R.id.userandcode) {
            handleUserAndCodeClick(view);
        } else if (i == R.id.clause) {
            bundle = new Bundle();
            bundle.putString("title", "使用条款");
            bundle.putString("url", "http://terms.example/customerUse.html");
            bundle.putString("id", "");
            bundle.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        } else if (i == R.id.privacy) {
            bundle = new Bundle();
            bundle.putString("title", "隐私条款");
            bundle.putString("url", CommonUtils.getInstance().getPrivacy());
            bundle.putString("id", "");
            bundle.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        }
    }

    private void handleWxAndCodeClick(View view) {
        // The tag must be a non-null String: a missing tag makes equals throw, and an unknown tag
        // swaps no fragment.
        String tag = (String) view.getTag();

        // "wx": show the WeChat fragment and turn this toggle into the SMS-code offer.
        if (tag.equals("wx")) {
            title.setText("快捷登录");

            showMobileCodeButton(wxandcode);

            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, wxLoginFragment)
                    .commit();

        } else if (tag.equals("code")) {
            title.setText("手机验证登录");

            setWxLoginStyle(wxandcode);

            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, codeLoginFragment)
                    .commit();
        }

        // Runs after either branch, so the other toggle offers password login. Example: from
        // WeChat, a click on "code" leaves the toggles showing "wx" and "user".
        setUserLoginStyle(userandcode);
    }

    private void handleUserAndCodeClick(View v) {

        String tag = (String) v.getTag();
        // "user": show the password fragment; this toggle becomes the SMS-code offer.
        if (tag.equals("user")) {
            title.setText("账号密码登录");


            // 设置按钮为手机登录
            showMobileCodeButton(userandcode);


            if (normalLoginFragment == null) {
                normalLoginFragment = new NormalLoginFragment();
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, normalLoginFragment)
                    .commit();
        } else if (tag.equals("code")) {
            title.setText("手机验证登录");

            setUserLoginStyle(userandcode);


            if (codeLoginFragment == null) {
                codeLoginFragment = new CodeLoginFragment();
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, codeLoginFragment)
                    .commit();
        }

        // Always ends with the first toggle offering WeChat. Example: from the "wx" and "user"
        // state, a click on "user" gives "wx" and "code" with the password fragment shown.
        setWxLoginStyle(wxandcode);
    }

    // 辅助方法：设置按钮为密码登录样式
    private void setUserLoginStyle(TextView textView) {
        textView.setText("账号密码登录");
        textView.setTag("user");
        Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.login_password_icon);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
    }

    // 辅助方法：设置按钮为微信登录样式
    private void setWxLoginStyle(TextView textView) {
        Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.login_wechat_icon);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
        textView.setTag("wx");
        textView.setText("微信登录");
    }

    // 辅助方法：设置按钮为手机登录样式
    private void showMobileCodeButton(TextView textView) {
        textView.setText("手机验证码登录");
        textView.setTag("code");
        Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.login_mobilecode_icon);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragments start their screens from this activity (666, 777, 888); their results go to them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus stops delivering events to a
        // destroyed activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
