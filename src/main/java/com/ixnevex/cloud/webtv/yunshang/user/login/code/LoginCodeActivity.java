/*
 * Runs the phone-and-code login screen: it checks the phone number and code on the device, sends
 * requests to the presenter, and reacts through the LoginView callbacks. Asking for a code starts
 * a 60-second countdown that locks the request button. Committing first asks whether the user
 * exists, then either logs in at once or shows a nickname/password panel for a new user and logs
 * in from there. After login, the token is saved, the profile is fetched, and its fields are
 * copied into the application config map and Hawk before the screen closes.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

@Route("login_code")
public class LoginCodeActivity extends BaseActivity implements LoginCodeContract.LoginView {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_nickname)
    EditText loginNickname;
    @BindView(R.id.login_invite)
    EditText loginInvite;
    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.normal_login)
    TextView normalLogin;
    @BindView(R.id.login_addname_layout)
    RelativeLayout loginAddnameLayout;
    @BindView(R.id.login_nickname_on)
    Button loginNicknameOn;
    @BindView(R.id.login_nickname_off)
    Button loginNicknameOff;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_normal_div)
    ImageView loginNormalDiv;
    @BindView(R.id.login_cancel_phone)
    ImageView loginCancelPhone;

    /**
     * One loading dialog serves the existence check, the login and the profile fetch. It stays
     * open from commit until getInfoSuccess or one of the error callbacks dismisses it.
     */
    private LoadingDialog.Builder builder;


    private LoginCodePresenter mPresenter;
    /**
     * Created in initView, so onCreate must call initView before setListener, whose click handlers
     * start and reset this timer.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M); it draws dark status icons so they
        // stay visible on the white bar set just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes to title straight away.
        ButterKnife.bind(this);
        mPresenter = new LoginCodePresenter(this);
        initView();

        setListener();
    }

    private void initView() {
        title.setText("登录");
        // Portrait is locked on every version except API 26 (O), where the orientation is left as
        // it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs 60 000 ms in total with a tick every 1 000 ms; onTick gets the remaining
        // milliseconds, so 45 300 ms shows "45s…" through integer division.
        mTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                setCodeBtn(l / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeBtn();
            }
        };

        builder = new LoadingDialog.Builder(LoginCodeActivity.this);
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loginGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The countdown starts before the request returns; if delivery fails, codeError
                // cancels it and restores the button.
                if (StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    mTimer.start();
                    mPresenter.getCode(loginPhone.getText().toString().trim());
                } else {

                    Toasty.normal(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }


            }
        });

        loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The commit button's enabled state follows only the code field, so the phone
                // number must be checked again on commit.
                if (StringUtils.isEmpty(editable.toString())) {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_off);
                    loginCommit.setEnabled(false);
                } else {
                    loginCommit.setBackgroundResource(R.drawable.button_bg_on);
                    loginCommit.setEnabled(true);
                }
            }
        });

        normalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restore the code button before leaving for the password login screen, which is
                // opened with the router's alpha transition.
                resetCodeBtn();

                RouterManager.alphaRouter("login_normal", LoginCodeActivity.this);

                finish();
            }
        });
        loginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    Toasty.normal(LoginCodeActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (StringUtils.isEmpty(loginCode.getText().toString())) {
                    Toasty.normal(LoginCodeActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }



                // The existence check comes first; its result decides in userExistSuccess whether
                // the login carries new-user fields.
                builder.show();
                mPresenter.isUserExist(loginPhone.getText().toString().trim());


            }
        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    loginCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    loginCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        loginCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the phone watcher above, which hides this clear icon
                // again.
                loginPhone.setText("");
            }
        });

    }

    @Override
    public void codeSuccess(String msg) {
        Toasty.normal(LoginCodeActivity.this, "验证码已发送，请耐心等待...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void codeError(String msg) {
        Toasty.normal(LoginCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
        mTimer.cancel();
        mTimer.onFinish();
    }

    /**
     * The token goes into both the config map and Hawk before the profile request. The dialog
     * stays open, because getInfoSuccess or getInfoError closes it.
     */
    @Override
    public void loginSuccess(UserBean bean) {


        ((AppContext) getApplicationContext()).getConfData().put("loginToken", bean.getToken());
        Hawk.put("token", bean.getToken());
        mPresenter.getUserInfo(bean.getUsername());

        ActionLogUtils.getInstance().onEvent("phoneLogin");

    }

    @Override
    public void loginError(String msg) {
        builder.dismiss();
        Toasty.normal(LoginCodeActivity.this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getInfoSuccess(UserInfoBean bean) {


        builder.dismiss();


        Toasty.normal(LoginCodeActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();


        // With no nickname, the username is masked instead: a username of 7 or more characters
        // keeps its first 3 characters, then "****", then the text from index 7. For example,
        // 13812345678 becomes 138****5678, while shorter usernames are used unchanged.
        if (StringUtils.isEmpty(bean.getNickName())) {
            String userName = bean.getUsername();
            ((AppContext) getApplication()).getConfData().put("nickName", userName.length() >= 7 ? userName.substring(0, 3) + "****" + userName.substring(7) : userName);
        } else {
            ((AppContext) getApplication()).getConfData().put("nickName", bean.getNickName());
        }
        ((AppContext) getApplication()).getConfData().put("userName", bean.getUsername());
        ((AppContext) getApplication()).getConfData().put("headicon", bean.getLogo());
        ((AppContext) getApplication()).getConfData().put("email", bean.getEmail());
        ((AppContext) getApplication()).getConfData().put("inviteCode", bean.getInviteCode());
        // An empty sex value is stored as "C", so the config map never holds an empty sex entry
        // from this path.
        String sex;
        if (StringUtils.isEmpty(bean.getSex())) {
            sex = "C";
        } else {
            sex = bean.getSex();
        }
        ((AppContext) getApplication()).getConfData().put("sex", sex);
        ((AppContext) getApplication()).getConfData().put("phoneNum", bean.getTelphone());
        Hawk.put("login", bean);


        // A sticky post lets subscribers that register later still receive the logged-in state.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));


        PushTools.BindAccount(bean.getTelphone());
        // After 2 000 ms, each saved scene id has its push tag unbound and bound again and is
        // passed to dofollow. dofollow reads the userName stored above, so this has to come after
        // those puts.
        loginPhone.postDelayed(new Runnable() {
            @Override
            public void run() {

                ArrayList jsArray = Hawk.get("scene_list");
                if (jsArray != null) {
                    for (int i = 0; i < jsArray.size(); i++) {
                        // A list entry of 42, for example, gives the tag "Scene_189_42"; the same
                        // raw entry, turned to a string, goes to dofollow.
                        String sceneId = "Scene_189_" + jsArray.get(i);
                        PushTools.unBindTagByDevice(sceneId);
                        PushTools.BindTag(sceneId);
                        mPresenter.dofollow(jsArray.get(i) + "");
                    }
                }
                // The list is deleted even when it was absent, so saved scenes are handled at most
                // once.
                Hawk.delete("scene_list");
            }
        }, 2000);


        finish();

    }

    @Override
    public void getInfoError(String msg) {
        builder.dismiss();
        Toasty.normal(LoginCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userExistError(String msg) {
        builder.dismiss();
        Toasty.normal(LoginCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userExistSuccess(LoginFirstBean bean) {




        // An existing user logs in with an empty nickname, invite code and password. A new user
        // instead gets the panel, and its buttons are given listeners here; setOnClickListener
        // replaces any earlier listener, so repeated checks do not stack handlers.
        if (bean.isExist()) {

            //验证码登录
            builder.show();
            mPresenter.goLogin(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(),
                    "", "", "");
        } else {
            builder.dismiss();
            loginAddnameLayout.setVisibility(View.VISIBLE);

            loginNicknameOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The nickname is checked first. The password must then be 6 to 20 characters
                    // inclusive: 5 characters is rejected and 20 is accepted. Only the nickname is
                    // trimmed before sending.
                    if (StringUtils.isEmpty(loginNickname.getText().toString())) {
                        Toasty.normal(LoginCodeActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(loginPassword.getText().toString()) ||
                            loginPassword.getText().toString().length() < 6 ||
                            loginPassword.getText().toString().length() > 20) {
                        Toasty.normal(LoginCodeActivity.this, "请设置密码6-20位", Toast.LENGTH_SHORT).show();
                    } else {
                        builder.show();
                        loginAddnameLayout.setVisibility(View.GONE);
                        mPresenter.goLogin(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(),
                                loginNickname.getText().toString().trim(), loginInvite.getText().toString(), loginPassword.getText().toString());
                    }
                }
            });
            // Cancelling clears the nickname and hides the panel without a request; the dialog was
            // already dismissed when the panel opened.
            loginNicknameOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginNickname.setText("");
                    loginAddnameLayout.setVisibility(View.GONE);

                }
            });

        }
    }


    /**
     * Called on every tick, so the grey disabled style is applied again each second along with the
     * new text.
     */
    private void setCodeBtn(String text) {
        loginGetcode.setText(text);
        loginGetcode.setBackgroundResource(R.color.global_gray_lv3);
        loginGetcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        loginGetcode.setEnabled(false);

    }

    /**
     * Restores the enabled button; it is used both when the countdown ends and when the countdown
     * is cut short.
     */
    private void resetCodeBtn() {
        loginGetcode.setText("获取验证码");
        loginGetcode.setTextColor(getResources().getColor(R.color.global_base));
        loginGetcode.setBackgroundResource(R.drawable.button_bg_border);
        loginGetcode.setEnabled(true);
    }

    /**
     * The same page name goes to both analytics SDKs here and in onPause, so every page start has
     * a matching page end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(LoginCodeActivity.this);

        StatService.onPageStart(this, "验证码登录");
        MobclickAgent.onPageStart("验证码登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(LoginCodeActivity.this);
        StatService.onPageEnd(this, "验证码登录");
        MobclickAgent.onPageEnd("验证码登录");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

}
