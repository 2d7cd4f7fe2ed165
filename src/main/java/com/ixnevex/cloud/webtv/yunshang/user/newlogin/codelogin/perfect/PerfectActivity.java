/*
 * Finishes a verification-code login by collecting a nickname and an optional invitation code for
 * the phone number and code passed in the launching intent's "phone" and "code" extras. Tapping
 * complete rejects nicknames containing emoji, shows a loading dialog and hands all four values to
 * PerfectPresenterModel.goLogin. The presenter answers through loginError or loginSuccess, and
 * both dismiss that dialog. On success the user is saved through LoginUtils, result code 777 is
 * set and the screen closes, while onResume and onPause report this page to two analytics SDKs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route("perfect")
public class PerfectActivity extends BaseActivity implements PerfectContract.PerfectView {


    @BindView(R.id.editinvitation)
    EditText editinvitation;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.complete)
    Button complete;
    private PerfectContract.PerfectPresenterModel presenterModel;
    private String phone, code;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status-bar text flag only exists from API 23 (M), so older devices keep the
        // default bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //白色状态栏，深色状态栏文字
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_aerfect2);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout. init() then relies on editname and complete being assigned.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenterModel = new PerfectPresenterModel(this);
        // Both extras are read once and later sent by goLogin exactly as read, so the caller must
        // supply them.
        phone = getIntent().getExtras().getString("phone");
        code = getIntent().getExtras().getString("code");
        // The dialog stays up until a presenter callback dismisses it. Taps outside it cannot
        // close it, but back can, because setCancelable is true.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-checks on every edit and enables complete only while the nickname is non-empty.
            // The invitation field has no watcher because it is optional.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(editname.getText().toString())) {
                    complete.setEnabled(false);
                } else {
                    complete.setEnabled(true);
                }
            }
        });
    }

    @OnClick({R.id.login_back, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.complete:
                // The emoji check runs before the dialog is shown, so a rejected nickname never
                // opens the dialog and never reaches the presenter.
                if (StringUtils.containsEmoji(editname.getText().toString())) {
                    Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }
                builder.show();
                String invition = editinvitation.getText().toString();
                // An empty invitation is sent as "" and a non-empty one is trimmed. The nickname
                // is sent untrimmed, so " Tom " keeps its spaces.
                presenterModel.goLogin(phone, code, editname.getText().toString(), TextUtils.isEmpty(invition) ? "" : invition.trim());
                break;
        }
    }

    @Override
    public void loginError(String text) {
        // The text is already meant for the user: either a fixed network message or
        // LoginUtils.getMessage for a non-200 code.
        builder.dismiss();
        Toasty.normal(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        builder.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();
        // Stores the logged-in user before finishing, then returns result code 777 to the activity
        // that started this screen.
        LoginUtils.setloginSuccess(userInfoBean, "phoneLogin");
        setResult(777);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start/end pair uses the same page name, "完善资料", so both SDKs can match the resume
        // with the following pause.
        StatService.onResume(this);
        StatService.onPageStart(this, "完善资料");
        MobclickAgent.onPageStart("完善资料");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "完善资料");
        MobclickAgent.onPageEnd("完善资料");
        MobclickAgent.onPause(this);
    }
}
