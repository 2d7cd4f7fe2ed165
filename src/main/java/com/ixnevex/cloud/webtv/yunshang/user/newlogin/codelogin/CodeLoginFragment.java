/*
 * A fragment that collects a phone number and an SMS code and hands both to
 * CodeLoginPresenterModel. The code button checks the phone, starts a 60-second countdown and
 * requests a code. The login button checks the phone, shows a loading dialog and asks whether the
 * user exists. The presenter answers through the view methods, which dismiss the dialog and show a
 * toast, open the "perfect" page, or close the host activity. The inflated layout is cached in
 * view, so binding and init run once per inflation until onDestroyView clears it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class CodeLoginFragment extends Fragment implements CodeLoginContract.CodeLoginView {
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.btncode)
    Button btncode;
    @BindView(R.id.login)
    Button login;
    /**
     * Null until the first onCreateView and set back to null in onDestroyView, which forces a
     * fresh inflate and init on the next onCreateView.
     */
    private View view;
    private CodeLoginContract.CodeLoginPresenterModel presenterModel;
    private CountDownTimer mTimer;
    private LoadingDialog.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A surviving layout is returned as is, so binding and listener setup are not repeated on
        // it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_code_login, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        presenterModel = new CodeLoginPresenterModel(this);

        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        // One watcher serves both fields and enables login only while both are non-empty. For
        // example, with a phone typed and the code cleared, the button turns off. Phone format is
        // checked later, in isExist.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editcode.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString())) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }
            }
        };
        editcode.addTextChangedListener(watcher);
        phononum.addTextChangedListener(watcher);

        // 60000 ms in 1000 ms ticks; integer division gives whole seconds, so 45500 ms left shows
        // "45s…".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                btncode.setText(l / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
    }

    /**
     * Shared by onFinish and getCodeError, so a failed request re-enables the button at once
     * instead of waiting out the countdown.
     */
    private void resetCodeBtn() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @OnClick({R.id.btncode, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btncode:
                getCode();
                break;
            case R.id.login:
                isExist();
                break;
        }
    }

    private void getCode() {
        String PhoneNum = phononum.getText().toString();
        if (StringUtils.isMobileNO(PhoneNum)) {
            // The countdown starts and the button is disabled before the request, so repeated taps
            // cannot send again while the request is pending.
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(PhoneNum);
        } else {
            Toasty.normal(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCodeError(String message) {
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        Toasty.normal(getContext(), "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    private void isExist() {
        // The format check uses the raw text, while the presenter receives the trimmed phone and
        // code.
        if (StringUtils.isMobileNO(phononum.getText().toString())) {
            builder.show();
            presenterModel.isUserExist(phononum.getText().toString().trim(), editcode.getText().toString().trim());
        } else {
            Toasty.normal(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void userExistError(String message) {
        builder.dismiss();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only for an unregistered number. The trimmed phone and code go to the "perfect"
     * route, interceptors skipped, with request code 777 so its result returns to onActivityResult
     * here.
     */
    @Override
    public void userNoExist() {
        builder.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phononum.getText().toString().trim());
        bundle.putString("code", editcode.getText().toString().trim());
        Router.build("perfect").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).requestCode(777).go(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result where both codes equal 777 closes the host activity; any other result
        // leaves the login screen open.
        if (requestCode == 777 && resultCode == 777) {
            getActivity().finish();
        }
    }

    @Override
    public void loginError(String message) {
        builder.dismiss();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean info) {
        // The user is recorded through LoginUtils with the "accountLogin" tag before the host
        // activity is closed.
        builder.dismiss();
        Toasty.normal(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(info, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing to btncode after the view is torn down.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The cached view is detached from its old parent and then dropped, so the next
        // onCreateView inflates anew.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
