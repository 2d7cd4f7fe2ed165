/*
 * Provides the profile-completion screen for a phone number and captcha passed in by route. The
 * user enters a nickname and an optional invitation code and submits them to
 * PerfectPresenterModel. The presenter reports back through onLoginSuccess or showMessage. Both
 * dismiss the loading dialog, and success also saves login info and closes the screen with a
 * result code.
 */
package com.elledor.webtv.module_user.login.code.perfect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

/**
 * The phone and code fields receive the values routed under those names. They are passed unchanged
 * to completeRegistration.
 */
@Route(path = "/users/perfect")
public class PerfectActivity extends BaseActivity implements PerfectContract.PerfectView {

    @Autowired(name = "phone")
    String phone;
    @Autowired(name = "code")
    String code;
    @BindView(R2.id.editname)
    EditText editname;
    @BindView(R2.id.complete)
    Button complete;
    @BindView(R2.id.editinvitation)
    EditText editinvitation;
    private PerfectContract.PerfectPresenterModel presenterModel;
    /**
     * Shown just before submitting, and dismissed in both presenter callbacks.
     */
    private LoadingDialog.Builder loadingDialog;

    @Override
    protected void initListeners() {
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        loadingDialog.dismiss();
        Toasty.normal(this, "登录成功！", Toast.LENGTH_SHORT).show();

        // Stores the returned user with the tag "phoneLogin" before the screen closes.
        LoginUtils.saveLoginInfo(this,userInfoBean,"phoneLogin");

        // The activity that launched this screen receives result code 777.
        setResult(777);
        finish();
    }

    private void initView() {
        presenterModel = new PerfectPresenterModel(this);
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("登录中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
        // The button's enabled state only changes after the first edit. Until then it keeps
        // whatever state the layout gives it.
        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editname.getText().toString())) {
                    complete.setEnabled(false);
                } else {
                    complete.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_aerfect2;
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is used. presenterModel is created in initView instead.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R2.id.login_back, R2.id.complete})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.login_back) {
            finish();
        } else if (id == R.id.complete) {
            // The name is checked before the dialog appears, so a rejected name never shows the
            // loading dialog.
            if (StringUtils.containsIllegalCharacter(editname.getText().toString())) {
                Toasty.normal(this, "昵称含非法字符", Toast.LENGTH_SHORT).show();
                return;
            }
            loadingDialog.show();
            String editinvit = editinvitation.getText().toString();
            // Only the invitation code is trimmed, for example "  AB1 " becomes "AB1". The
            // nickname is sent as typed.
            if(TextUtils.isEmpty(editinvit)){
                editinvit = "";
            }else{
                editinvit = editinvit.trim();
            }
            presenterModel.completeRegistration(phone, code, editname.getText().toString(),editinvit);
        }
    }

}
