package com.elledor.webtv.module_user.login.code;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

/**
 * Provides the SMS-code login form. initView builds the presenter, the loading dialog, a text
 * watcher that enables the login button, and a 60-second resend countdown. Both buttons act only
 * while the host NewLoginActivity's agreement box is checked. A code request starts the countdown
 * and calls the presenter; a login shows the dialog and calls presenter.login. The presenter
 * callbacks dismiss the dialog and show toasts, save the login and finish on success, or open the
 * profile screen with request 777. A matching 777 result finishes the host activity.
 */
public class CodeLoginFragment extends BaseFragment implements CodeLoginContract.CodeLoginView {

    @BindView(R2.id.btncode)
    Button btncode;
    @BindView(R2.id.editcode)
    EditText editcode;
    @BindView(R2.id.login)
    Button login;
    @BindView(R2.id.phononum)
    EditText phononum;
    /**
     * Kept so that onDestroyView can detach it from its parent.
     */
    private View rootView;
    /**
     * Shown in submitLogin and dismissed by every login outcome callback.
     */
    private LoadingDialog.Builder loadingDialog;
    private CodeLoginContract.CodeLoginPresenterModel presenter;
    private CountDownTimer countDownTimer; // 验证码倒计时器

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment_code_login, container, false);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initView() {
        initPresenterAndListeners();
    }

    private void initPresenterAndListeners() {
        // Constructed with this fragment as its view, so its results arrive through the callbacks
        // below.
        presenter = new CodeLoginPresenterModel(this);
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("登录中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        // 两个输入框都不为空时才可登录
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher on both fields rechecks both texts on every change. For example, a
                // phone number with an empty code keeps login disabled. Text is not trimmed here,
                // so spaces count as content.
                login.setEnabled(!TextUtils.isEmpty(editcode.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString()));
            }
        };

        editcode.addTextChangedListener(textWatcher); // 复用同一个 textWatcher
        phononum.addTextChangedListener(textWatcher); // 复用同一个 textWatcher

        // 初始化倒计时器
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // At the end of the countdown, the button returns to its idle text and becomes
                // tappable again.
                resetCodeButton();
            }
        };
    }

    private void sendVerifyCode() {
        String mobile = phononum.getText().toString();

        if (StringUtils.isPhoneNumber(mobile)) {
            // The countdown and the disabled button start before the request, so repeat taps are
            // blocked at once. A failure reported through onCodeError unlocks the button
            // early.
            countDownTimer.start(); // 开始倒计时
            btncode.setEnabled(false); // 禁用按钮
            presenter.requestCode(mobile);
        } else {
            Toasty.normal(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R2.id.btncode, R2.id.login})
    public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        int i = v.getId();
        if (i == R.id.btncode) {
            // Outside a NewLoginActivity, this check fails and only the agreement toast appears.
            if (getActivity() instanceof NewLoginActivity && ((NewLoginActivity) getActivity()).isRuleChecked()) {
                sendVerifyCode();
            } else {
                showToast("请认真阅读并同意《使用条款》和《隐私政策》");
            }
        } else if (i == R.id.login) {
            if (getActivity() instanceof NewLoginActivity && ((NewLoginActivity) getActivity()).isRuleChecked()) {
                submitLogin();
            } else {
                showToast("请认真阅读并同意《使用条款》和《隐私政策》");
            }
        }
    }

    private void submitLogin() {
        // The phone check runs on the untrimmed text, while the values sent to the presenter are
        // trimmed.
        if (StringUtils.isPhoneNumber(phononum.getText().toString())) {
            loadingDialog.show();
            presenter.login(phononum.getText().toString().trim(), editcode.getText().toString().trim());
        } else {
            Toasty.normal(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCodeSuccess() {
        // Results can arrive after the fragment is detached, so each callback returns early when
        // there is no activity.
        if (getActivity() == null) {
            return;
        }
        Toasty.normal(getContext(), "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeError(String error) {
        if (getActivity() == null) {
            return;
        }
        Toasty.normal(getContext(), error, Toast.LENGTH_SHORT).show();
        resetCodeButton();
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Toasty.normal(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        // Saves the returned user under the "accountLogin" label before closing the login screen.
        LoginUtils.saveLoginInfo(getContext(), userInfoBean, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onLoginError(String error) {
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Toasty.normal(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    private void resetCodeButton() {
        // Guards against the timer being nulled in onDestroyView.
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true); // 重新启用按钮
    }

    @Override
    public void onNeedPerfect() {
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        // The trimmed phone and code go to the profile screen in the bundle.
        bundle.putString("phone", phononum.getText().toString().trim());
        bundle.putString("code", editcode.getText().toString().trim());
        // Request code 777 comes back through NewLoginActivity, which forwards it to
        // onActivityResult here.
        RouterManager.navigateToForResultWithAnim(getActivity(), "/users/perfect", R.anim.open_next, R.anim.close_main, 777, bundle);
    }

    @Override
    public void onCheckError(String msg) {
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 777 result for request 777 closes the login screen; any other result leaves the
        // form open.
        if (requestCode == 777 && resultCode == 777) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 确保在销毁时取消计时器
        if (countDownTimer != null) {
            // Stops pending ticks from writing to a button whose view is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 确保在销毁时释放资源
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Released so that the fragment does not hold the destroyed view tree.
        rootView = null;
    }
}
