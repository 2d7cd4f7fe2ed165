/*
 * Lets a WeChat user with no account bind a phone number. It prefills the nickname from the
 * authorized profile and sends a verification code with a 60-second resend countdown. It then
 * submits nickname, phone, code, optional invitation code, gender and avatar URL to the
 * presenter-model. On success it saves the login and returns result 666, which the WeChat login
 * fragment answers by finishing its own activity. A failed code request resets the code button,
 * while a failed bind dismisses the loading dialog.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

/**
 * The route name is the one the login fragment builds when the server reports no account.
 */
@Route("wblogin_binding")
public class BindingActivity extends BaseActivity implements BindingContract.BindingView {

    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editinvitation)
    EditText editinvitation;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.binding)
    Button binding;

    private CountDownTimer mTimer;
    private BindingContract.BindingPresenterModel presenterModel;
    private String openid;
    private String name;
    private String gender;
    private String iconurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, the status bar is drawn white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenterModel = new BindingPresenterModel(this);
        // getExtras is read without a null check, so this screen needs the bundle the login
        // fragment attaches.
        openid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");
        gender = getIntent().getExtras().getString("gender");
        // Gender becomes a single letter: "男" gives "M", "女" gives "F", and empty or any other
        // text gives "C".
        if (TextUtils.isEmpty(gender)) {
            gender = "C";
        } else if (gender.equals("男")) {
            gender = "M";
        } else if (gender.equals("女")) {
            gender = "F";
        } else {
            gender = "C";
        }
        iconurl = getIntent().getExtras().getString("iconurl");
        editname.setText(name);
        TextWatcher watcher = new TextWatcher() {
            /**
             * 这个方法是在文本内容改变前调用的
             * 我们不需要输入框内容改变前做什么，所以这里不用做处理
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 这个方法是文本改变时进行相应的操作，每次输入框内容改变就会调用一次
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 这个方法是在文本内容改变后调用的
             * s为TextView中的内容
             */
            @Override
            public void afterTextChanged(Editable s) {
                // The bind button is enabled only while nickname, phone and code are all
                // non-empty; the invitation code is optional and not watched.
                if (!TextUtils.isEmpty(editname.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString()) && !TextUtils.isEmpty(editcode.getText().toString())) {
                    binding.setEnabled(true);
                } else {
                    binding.setEnabled(false);
                }
            }
        };
        editname.addTextChangedListener(watcher);
        phononum.addTextChangedListener(watcher);
        editcode.addTextChangedListener(watcher);
        // Counts down 60 seconds in 1-second ticks while the code button is disabled.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remainder, so 59400 ms shows 59.
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
    }

    private void resetCodeBtn() {
        // Cancelling first lets this also serve errors mid-countdown, not just the end.
        if (null != mTimer) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.login_back, R.id.binding, R.id.btncode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.binding:
                //禁止输入内容带有表情
                if (StringUtils.containsEmoji(editname.getText().toString())) {
                    Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isMobileNO(phononum.getText().toString().trim())) {
                    showSimpleLoading();
                    presenterModel.gobinding(openid, editname.getText().toString().trim(), phononum.getText().toString().trim(), editcode.getText().toString().trim(), editinvitation.getText().toString(), gender, iconurl);
                } else {
                    Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btncode:
                getCode();
                break;
        }

    }

    private void getCode() {
        // The number here is not trimmed, unlike the one checked on submit.
        String number = phononum.getText().toString();
        if (StringUtils.isMobileNO(number)) {
            // The countdown starts and the button is disabled before the request, so repeat taps
            // are blocked until it finishes or getCodeError resets it.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(number);
        } else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCodeError(String message) {
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindingError(String message) {
        dismissLoading();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindingSuccess(UserInfoBean bean) {
        dismissLoading();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(bean, "accountLogin");
        // 666 matches the request code the login fragment used, so the login activity closes too.
        setResult(666);
        finish();
    }

    @Override
    protected void onResume() {
        // Baidu and UMeng page tracking are opened here and closed under the same page name in
        // onPause.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "微信绑定");
        MobclickAgent.onPageStart("微信绑定");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "微信绑定");
        MobclickAgent.onPageEnd("微信绑定");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching btncode after destruction, and nulling it
        // keeps resetCodeBtn's null check meaningful.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
