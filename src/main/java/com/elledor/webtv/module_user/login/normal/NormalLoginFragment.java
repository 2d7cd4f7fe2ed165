/*
 * Shows the account-and-password login form inside NewLoginActivity. initView sets up the
 * presenter, the loading dialog and a watcher that keeps the login button enabled only while both
 * fields hold text. A login tap needs the host's rules box to be ticked; then the phone and
 * password length are checked, the password is hashed and the presenter is called. On success the
 * user is saved through LoginUtils and the host is closed. The register and reset-password links
 * route to other screens, and a register result of 888 also closes the host.
 */
package com.elledor.webtv.module_user.login.normal;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

/**
 * Fragment 普通登录界面
 * <p>
 * 用于处理账号密码登录的交互和UI呈现。
 */
public class NormalLoginFragment extends BaseFragment implements NormalLoginContract.NormalLoginView {

    @BindView(R2.id.phononum)
    EditText phononum;   // 手机号输入框
    @BindView(R2.id.edipassword)
    EditText edipassword; // 密码输入框
    @BindView(R2.id.login)
    Button login;

    private View rootView; // Fragment 根视图，销毁时从父布局移除

    private LoadingDialog.Builder loadingDialog; // 加载对话框

    private NormalLoginContract.NormalLoginPresenterModel presenter; // 逻辑层接口

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // 初始化监听器和交互逻辑
        catchError();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the parent, and kept for onDestroyView.
        View mRootView = inflater.inflate(R.layout.login_fragment_normal_login, viewGroup, false);
        rootView = mRootView;
        return mRootView;
    }

    private void catchError() {
        // The click handlers and callbacks use everything created here, so attemptLogin cannot run
        // before initView.
        presenter = new NormalLoginPresenterModel(this);
        // loading 配置弹窗
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("登录中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Editing either field re-checks that both are non-empty; phone format and
                // password length are checked only on tap.
                if (TextUtils.isEmpty(edipassword.getText().toString()) || TextUtils.isEmpty(phononum.getText().toString())) {
                    login.setEnabled(false);
                } else {
                    login.setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };
        edipassword.addTextChangedListener(textWatcher);
        phononum.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the register screen is started with request code 888, and the host finishes only if
        // that screen also returns result code 888; any other result leaves the login form open.
        if (requestCode == 888 && resultCode == 888) {
            getActivity().finish();
        }
    }

    @OnClick({R2.id.register, R2.id.modifypwd, R2.id.login})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int viewId = view.getId();
        if (viewId == R.id.register) {
            // Started from this fragment with request 888 so that its result comes back to
            // onActivityResult above.
            RouterManager.navigateToPathFromFragment("/users/register", this, 888);
        } else if (viewId == R.id.modifypwd) {
            RouterManager.navigateToPath("/users/newmodify");
        } else if (viewId == R.id.login) {
            // Login goes ahead only inside NewLoginActivity with its rules box ticked; in any
            // other case the terms toast appears and nothing is sent.
            if (getActivity() instanceof NewLoginActivity && ((NewLoginActivity) getActivity()).isRuleChecked()) {
                attemptLogin();
            } else {
                showToast("请认真阅读并同意《使用条款》和《隐私政策》");
            }
        }
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        if (!StringUtils.isPhoneNumber(phononum.getText().toString())) {
            Toasty.normal(getContext(),
                    "请输入正确的手机号！", 0).show();
            return;
        }
        // Passwords under 6 characters are rejected, so a 5-character entry stops here before the
        // dialog appears.
        if (edipassword.getText().toString().length() < 6) {
            Toasty.normal(getContext(),
                    "密码应为6-20位", 0).show();
            return;
        }
        // Shown before the request; both view callbacks dismiss it.
        loadingDialog.show();
        String password = edipassword.getText().toString(); // 输入的密码明文
        password = Md5Builder.md5(password); // 使用MD5算法加密密码
        presenter.login(phononum.getText().toString(), password);
    }

    @Override
    public void onLoginSuccess(UserInfoBean user) {
        // The callback may arrive after the fragment is detached, and then it returns without
        // touching the dialog or the context.
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Toasty.normal(getContext(), "登录成功！", Toast.LENGTH_SHORT).show();
        // Saves the fetched user info with the accountLogin marker before closing the host
        // activity.
        LoginUtils.saveLoginInfo(getContext(), user, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onLoginError(String msg) {
        if (getActivity() == null) {
            return;
        }
        loadingDialog.dismiss();
        Toasty.normal(getContext(), msg,
                0).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 将根视图从父布局移除并释放引用
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Clearing the reference means the fragment no longer holds the destroyed view.
        rootView = null;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
