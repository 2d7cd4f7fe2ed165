/*
 * Lets the logged-in user cancel their account by requesting a verification code and then
 * submitting it. The phone field is filled from the stored user name and locked. A code request
 * starts a 60-second countdown on the code button, and the presenter forwards both requests to the
 * model. Results come back through onCodeSent, onCodeError, onCancelSuccess and onCancelError. On
 * success it posts a logged-out event and closes.
 */
package com.elledor.webtv.module_user.setting.cancel;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;

/**
 * Reached by this router path, which the tip screen opens from its commit button.
 */
@Route(path = "/users/userCancel")
public class UserCancelActivity extends BaseActivity implements UserCancelContract.UserCancelView {
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.code_btn)
    Button codeBtn;
    @BindView(R2.id.commit_btn)
    TextView commitBtn;

    @BindView(R2.id.phone)
    EditText phone;
    /**
     * Created in initViews and not through createPresenter, which returns null.
     */
    private UserCancelPresenter presenter;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_user_cancel;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter builds its own model, so this one call sets up the whole request chain.
        presenter=new UserCancelPresenter(this);
        // The stored user name is used as the phone number; if it is not a valid number, both
        // buttons stop at the validation toast.
        String moblie = CommonUtils.getInstance().getUserName();
        phone.setText(moblie);
        phone.setSelection(phone.getText().length());
        // Disabled so the number sent with both requests cannot differ from the stored one.
        phone.setEnabled(false);

        // Runs 60000 ms in all and ticks every 1000 ms; for example, at 59999 ms left, integer
        // division gives 59, so the label shows 59 seconds.
        countDownTimer=new CountDownTimer(60000, 1000) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                long s=millisUntilFinished/1000;
                setCodeButtonText(s+"s后重新获取");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is re-enabled for another request.
                resetCodeButton();
            }
        };
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Commit is enabled only while the code field holds text; its state before the first
            // edit comes from the layout.
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    commitBtn.setEnabled(false);
                } else {
                    commitBtn.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onCancelSuccess() {
       // Closes the dialog opened in onViewClicked before the toast and exit.
       dismissLoadingDialogs();
       showToast("注销成功！");
       // The tip screen listens for this event and also finishes, so both screens of the flow
       // close.
       BusFactory.getBus().post(new Event.LoginMessage(false));
        finish();
    }

    @Override
    public void onCancelError(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they no longer update the button after the screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }

    @OnClick({R2.id.cancel_btn, R2.id.code_btn, R2.id.commit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.code_btn) {
            if(!StringUtils.isPhoneNumber(phone.getText().toString())){
                showToast("请填写正确的手机号码！");
                return;
            }
            // The countdown starts before the request and disables the button at once; onCodeError
            // re-enables it if the request fails.
            countDownTimer.start();
            presenter.requestCode(phone.getText().toString());
        } else if (id == R.id.commit_btn) {
            if(!StringUtils.isPhoneNumber(phone.getText().toString())){
                showToast("请填写正确的手机号码！");
                return;
            }

            // Checked again here, even though the text watcher already guards the commit button.
            if (StringUtils.isEmpty(code.getText().toString())) {
                showToast("请填写验证码！");
                return;
            }
            // Either cancel callback dismisses this dialog.
            showLoadingDialog();
            presenter.cancelAccount(phone.getText().toString(),code.getText().toString());
        }
    }

    @SuppressLint("SetTextI18n")
    private void resetCodeButton() {
        // Also reached from onFinish; cancelling a timer that has already finished has no effect.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        codeBtn.setText("获取验证码");
        codeBtn.setEnabled(true);
    }

    private void setCodeButtonText(String text) {
        codeBtn.setText(text);
        // Disabled on every tick, which keeps repeat requests out during the countdown.
        codeBtn.setEnabled(false);
    }

    @Override
    public void onCodeSent() {
        showToast("验证码已发送，请耐心等待...");
    }

    @Override
    public void onCodeError(String msg) {
        showToast(msg);
        // A failed request stops the countdown, so the user can ask again right away.
        resetCodeButton();
    }
}
