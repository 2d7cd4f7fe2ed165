/*
 * Runs the phone registration screen. It checks the form and starts a 60-second resend countdown
 * when a verification code is requested. It passes the code request and the final sign-up to
 * NewRegisterPresenterModel, which reports back through the NewRegisterView callbacks. The
 * presenter, loading dialog, countdown and text watcher are all built in setupViews from
 * initViews, so every handler assumes that has run first. The loading dialog shown on submit is
 * dismissed only by onRegisterSuccess or onRegisterFailed, and a failed code request resets the
 * countdown button.
 */
package com.elledor.webtv.module_user.login.register;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

@Route(path = "/users/register")
public class NewRegisterActivity extends BaseActivity implements NewRegisterContract.NewRegisterView {
    @BindView(R2.id.btncode)
    Button btncode;
    @BindView(R2.id.clause)
    TextView clause;
    @BindView(R2.id.editcode)
    EditText editcode;
    @BindView(R2.id.editinvitation)
    EditText editinvitation;
    @BindView(R2.id.editname)
    EditText editname;
    @BindView(R2.id.editpassword)
    EditText editpassword;
    @BindView(R2.id.phononum)
    EditText phononum;
    @BindView(R2.id.register)
    Button register;
    /**
     * Created in setupViews with this activity as its view, so every network result comes back
     * through the callbacks below.
     */
    private NewRegisterContract.NewRegisterPresenterModel presenter;
    private LoadingDialog.Builder loadingDialog;
    /**
     * Null until setupViews runs and again after onDestroy; resetCodeButton checks for null so a
     * late presenter callback does not touch a cleared timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts the countdown and disables the button before the request goes out, so repeated taps
     * cannot send again; onCodeFailed undoes both, while on success the button stays locked until
     * the countdown finishes.
     */
    private void requestVerificationCode() {
        String phone = phononum.getText().toString();
        if (StringUtils.isPhoneNumber(phone)) {
            countDownTimer.start();
            btncode.setEnabled(false);
            presenter.requestCode(phone);
        } else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in order and only the first failure shows a toast: phone format, then a raw
     * password of at least 6 characters, then illegal characters in the nickname. The phone number
     * is sent as the username, the code field as the captcha, and the invitation field, which
     * nothing requires to be filled, as the last argument.
     */
    private void submitRegister() {
        if (!StringUtils.isPhoneNumber(phononum.getText().toString())) {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (editpassword.getText().toString().length() < 6) {
            Toasty.normal(this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.containsIllegalCharacter(editname.getText().toString())) {
            Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            // Only the MD5 hash of the password leaves this screen; the length check above runs on
            // the plain text.
            String md5Password = Md5Builder.md5(editpassword.getText().toString());
            presenter.register(
                    phononum.getText().toString(),
                    md5Password,
                    editname.getText().toString(),
                    editcode.getText().toString(),
                    editinvitation.getText().toString()
            );
        }
    }

    private void setupViews() {
        presenter = new NewRegisterPresenterModel(this);
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("注册中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

        // Builds the terms line so that only the underlined title part is clickable and opens the
        // clause screen.
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append("登录即代表您已阅读并同意")
                .append("《使用条款》")
                .setUnderline()
                .setSpans(new TextAppearanceSpan(this, R.style.login_clause))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        RouterManager.navigateToPath("/users/clause");
                    }
                });
        clause.setText(spanUtils.create());
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the press colour on the link.
        clause.setMovementMethod(LinkMovementMethod.getInstance());
        clause.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));

        // 60 s in total with 1 s ticks; the label shows whole seconds left, so 45300 ms remaining
        // reads 45s (45300 / 1000 = 45).
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };

        // One watcher is shared by four fields and rereads all of them on any change. Register is
        // enabled only when nickname, phone, password and code are all non-empty; the invitation
        // field is not watched, so it stays optional.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editname.getText().toString()) ||
                        TextUtils.isEmpty(phononum.getText().toString()) ||
                        TextUtils.isEmpty(editpassword.getText().toString()) ||
                        TextUtils.isEmpty(editcode.getText().toString())) {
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
     * Used both when the countdown ends and by onCodeFailed; cancelling first stops a running
     * timer from overwriting the restored label on its next tick.
     */
    private void resetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    /**
     * The base class gets no presenter; this screen keeps its own in the presenter field.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_new_register;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(true).fullScreen(true).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The annotation binds through R2 ids, as ButterKnife needs in a library module, while the
     * comparisons below use the matching R ids at runtime.
     */
    @OnClick({R2.id.login_back, R2.id.btncode, R2.id.register})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.login_back) {
            finish();
        } else if (id == R.id.btncode) {
            requestVerificationCode();
        } else if (id == R.id.register) {
            submitRegister();
        }
    }

    @Override
    public void onCodeSent() {
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeFailed(String message) {
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        resetCodeButton();
    }

    /**
     * Saves the login info tagged as coming from registration, then returns result code 888 to the
     * caller before closing.
     */
    @Override
    public void onRegisterSuccess(UserInfoBean userInfo) {
        loadingDialog.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.saveLoginInfo(this, userInfo, "register");
        setResult(888);
        finish();
    }

    @Override
    public void onRegisterFailed(String message) {
        loadingDialog.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks against this finished screen, and nulling makes
        // resetCodeButton skip the timer if a callback arrives late.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
