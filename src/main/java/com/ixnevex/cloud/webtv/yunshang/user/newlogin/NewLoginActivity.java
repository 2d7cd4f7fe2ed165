/*
 * Login screen that shows one of three login fragments (WeChat, SMS code, account and password) in
 * one container, starting with WeChat. Two toggle labels, wxandcode and userandcode, each carry a
 * String tag naming the mode they switch to. A click reads that tag, swaps the fragment and title,
 * and relabels both toggles so that, after each click, they offer the two modes not on screen. The
 * terms line below is a clickable link that routes to "clause", and onResume and onPause report
 * page start and end to two analytics SDKs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.CodeLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin.NormalLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.WXLoginFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.umeng.analytics.MobclickAgent;

@Route("newlogin_code")
public class NewLoginActivity extends BaseActivity {

    @BindView(R.id.wxandcode)
    TextView wxandcode;
    @BindView(R.id.userandcode)
    TextView userandcode;
    @BindView(R.id.clause)
    TextView clause;
    @BindView(R.id.title)
    TextView title;
    /**
     * 微信登录Fragment
     */
    private WXLoginFragment wxLoginFragment;
    /**
     * 验证码登录Fragment
     */
    private CodeLoginFragment codeLoginFragment;
    /**
     * 账号密码登录Fragment
     */
    private NormalLoginFragment normalLoginFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求布局沉浸开始
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wxlogin);
        // Binding must follow setContentView so the bound ids already exist in the view tree.
        ButterKnife.bind(this);
        init();
        //end
    }

    /**
     * 初始化控件
     */
    private void init() {

        fragmentManager = getSupportFragmentManager();
        // The WeChat fragment is built here and reused by setWxAndCode; the other two are created
        // lazily on first use.
        fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment = new WXLoginFragment()).commit();
        SpanUtils spanUtils = new SpanUtils(this);
        // Only the bracketed clause is underlined, styled and clickable; the lead-in text stays
        // plain.
        spanUtils.append("登录即代表您已阅读并同意").append("《使用条款》").setUnderline().setSpans(new TextAppearanceSpan(this, R.style.clause)).setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouterManager.router("clause", NewLoginActivity.this);
            }
        });

        clause.setText(spanUtils.create());

        // Without LinkMovementMethod the ClickableSpan would get no taps. The transparent
        // highlight stops a coloured box from showing on press.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

    }


    /**
     * All three ids share this handler, and the view id picks the action.
     */
    @OnClick({R.id.login_back, R.id.wxandcode, R.id.userandcode})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.wxandcode:
                setWxAndCode(view);
                break;
            case R.id.userandcode:
                setUserAndCode(view);
                break;
            case R.id.login_back:
                finish();

                break;
        }

    }

    private void setUserAndCode(View view) {

        // The tag names the mode this toggle currently offers; the helper methods below set it.
        String tag = (String) view.getTag();
        if (tag.equals("user")) {
            title.setText("账号密码登录");
            codeText(userandcode);
            if (normalLoginFragment == null) normalLoginFragment = new NormalLoginFragment();
            fragmentManager.beginTransaction().replace(R.id.frameLayout, normalLoginFragment).commit();
        } else if (tag.equals("code")) {
            title.setText("手机验证登录");
            userText(userandcode);

            if (codeLoginFragment == null) codeLoginFragment = new CodeLoginFragment();
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        // Whichever branch ran, the WeChat toggle ends up offering WeChat, because neither mode
        // chosen here is WeChat.
        wxText(wxandcode);
    }

    private void setWxAndCode(View view) {
        String tag = (String) view.getTag();

        if (tag.equals("wx")) {
            //微信登录
            title.setText("快捷登录");
            codeText(wxandcode);
            // The instance from init is reused, so WeChat login never gets a second fragment.
            fragmentManager.beginTransaction().replace(R.id.frameLayout, wxLoginFragment).commit();

        } else if (tag.equals("code")) {
            //验证码登录
            title.setText("手机验证登录");
            wxText(wxandcode);
            if (codeLoginFragment == null) codeLoginFragment = new CodeLoginFragment();
            fragmentManager.beginTransaction().replace(R.id.frameLayout, codeLoginFragment).commit();
        }
        // After either branch the other toggle offers account login, because neither WeChat nor
        // code login is account login.
        userText(userandcode);

    }

    /**
     * Each relabel helper sets the text, the top icon and the tag together. The tag is what the
     * next click on this view reads.
     */
    private void wxText(TextView textView) {

        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_wechat_icon), null, null);
        textView.setTag("wx");
        textView.setText("微信登录");
    }

    private void userText(TextView textView) {

        textView.setText("账号密码登录");
        textView.setTag("user");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_password_icon), null, null);
    }

    private void codeText(TextView textView) {
        textView.setText("手机验证码登录");
        textView.setTag("code");
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.login_mobilecode_icon), null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both analytics SDKs get a resume and a page start named "登录", matched by the calls in
        // onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "登录");
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "登录");
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }
}
