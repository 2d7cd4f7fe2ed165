/*
 * Hosts a WeChat login button. A click shows a loading dialog and asks the presenter to authorize
 * and log in, and the presenter calls back one of three view methods. Success saves the user and
 * closes the activity. An unknown account opens the binding screen with the authorized profile,
 * and a 666 result from that screen also closes the activity. Every callback first dismisses the
 * dialog.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

import java.util.Map;

public class WXLoginFragment extends Fragment implements WXLoginContract.WXLoginView {

    @BindView(R.id.btn_wx_login)
    Button btn_wx_login;

    private WXLoginContract.WXLoginPresenter presenter;
    private LoadingDialog.Builder builder;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only when none is held; onDestroyView clears it, so each
        // new view lifecycle builds a fresh presenter and dialog here.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wxlogin, container, false);
            ButterKnife.bind(this, view);
            init();
        }
        return view;
    }

    private void init() {
        presenter = new WXLoginPresenter(this);
        btn_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is created further down in init, which runs before any click can
                // arrive.
                builder.show();
                presenter.wxLogin(getActivity());
            }
        });
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("登录中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    @Override
    public void wxLoginError(String message) {
        builder.dismiss();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void wxRegister(Map<String, String> map, String openid) {
        builder.dismiss();
        Bundle bundle = new Bundle();
        // These keys match what the binding screen reads from its extras, where uid becomes its
        // openid.
        bundle.putString("uid", map.get("uid"));
        bundle.putString("name", map.get("name"));
        bundle.putString("gender", map.get("gender"));
        bundle.putString("iconurl", map.get("iconurl"));
        Router.build("wblogin_binding")
                .anim(R.anim.open_next, R.anim.close_main)
                .skipInterceptors()
                .with(bundle)
                .requestCode(666)
                .go(this);
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        builder.dismiss();
        Toasty.normal(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
        LoginUtils.setloginSuccess(bean, "accountLogin");
        getActivity().finish();
    }

    @Override
    public void onResume() {
        // The null check guards a resume before init has created the builder.
        if (builder != null) {
            builder.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 666 && resultCode == 666) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
