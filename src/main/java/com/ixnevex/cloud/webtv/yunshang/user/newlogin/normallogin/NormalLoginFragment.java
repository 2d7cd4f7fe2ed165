/*
 * Shows the phone and password login form. The login button is enabled only while both fields hold
 * text. When login is tapped, the input is checked and an Md5Builder-encoded password goes to
 * NormalLoginPresenterModel. The presenter answers through loginError or loginSuccess, and both
 * close the loading dialog; on success the user is stored through LoginUtils and the host activity
 * finishes. The register and modify-password links open other screens through RouterManager.
 * Register is started with request code 888, so a matching result also finishes this activity.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class NormalLoginFragment extends Fragment implements NormalLoginContract.NormalLoginView {

    @BindView(R.id.phononum)
    EditText phononum;
    @BindView(R.id.edipassword)
    EditText edipassword;
    @BindView(R.id.login)
    Button login;

    private LoadingDialog.Builder builder;
    private NormalLoginContract.NormalLoginPresenterModel mPresenter;

    /**
     * Cached root view; while it is non-null, onCreateView returns it without inflating, binding
     * or running init again. onDestroyView clears it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_normal_login, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        // The presenter keeps this fragment as its view, so its replies come back to loginError
        // and loginSuccess.
        mPresenter = new NormalLoginPresenterModel(this);

        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        // Touching outside does not dismiss the dialog, but the back key can.
        builder.setCancelable(true);

        //editext内容监听
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit to either field; if either one is empty, for example a
                // phone typed but no password, login is disabled.
                if (TextUtils.isEmpty(edipassword.getText().toString())||TextUtils.isEmpty(phononum.getText().toString())){
                    login.setEnabled(false);
                }else {
                    login.setEnabled(true);
                }
            }
        };
        edipassword.addTextChangedListener(watcher);
        phononum.addTextChangedListener(watcher);

    }

    @OnClick({R.id.register, R.id.modifypwd,R.id.login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                // 888 is the request code that onActivityResult checks to decide whether to close
                // this screen too.
                RouterManager.router("newregister",this,888);
                break;
            case R.id.modifypwd:
                RouterManager.router("newmodify",this);
                break;
            case R.id.login:
                goLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request code and result code must be 888; any other result from the register screen
        // leaves login open.
        if (requestCode == 888 && resultCode == 888){
            getActivity().finish();
        }
    }

    /**
     * 登录
     */
    private void goLogin(){
        String phone = phononum.getText().toString();
        String password = edipassword.getText().toString();

        // The phone is checked first, so a bad number shows its toast even when the password is
        // also too short.
        if (!StringUtils.isMobileNO(phone)){
            Toasty.normal(getContext(),"请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A 5-character password stops here with the length toast and nothing is sent.
        if (password.length() < 6){
            Toasty.normal(getContext(),"密码应为6-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request starts; every presenter outcome goes through loginError or
        // loginSuccess, which dismiss it.
        builder.show();
        // The server receives the Md5Builder result, not the typed text.
        String s = Md5Builder.encode(password);

        mPresenter.goLogin(phone,s);
    }

    @Override
    public void loginError(String msg) {
        builder.dismiss();
        Toasty.normal(getContext(),msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(UserInfoBean info) {
        // The reply can arrive after the fragment is detached; without this check
        // getActivity().finish() would fail on null.
        if (getActivity() == null) {
            return;
        }
        builder.dismiss();
        Toasty.normal(getContext(),"登录成功！", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(info,"accountLogin");
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the cached view from its container and then drops the cache, so the next
        // onCreateView inflates and binds a fresh view.
        if (view.getParent() != null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
