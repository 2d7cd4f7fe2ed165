/*
 * Hosts the WeChat login button and shows how the login flow ends. A click goes ahead only when
 * the host is a NewLoginActivity whose rule box is checked; it then shows the loading dialog and
 * hands the activity to the presenter. The presenter later calls back navigateToBinding,
 * onLoginSuccess or showError, and each of these dismisses that dialog. A completed binding and a
 * direct login both end by posting a finishActivity event on the bus.
 */
package com.elledor.webtv.module_user.login.wx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class WXLoginFragment extends BaseFragment implements WXLoginContract.WXLoginView {

    @BindView(R2.id.btn_wx_login)
    Button btn_wx_login;
    /**
     * Built in setupViews, so it stays null until initView has run; onResume checks for that case.
     */
    private LoadingDialog.Builder loadingDialog;
    private View rootView;

    private WXLoginContract.WXLoginPresenter presenter;
    @Override
    protected void initData() {

    }

    private void setupViews() {
        // The presenter is created before the click listener is attached, so a click never finds
        // it null.
        presenter = new WXLoginPresenter(this);
        btn_wx_login.setOnClickListener(this::onButtonClick);
        loadingDialog = new LoadingDialog.Builder(getActivity());
        loadingDialog.setMessage("登录中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the binding page returns 666 once the account is bound and logged in
        if (requestCode == 666 && resultCode == 666) {
            // This is the same event that onLoginSuccess posts, so the binding path and the direct
            // path finish the same way.
            BusFactory.getBus().post(new Event.finishActivity());
        }
    }

    private void onButtonClick(View view) {
        // The click is reported to the tracker before any login logic runs.
        AutoTrackerAgent.onViewClickAgent(view);
        onWxLoginClick(view);
    }


    @Override
    protected void initView() {
        setupViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment_wxlogin, container, false);
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    private void onWxLoginClick(View view) {
        // Any other host activity, or an unchecked rule box, falls through to the toast.
        if (getActivity() instanceof NewLoginActivity && ((NewLoginActivity) getActivity()).isRuleChecked()) {
            loadingDialog.show();
            presenter.startWxLogin(getActivity());
        } else {
            showToast("请认真阅读并同意《使用条款》和《隐私政策》");
        }
    }


    @Override
    public void navigateToBinding(Map<String, String> userInfoMap, String openid) {
        loadingDialog.dismiss();
        // Opens the binding page with the WeChat profile fields as extras and request code 666,
        // which onActivityResult matches. The binding page sends the uid extra to the server as
        // its openid.
        ARouter.getInstance()
                .build("/users/binding")
                .withString("uid", userInfoMap.get("uid"))
                .withString("name", userInfoMap.get("name"))
                .withString("gender", userInfoMap.get("gender"))
                .withString("iconurl", userInfoMap.get("iconurl"))
                .navigation(getActivity(), 666);
    }


    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        loadingDialog.dismiss();
        Toasty.normal(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
        // The login is saved under the same "accountLogin" tag that the binding page uses.
        LoginUtils.saveLoginInfo(getContext(), userInfoBean, "accountLogin");
        BusFactory.getBus().post(new Event.finishActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        rootView = null;

    }

    @Override
    public void onResume() {
        // The presenter reports nothing when WeChat authorisation is cancelled, so this dismissal
        // on return is what hides the loading dialog in that case.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onResume();
    }

    @Override
    public void showError(String error) {
        loadingDialog.dismiss();
        Toasty.normal(getContext(), error, Toast.LENGTH_SHORT).show();
    }

}
