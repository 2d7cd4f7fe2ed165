/*
 * Resets a password using a phone number and an SMS verification code. The btncode button
 * validates the number, starts a 60-second countdown on itself and asks NewModifyPresenterModel to
 * send a code. The confirm button checks the number, a minimum password length of 6 and the
 * matching confirmation, then sends the MD5 of the password with the trimmed phone and code.
 * Results come back through the four NewModifyView callbacks. A successful change deletes the
 * stored "token" and "login" Hawk entries, posts LoginMessage(false) on the event bus and closes
 * the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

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
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("newmodify")
public class NewModifyActivity extends BaseActivity implements NewModifyContract.NewModifyView {
    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.editcode)
    EditText editcode;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.editconfirmpassword)
    EditText editconfirmpassword;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.btncode)
    Button btncode;
    private NewModifyContract.NewModifyPresenterModel presenterModel;
    private LoadingDialog.Builder builder;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same API 23 guard as the login screens, giving a white status bar with dark text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //白色状态栏，深色状态栏文字
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_modify);
        // Views must be bound before init(), which attaches watchers to them.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        presenterModel = new NewModifyPresenterModel(this);
        // The dialog is shown only once goConfirm passes validation, and it is dismissed by
        // modifyError or modifySuccess.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("正在提交...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        // Runs 60000 ms and ticks every 1000 ms. Integer division drops the fraction, so 59870 ms
        // remaining shows "59s后重新获取".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btncode.setText(millisUntilFinished / 1000 + "s后重新获取");

            }

            @Override
            public void onFinish() {
                // After the full minute, resetCodeBtn restores the label and re-enables the
                // button.
                resetCodeBtn();
            }
        };

        // One watcher is shared by all four fields, so editing any of them re-checks all four.
        // confirm stays enabled only while none is empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editconfirmpassword.getText().toString())||TextUtils.isEmpty(phononum.getText().toString())||TextUtils.isEmpty(editpassword.getText().toString())||TextUtils.isEmpty(editcode.getText().toString())) {
                    confirm.setEnabled(false);
                } else {
                    confirm.setEnabled(true);
                }
            }
        };
        editconfirmpassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
        editcode.addTextChangedListener(textWatcher);
        editpassword.addTextChangedListener(textWatcher);

    }

    @OnClick({R.id.login_back, R.id.confirm,R.id.btncode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.confirm:
                goConfirm();
                break;
            case R.id.btncode:
                getCode();
                break;
        }

    }

    /**
     * Each failed check shows a toast and returns before the dialog opens, so nothing is sent. The
     * checks run in order: phone format, then password length, then confirmation.
     */
    private void goConfirm() {
        //校验手机号与密码
        if (!StringUtils.isMobileNO(phononum.getText().toString())) {
            showToast("请输入正确的手机号", Toast.LENGTH_LONG);
            return;
        }
        String yanzhengPassset = editpassword.getText().toString();
        // Only a lower bound is checked here. For example, "12345" has length 5 and is rejected.
        if(yanzhengPassset.length()<6){
            Toasty.normal(this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact with no trimming, so "abc123" and "abc123 " count as different.
        if(!yanzhengPassset.equals(editconfirmpassword.getText().toString())){
            Toasty.normal(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        builder.show();
        // Only the hash is passed on. The password is hashed exactly as typed, while the phone and
        // code are trimmed.
        String password = Md5Builder.encode(yanzhengPassset);
        presenterModel.goConfirm(phononum.getText().toString().trim(),password,editcode.getText().toString().trim());
    }

    /**
     * The button is disabled and the timer started before the request goes out, so a second tap is
     * impossible for 60 s unless getCodeError resets it first. The number is validated and sent
     * untrimmed.
     */
    private void getCode() {
        String phono = phononum.getText().toString();
        if (StringUtils.isMobileNO(phono)) {
            mTimer.start();
            btncode.setEnabled(false);
            presenterModel.getCode(phono);
        } else {
            Toasty.normal(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCodeError(String text) {
        Toasty.normal(this, text, Toast.LENGTH_SHORT).show();
        // Stops the countdown early so the user can request a code again right away.
        resetCodeBtn();
    }

    @Override
    public void getCodeSuccess() {
        // Leaves the countdown running, so the button stays locked for the rest of the minute.
        Toasty.normal(this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifyError(String text) {
        // Dismisses the dialog and keeps the screen open with its input, so the user can correct
        // it and retry.
        builder.dismiss();
        Toasty.normal(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifySuccess() {
        builder.dismiss();
        Toasty.normal(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        // Each key is deleted only if present. Together with the LoginMessage(false) post, this
        // leaves the app logged out after a password change.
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
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "找回密码");
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "找回密码");
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

    /**
     * Cancels the timer before relabelling so a pending onTick cannot overwrite "获取验证码". When
     * called from onFinish, the cancel has no effect.
     */
    private void resetCodeBtn() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        btncode.setText("获取验证码");
        btncode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no later tick touches btncode after the activity is destroyed. The
        // null guard matches the one in resetCodeBtn.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
