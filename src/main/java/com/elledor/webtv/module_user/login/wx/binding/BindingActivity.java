/*
 * Finishes WeChat login for an account with no bound user by collecting a nickname, a phone
 * number, an SMS code and an optional invite code. Intent extras from the WeChat profile fill in
 * the nickname and supply the id, gender and avatar. A text watcher enables the bind button only
 * while the nickname, phone and code are all non-empty. Asking for a code starts a 60-second
 * countdown that keeps the code button disabled until it ends or the request fails. A successful
 * bind saves the login, sets result 666 and finishes the page.
 */
package com.elledor.webtv.module_user.login.wx.binding;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

@Route(path = "/users/binding")
public class BindingActivity extends BaseActivity implements BindingContract.BindingView {


    @BindView(R2.id.editname)
    EditText editname;
    private String nickname;

    @BindView(R2.id.phononum)
    EditText phononum;
    @BindView(R2.id.editcode)
    EditText editcode;

    @BindView(R2.id.editinvitation)
    EditText editinvitation;


    /**
     * Read from the "uid" extra and sent to the server as the openid parameter.
     */
    private String uid;
    private String gender;
    private String iconUrl;
    /**
     * Created in initData. onDestroy cancels it and clears it, and resetCodeButton allows for it
     * being null.
     */
    private CountDownTimer countDownTimer;
    private BindingContract.BindingPresenterModel presenterModel;
    @BindView(R2.id.binding)
    Button binding;

    @BindView(R2.id.btncode)
    Button btncode;

    private void sendVerifyCode() {
        String phoneNumber = phononum.getText().toString().trim();
        // The phone is checked before the countdown starts, so an invalid number neither disables
        // the button nor sends a request.
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the request is sent. If the request fails, onCodeFailed
        // resets the button early.
        countDownTimer.start();
        btncode.setEnabled(false);
        presenterModel.requestVerifyCode(phoneNumber);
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

    private void initData() {
        presenterModel = new BindingPresenterModel(this);
        // Expects the uid, name, gender and iconurl extras that the WeChat login fragment puts on
        // the /users/binding route.
        uid = getIntent().getExtras().getString("uid");
        nickname = getIntent().getExtras().getString("name");
        gender = getIntent().getExtras().getString("gender");
        // Maps the profile gender to one code: "男" gives M, "女" gives F, and an empty or any other
        // value gives C. For example, a missing gender extra gives C.
        if (TextUtils.isEmpty(gender)) {
            gender = "C";
        } else {
            if (gender.equals("男")) {
                gender = "M";
            } else if (gender.equals("女")) {
                gender = "F";
            } else {
                gender = "C";
            }
        }
        iconUrl = getIntent().getExtras().getString("iconurl");
        editname.setText(nickname);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the raw text, while the bind click trims the nickname, phone and
                // code before sending them.
                if (!TextUtils.isEmpty(editname.getText().toString()) && !TextUtils.isEmpty(phononum.getText().toString()) && !TextUtils.isEmpty(editcode.getText().toString())) {
                    binding.setEnabled(true);
                } else {
                    binding.setEnabled(false);
                }
            }
        };

        editname.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);

        // Runs 60 000 ms with 1 000 ms ticks. onTick receives the remaining milliseconds and
        // integer division turns them into seconds, so 42 700 ms left shows 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long arg0) {
                btncode.setText((arg0 / 1000) + "s后重新获取");

            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };

    }


    /**
     * Called from onFinish and onCodeFailed. Cancelling first stops any later tick from
     * overwriting the restored label.
     */
    private void resetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_binding;
    }


    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initData();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R2.id.login_back, R2.id.binding, R2.id.btncode})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();

        if (i == R.id.login_back) {
            finish();
        } else if (i == R.id.binding) {
            // The nickname is checked before the phone. The code is never validated here; the
            // watcher only requires it to be non-empty.
            if (StringUtils.containsIllegalCharacter(editname.getText().toString())) {
                Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isPhoneNumber(phononum.getText().toString().trim())) {
                showGlobalLoadingDialog();
                // The invite code is sent untrimmed and may be empty. The loading dialog shown
                // above is dismissed by onBindSuccess or showError.
                presenterModel.bindAccount(uid, editname.getText().toString().trim(), phononum.getText().toString().trim(), editcode.getText().toString().trim(), editinvitation.getText().toString(), gender, iconUrl);
            } else {
                Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.btncode) {
            sendVerifyCode();

        }
    }


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBindSuccess(UserInfoBean userInfoBean) {
        dismissLoadingDialogs();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.saveLoginInfo(this, userInfoBean, "accountLogin");
        // The WeChat login fragment's onActivityResult looks for result code 666 before it posts
        // its finish event.
        setResult(666);
        finish();
    }


    @Override
    public void showError(String error) {
        dismissLoadingDialogs();
        Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
    }
}
