/*
 * Runs the phone registration screen. Four required fields (nickname, phone, password, SMS code)
 * keep the register button disabled until all of them are non-empty; the invitation field is
 * optional. Tapping the code button starts a 60-second countdown and asks the presenter for a
 * code. Tapping register validates the input, hashes the password, shows a loading dialog and
 * hands everything to the presenter. The presenter answers through the NewRegisterView callbacks,
 * which close the dialog or reset the code button. On success the login is recorded, result 888 is
 * set and the screen finishes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route(value = "newregister")
public class NewRegisterActivity extends BaseActivity implements NewRegisterContract.NewRegisterView {

    @BindView(R.id.clause)
    TextView clause;
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.editinvitation)
    EditText editinvitation;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.btncode)
    Button btncode;

    /**
     * Shown in goRegister and dismissed only by loginError or loginSuccess, so each register
     * request must end in one of those callbacks.
     */
    private LoadingDialog.Builder builder;

    /**
     * Created in init with this activity as its view, so the presenter's callbacks land in the
     * overridden methods below.
     */
    private NewRegisterContract.NewRegisterPresenterModel presenterModel;

    /**
     * Created in init and cancelled and nulled in onDestroy, which is why resetCodeBtn checks for
     * null.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag, which gives dark icons on the white bar, needs API 23, so
        // older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_register);
        // Binding must come before init, because init dereferences clause, btncode and the edit
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenterModel = new NewRegisterPresenterModel(this);
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("注册中...");
        // Touching outside does not close the dialog, but the back key can.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        SpanUtils spanUtils = new SpanUtils(this);
        // Only the bracketed term gets the underline, the clause text style and the click handler,
        // which routes to "clause"; the leading sentence stays plain.
        spanUtils.append("登录即代表您已阅读并同意")
                .append("《使用条款》").setUnderline().setSpans(new TextAppearanceSpan(this, R.style.clause))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterManager.router("clause", NewRegisterActivity.this);
                    }
                });
        clause.setText(spanUtils.create());
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a coloured box from appearing on press.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        // 60000 ms in total with a tick every 1000 ms; onTick shows whole seconds by integer
        // division, so 42700 ms remaining displays as 42.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
        // One watcher is shared by the four required fields and rechecks all of them on every
        // change, whichever field was edited. The invitation field is not watched, so it never
        // affects the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editname.getText().toString())
                        || TextUtils.isEmpty(phononum.getText().toString())
                        || TextUtils.isEmpty(editpassword.getText().toString())
                        || TextUtils.isEmpty(editcode.getText().toString())) {
                    register.setEnabled(false);
                } else {
                    register.setEnabled(true);
                }
            }
        };
        editname.addTextChangedListener(watcher);
        phononum.addTextChangedListener(watcher);
        editcode.addTextChangedListener(watcher);
        editpassword.addTextChangedListener(watcher);

    }

    /**
     * Called both when the countdown ends and when a code request fails; cancelling here stops a
     * still-running timer from later overwriting the restored label.
     */
    private void resetCodeBtn() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    /**
     * The binding class forwards debounced clicks for these three ids to this method.
     */
    @OnClick({R.id.login_back, R.id.btncode, R.id.register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.btncode:
                getCode();
                break;
            case R.id.register:
                goRegister();
                break;
        }
    }

    /**
     * 注册
     */
    private void goRegister() {
        // The checks run in order (phone format, password at least 6 characters, no emoji in the
        // nickname). The first failure shows a toast and returns before the dialog is shown or any
        // request is made.
        if (!StringUtils.isMobileNO(phononum.getText().toString())) {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (editpassword.getText().toString().length() < 6) {
            Toasty.normal(this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.containsEmoji(editname.getText().toString())) {
            Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
            return;
        }
        builder.show();
        // The presenter receives the Md5Builder digest of the password rather than the typed text.
        final String password = Md5Builder.encode(editpassword.getText().toString());
        presenterModel.goRegister(phononum.getText().toString(), password, editname.getText().toString(), editcode.getText().toString(), editinvitation.getText().toString());

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = phononum.getText().toString();
        if (StringUtils.isMobileNO(phone)) {
            // The timer starts and the button is disabled before the request, so the code cannot
            // be requested again during the countdown unless getCodeError resets it.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(phone);
        } else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resetting the button lets the user retry at once instead of waiting out the countdown.
     */
    @Override
    public void getCodeError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    /**
     * The countdown keeps running, so the button stays locked until it finishes.
     */
    @Override
    public void getCodeSuccess() {
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives failures from both the register request and the follow-up user info request, so the
     * dialog is closed either way.
     */
    @Override
    public void loginError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only after registration and the user info lookup have both succeeded; the caller can
     * test for result code 888.
     */
    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(bean, "register");
        setResult(888);
        finish();
    }

    /**
     * The page name passed here must match the one in onPause so each analytics library can pair
     * the start and end of the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(NewRegisterActivity.this, "注册");
        MobclickAgent.onPageStart("注册");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(NewRegisterActivity.this, "注册");
        MobclickAgent.onPageEnd("注册");
        MobclickAgent.onPause(this);
    }

    /**
     * Cancelling stops further ticks from writing to btncode after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
