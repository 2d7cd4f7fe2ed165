/*
 * Runs the phone-and-password login screen: it checks the input, hashes the password and starts a
 * two-step request through LoginNormalPresenter, first logging in and then fetching the user's
 * profile. A loading dialog stays up from the commit click until the profile arrives or either
 * step fails. On success it writes the token and profile into the app's config map and Hawk, posts
 * a sticky login event, binds push to the phone number, and two seconds later follows any scenes
 * saved under "scene_list" before that list is deleted. Other buttons lead to register, code login
 * or password reset.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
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
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

@Route("login_normal")
public class LoginNormalActivity extends BaseActivity implements LoginNormalContract.LoginView{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.cancel_phone)
    ImageView cancelPhone;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.show_pwd)
    ImageView showPwd;
    @BindView(R.id.toRegister)
    TextView toRegister;
    @BindView(R.id.code_login)
    TextView codeLogin;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.toModify)
    TextView toModify;
    private LoginNormalPresenter mPresenter;
    /**
     * Tracks whether the password field shows plain text; starts false, matching a hidden-password
     * field.
     */
    private boolean passwordVisible;
    /**
     * Holds the loading dialog shown during login; built once in initView and reused for every
     * attempt.
     */
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal);
        // From API 23 on, the status bar is drawn white with dark icons so it stays readable.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏字体颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before the presenter and initView run, because initView and
        // setListener use the bound fields at once.
        ButterKnife.bind(this);
        mPresenter = new LoginNormalPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("登录");
        // Portrait is locked on every version except Android O (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
        builder = new LoadingDialog.Builder(this);
        // The dialog cannot be closed by tapping outside it, but back can close it. The request
        // keeps running, and its result still reaches loginError, userInfoSuccess or
        // userInfoError.
        builder.setTitle("登录中...");
        //设置是否可对话框以外的区域进行取消
        builder.setCanceledOnTouchOutside(false);
        //设置是否可通过返回键取消
        builder.setCancelable(true);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a masked text field and a plain text field, swapping the eye
                // icon to match the new state.
                if (passwordVisible) {
                    passwordVisible = false;
                    showPwd.setImageResource(R.drawable.login_pwd_off);
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    showPwd.setImageResource(R.drawable.login_pwd_on);
                    loginPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });
        toRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with request code 1, so its result comes back to this
                // activity under that code.
                Router.build("register").requestCode(1).go(LoginNormalActivity.this);
            }
        });
        codeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen closes after opening code login, so back from code login does not
                // return here.
                RouterManager.alphaRouter("login_code", LoginNormalActivity.this);
                finish();
            }
        });
        toModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("modify",LoginNormalActivity.this);
            }
        });
        /** 监测输入密码改变，有内容时登录按钮可点击，否则不可点击 */
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the password field drives the commit button; the phone number is checked
                // when the button is clicked.
                if (StringUtils.isEmpty(s.toString())) {
                    commit.setBackgroundResource(R.drawable.button_bg_off);
                    commit.setEnabled(false);
                } else {
                    commit.setBackgroundResource(R.drawable.button_bg_on);
                    commit.setEnabled(true);
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is checked in order: phone format, an empty password, then a trimmed
                // password shorter than 6 characters. The first failure shows a toast and sends
                // nothing.
                if (!StringUtils.isMobileNO(phone.getText().toString())) {
                    Toasty.normal(LoginNormalActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = loginPwd.getText().toString().trim();
                if (StringUtils.isEmpty(pwd)) {
                    Toasty.normal(LoginNormalActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(pwd.length()<6){
                    Toasty.normal(LoginNormalActivity.this,"密码应为6-20位",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request and closed by loginError, userInfoError
                // or userInfoSuccess.
                builder.show();
                // Only the MD5 hash of the trimmed password is sent, together with the trimmed
                // phone number.
                String enPwd = Md5Builder.encode(pwd);

                mPresenter.goLogin(phone.getText().toString().trim(), enPwd);
            }
        });

        /** 监测输入手机号改变，有内容时显示清除按钮，否则隐藏 */
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    cancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    cancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone.setText("");
            }
        });

    }


    /**
     * 登录成功后的回调
     */
    @Override
    public void loginSuccess(UserBean bean) {
        ((AppContext) getApplication()).getConfData().put("loginToken",bean.getToken());
        // The token is kept both in the config map and in Hawk. Then the profile is requested by
        // username, and the dialog stays open until that second step finishes.
        Hawk.put("token", bean.getToken());
        mPresenter.getUserInfo(bean.getUsername());

        ActionLogUtils.getInstance().onEvent("accountLogin");

    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(this,"登录成功！",Toast.LENGTH_SHORT).show();
        // With no nickname, a username of 7 or more characters is masked from the fourth to the
        // seventh. For example, "13812345678" becomes "138****5678", and a 7-character "1381234"
        // becomes "138****". Shorter usernames are used as they are.
        if (StringUtils.isEmpty(bean.getNickName())) {
            String userName = bean.getUsername();
            ((AppContext) getApplication()).getConfData().put("nickName", userName.length() >= 7 ? userName.substring(0, 3) + "****" + userName.substring(7) : userName);
        } else {
            ((AppContext) getApplication()).getConfData().put("nickName", bean.getNickName());
        }
        ((AppContext) getApplication()).getConfData().put("userName", bean.getUsername());
        ((AppContext) getApplication()).getConfData().put("headicon", bean.getLogo());

        ((AppContext) getApplication()).getConfData().put("email",bean.getEmail());
        ((AppContext) getApplication()).getConfData().put("code",bean.getCode());
        ((AppContext) getApplication()).getConfData().put("inviteCode",bean.getInviteCode());
        // An empty sex field is stored as "C".
        String sex = StringUtils.isEmpty(bean.getSex()) ? "C" : bean.getSex();
        ((AppContext) getApplication()).getConfData().put("sex", sex);
        ((AppContext) getApplication()).getConfData().put("phoneNum",bean.getTelphone());
        //把用户信息储存在本地
        Hawk.put("login",bean);
        //通知登录状态变化
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        //推送绑定账号
        PushTools.BindAccount(bean.getTelphone());
        // Runs two seconds later. For each saved scene id it unbinds and rebinds the "Scene_189_"
        // push tag and calls dofollow, which reads the "userName" put above. The list is deleted
        // even when it was null.
        phone.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> s_list= (ArrayList< String >)Hawk.get("scene_list");
                if(s_list!=null){
                    for (int i = 0; i < s_list.size(); i++) {
                        PushTools.unBindTagByDevice("Scene_189_"+s_list.get(i));
                        PushTools.BindTag("Scene_189_"+s_list.get(i));
                        mPresenter.dofollow(s_list.get(i)+"");
                    }
                }
                Hawk.delete("scene_list");
            }
        }, 2000);

        // The screen finishes at once, without waiting for the delayed scene task.
        finish();
    }

    /**
     * A failure in the first step closes the dialog and shows the model's message; no profile
     * request is made.
     */
    @Override
    public void loginError(String str) {
        builder.dismiss();
        Toasty.normal(this,str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userInfoError(String str) {
        builder.dismiss();
        Toasty.normal(this,str,Toast.LENGTH_SHORT).show();
    }
    /**
     * 页面进入统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The same page name is used in onPause, so each page start is paired with its end.
        StatService.onPageStart(this,"普通登录");
        MobclickAgent.onPageStart("普通登录");
        MobclickAgent.onResume(this);
    }

    /**
     * 页面退出统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this,"普通登录");
        MobclickAgent.onPageEnd("普通登录");
        MobclickAgent.onPause(this);
    }


}
