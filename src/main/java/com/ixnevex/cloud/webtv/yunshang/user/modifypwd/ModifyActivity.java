/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, types a new password twice and submits. Clicks are passed to ModifyPresenter, which hands
 * them to ModifyModel for network work. Results return through the ModifyView callbacks. A
 * 60-second countdown disables the code button after each request, and codeError or the timer's
 * end restores it. The submit button is enabled only while the confirmation matches a non-empty
 * password. On success the stored token and login entries are deleted, a logged-out event is
 * posted and the screen closes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

/**
 * @Description:找回密码页面
 */
@Route("modify")
public class ModifyActivity extends BaseActivity implements ModifyContract.ModifyView {
    @BindView(R.id.modify_phone)
    EditText modifyPhone;
    @BindView(R.id.modify_cancel_phone)
    ImageView modifyCancelPhone;
    @BindView(R.id.back)

    ImageView back;
    @BindView(R.id.modify_getcode)
    TextView modifyGetcode;
    @BindView(R.id.modify_code)
    EditText modifyCode;
    @BindView(R.id.modify_tip)
    TextView modifyTip;
    @BindView(R.id.modify_pwd)
    EditText modifyPwd;
    @BindView(R.id.modify_tips)
    TextView modifyTips;
    @BindView(R.id.modify_pwd_commit)
    EditText modifyPwdCommit;
    @BindView(R.id.modify_commit)
    Button modifyCommit;

    /**
     * Created in initView and started on each code request. resetCodeBtn cancels it, so a failed
     * request also stops the countdown, and onDestroy cancels it so no tick touches views after
     * the screen is gone.
     */
    private CountDownTimer mTimer;
    /**
     * Built in onCreate after views are bound; the presenter constructs its own model.
     */
    private ModifyPresenter mPresenter;
    /**
     * Loading dialog shown only after every submit check passes and dismissed by both
     * modifySuccess and modifyError. Back can cancel it, but a touch outside cannot.
     */
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        //设置白色状态栏黑色字体，6.0以上系统
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(255, 255, 255));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before initView and setListener, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        mPresenter = new ModifyPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        //8.0以外的系统将此页面锁定为竖屏模式
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //倒计时框架
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long seconds) {
                setCodeBtn(seconds / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("正在提交...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取验证码
        modifyGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    // The timer starts before the request is sent, so the button is disabled at
                    // once. If the request fails, codeError re-enables it.
                    mTimer.start();
                    mPresenter.getCode(modifyPhone.getText().toString().trim());
                } else {
                    Toasty.normal(ModifyActivity.this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //密码输入监听，这里是为了防止前后密码不符合导致提交按钮一直亮着
        modifyPwdCommit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three outcomes: an empty first password shows modifyTip and disables submit; a
                // matching confirmation hides both hints and enables it; a mismatch shows
                // modifyTips and disables it.
                if (StringUtils.isEmpty(modifyPwd.getText().toString())) {
                    modifyTip.setVisibility(View.VISIBLE);
                    resetBtn();
                } else if (s.toString().equals(modifyPwd.getText().toString())) {
                    modifyTips.setVisibility(View.INVISIBLE);
                    modifyTip.setVisibility(View.INVISIBLE);
                    setBtn();
                } else {
                    modifyTips.setVisibility(View.VISIBLE);
                    modifyTip.setVisibility(View.INVISIBLE);
                    resetBtn();
                }
            }
        });
        //提交修改
        modifyCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (phone, code, match, length) and the first failure stops
                // submission. For example, "abc12" passes the match but fails the length check
                // because it has 5 characters.
                if (!StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    showToast("请输入正确的手机号", 1);
                    return;
                }
                if (StringUtils.isEmpty(modifyCode.getText().toString())) {
                    showToast("验证码不能为空！", 1);
                    return;
                }
                if (!modifyPwd.getText().toString().equals(modifyPwdCommit.getText().toString())) {
                    modifyTips.setVisibility(View.VISIBLE);
                    return;
                }
                String password = modifyPwd.getText().toString().trim();
                if (password.length() < 6) { //少于6位的密码不允许提交
                    Toasty.normal(ModifyActivity.this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is hashed with Md5Builder, so the presenter and model only ever
                // receive the hash.
                builder.show();
                String md5pwd = Md5Builder.encode(password);
                mPresenter.goModify(modifyPhone.getText().toString().trim(), md5pwd, modifyCode.getText().toString().trim());//直接修改密码
            }
        });
        //针对第一个输入手机号的输入框做的监听删除事件
        modifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the phone field has text.
                if (StringUtils.isEmpty(editable.toString())) {
                    modifyCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    modifyCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        //一键删除
        modifyCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the phone watcher above, which hides this icon again.
                modifyPhone.setText("");
            }
        });
    }

    /**
     * Only a toast here; the countdown keeps running until it finishes.
     */
    @Override
    public void codeSuccess(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void codeError(String msg) {
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        // Cancels the countdown and re-enables the code button so the user can retry at once.
        resetCodeBtn();
    }

    @Override
    public void modifySuccess(UserBean userBean) {
        builder.dismiss();
        Toasty.normal(this, "密码修改成功！", Toast.LENGTH_SHORT).show();
        //清除token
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
    public void modifyError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * setBtn and resetBtn always change background and enabled state together, so the look matches
     * whether the button works.
     */
    private void setBtn() {
        modifyCommit.setBackgroundResource(R.drawable.button_bg_on);
        modifyCommit.setEnabled(true);
    }

    private void resetBtn() {
        modifyCommit.setBackgroundResource(R.drawable.button_bg_off);
        modifyCommit.setEnabled(false);
    }

    /**
     * Called on every tick; keeps the code button disabled and greyed while counting.
     */
    private void setCodeBtn(String str) {
        modifyGetcode.setText(str);
        modifyGetcode.setBackgroundResource(R.color.global_gray_lv3);
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        modifyGetcode.setEnabled(false);
    }

    /**
     * Restores the label, colours and enabled state. The cancel stops any remaining ticks when
     * this is reached from codeError.
     */
    private void resetCodeBtn() {
        modifyGetcode.setText("获取验证码");
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_base));
        modifyGetcode.setBackgroundResource(R.drawable.button_bg_border);
        modifyGetcode.setEnabled(true);
        mTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page name is passed to both start and end calls, so the two analytics services
        // pair the page sessions.
        StatService.onPageStart(this, "修改密码");
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "修改密码");
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView has created the timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
