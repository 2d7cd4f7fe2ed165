/*
 * Drives the password-reset screen at route /users/newmodify, where the user enters a phone
 * number, requests a verification code and types the new password twice. initViews builds the
 * presenter, the loading dialog, a 60-second countdown and one shared text watcher. onClick sends
 * taps to sendVerificationCode or submitNewPassword, and each checks the input here before calling
 * the presenter. The presenter answers through the NewModifyView callbacks, which dismiss the
 * dialog, show toasts and reset the code button. On success the callback also clears the stored
 * login state and closes the screen.
 */
package com.elledor.webtv.module_user.login.modifypwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

@Route(path = "/users/newmodify")
public class NewModifyActivity extends BaseActivity implements NewModifyContract.NewModifyView {
    @BindView(R2.id.phononum)
    EditText phononum;
    @BindView(R2.id.editcode)
    EditText editcode;
    @BindView(R2.id.editpassword)
    EditText editpassword;
    @BindView(R2.id.editconfirmpassword)
    EditText editconfirmpassword;
    @BindView(R2.id.confirm)
    Button confirm;
    @BindView(R2.id.btncode)
    Button btncode;


    /**
     * Created in setupPresenterAndListeners with this activity as its view, so the click handlers
     * depend on initViews having run first.
     */
    private NewModifyContract.NewModifyPresenterModel presenter;
    /**
     * Shown before a change-password request and dismissed by onModifySuccess or onModifyFailed;
     * it is not cancelable, so the user cannot close it while waiting.
     */
    private LoadingDialog.Builder loadingDialog;
    /**
     * Nulled in onDestroy, which is why resetCodeButton checks it for null.
     */
    private CountDownTimer countDownTimer; // 验证码倒计时


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_new_modify;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns no base presenter; this screen builds its own NewModifyPresenterModel in
        // setupPresenterAndListeners.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
     * 点击事件集中处理
     */
    @OnClick({R2.id.login_back, R2.id.confirm, R2.id.btncode})
    public void onClick(View view) {
        // Reports the tap to the tracking agent before branching, so all three bound views are
        // tracked, back included.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.login_back) {
            finish();
        } else if (id == R.id.btncode) {
            sendVerificationCode();
        } else if (id == R.id.confirm) {
            submitNewPassword();
        }
    }

    private void sendVerificationCode() {
        String phone = phononum.getText().toString();
        // Only a number accepted by StringUtils.isPhoneNumber starts the countdown and the
        // request; otherwise a short toast (duration 0 is Toast.LENGTH_SHORT) asks for a valid
        // number and nothing else changes.
        if (StringUtils.isPhoneNumber(phone)) {
            // Starting the timer and disabling the button before the request blocks repeated taps;
            // showError later cancels the timer and re-enables the button if the request fails or
            // the device is offline.
            countDownTimer.start();
            btncode.setEnabled(false);
            presenter.sendCode(phone);
        } else {
            Toasty.normal(this, "请输入正确的手机号",
                    0).show();
        }
    }

    private void submitNewPassword() {
        if (!StringUtils.isPhoneNumber(phononum.getText().toString())) {
            showToastWithDuration("请输入正确的手机号",
                    1);
            return;
        }

        String password = editpassword.getText().toString();
        // Passwords under 6 characters are rejected, so a 5-character entry stops here with a
        // toast and no request is sent.
        if (password.length() < 6) {
            Toasty.normal(this, "密码应为6-20位",
                    0).show();
            return;
        }

        // Both entries are compared untrimmed, so a trailing space in one of them counts as a
        // mismatch.
        if (!password.equals(editconfirmpassword.getText().toString())) {
            Toasty.normal(this, "两次密码不一致",
                    0).show();
            return;
        }

        // The dialog is shown before the request so that onModifySuccess or onModifyFailed has
        // something to dismiss.
        loadingDialog.show();
        // Only the Md5Builder.md5 result is sent, not the typed text; the phone and code are
        // trimmed but the password is not.
        String hashPassword = Md5Builder.md5(password);
        presenter.changePassword(
                phononum.getText().toString().trim(),
                hashPassword,
                editcode.getText().toString().trim()
        );
    }

    /**
     * 初始化 Presenter、加载弹窗、验证码倒计时与输入监听
     */
    private void setupPresenterAndListeners() {
        presenter = new NewModifyPresenterModel(this);

        // Loading 弹窗配置
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("正在提交...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        // 倒计时逻辑
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // When the 60 seconds run out, the button gets back its initial label and can be
                // tapped again.
                resetCodeButton();
            }

            @Override
            public void onTick(long l) {
                btncode.setText(l / 1000 + "s后重新获取");
            }
        };

        // 监听输入变动，自动管理提交按钮的可用性
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {}

            // The same watcher is attached to all four fields, so any edit re-checks all of them;
            // confirm is enabled only when none is empty, whatever the contents are.
            public void afterTextChanged(Editable s) {
                boolean isPhoneFilled = !TextUtils.isEmpty(phononum.getText().toString());
                boolean isCodeFilled = !TextUtils.isEmpty(editcode.getText().toString());
                boolean isPwdFilled = !TextUtils.isEmpty(editpassword.getText().toString());
                boolean isConfirmFilled = !TextUtils.isEmpty(editconfirmpassword.getText().toString());

                confirm.setEnabled(isPhoneFilled && isCodeFilled && isPwdFilled && isConfirmFilled);
            }
        };

        // 批量绑定监听器
        editcode.addTextChangedListener(textWatcher);
        editpassword.addTextChangedListener(textWatcher);
        editconfirmpassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
    }

    /**
     * 取消倒计时并重置验证码按钮状态
     */
    private void resetCodeButton() {
        // Needed because onDestroy sets the timer to null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending onTick and onFinish calls from touching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onModifySuccess() {
        loadingDialog.dismiss();
        Toasty.normal(this, "密码修改成功！",
                0).show();
        // 清除旧登录状态
        if (Hawk.contains("token")) {
            Hawk.delete("token");
        }
        if (Hawk.contains("login")) {
            Hawk.delete("login");
        }
        BusFactory.getBus().post(new Event.LoginMessage(false));
        finish();
    }

    @Override
    public void onModifyFailed(String msg) {
        loadingDialog.dismiss();
        Toasty.normal(this, msg,
                0).show();
    }

    @Override
    public void showError(String msg) {
        Toasty.normal(this, msg,
                0).show();
        // showError handles failed or refused code requests, so it also ends the countdown and
        // lets the user ask for a new code at once.
        resetCodeButton();
    }

    @Override
    public void onCodeSent() {
        Toasty.normal(this, "验证码已发送，请耐心等待...",
                0).show();
    }

    @Override
    protected void initViews() {
        // Builds the presenter, dialog, timer and watchers that onClick uses, so no click may be
        // handled before this runs.
        setupPresenterAndListeners();
    }

    @Override
    protected void initListeners() {

    }
}
