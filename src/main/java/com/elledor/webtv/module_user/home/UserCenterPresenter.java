/*
 * Passes requests from the user center fragment down to UserCenterModel and passes the model's
 * results back up to the fragment, with no work of its own. The constructor creates the model with
 * this presenter as its callback target, so one presenter and one model are paired for the
 * fragment. Each load or submit call goes to the model, and each model callback is forwarded to
 * the fragment unchanged.
 */
package com.elledor.webtv.module_user.home;

import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

import java.util.List;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterModel model;
    private UserCenterFragment fragment;

    /**
     * Package-private, so only classes in this package can create the presenter; fragment is set
     * before the model is built, since the model keeps this reference and may call back through
     * it.
     */
    UserCenterPresenter(UserCenterFragment fragment) {
        this.fragment = fragment;
        model = new UserCenterModel(this);
    }

    @Override
    public void setIntegralUserInfo(IntegralUserInfoBean data) {
        fragment.setIntegralUserInfo(data);
    }

    @Override
    public void setLuckDrawAdvs(List<LuckDrawAdvBean> data) {
        // data is null when loading the lucky-draw list failed, and that null is passed on to the
        // fragment as it is.
        fragment.setLuckDrawAdvs(data);
    }

    @Override
    public void setUserInfo(UserInfoBean data) {
        fragment.setUserInfo(data);
    }

    @Override
    public void showUserInfoError(String msg) {
        fragment.showUserInfoError(msg);
    }

    @Override
    public void loadIntegralUserInfo() {
        model.loadIntegralUserInfo();
    }

    @Override
    public void showExchangeRateError() {
        fragment.showExchangeRateError();
    }

    @Override
    public void refreshUserInfo(String userName) {
        model.refreshUserInfo(userName);
    }

    /**
     * 设置汇率
     *
     * @param data
     */
    @Override
    public void setExchangeRate(ExchangerRateBean data) {
        fragment.setExchangeRate(data);
    }

    @Override
    public void loadLuckDraw() {
        model.loadLuckDraw();
    }

    @Override
    public void submitInviteCode(String code) {
        model.submitInviteCode(code);
    }

    /**
     * 获取汇率
     */
    @Override
    public void loadExchangeRate() {
        model.loadExchangeRate();
    }

    @Override
    public void showIntegralUserInfoError(String msg) {
        fragment.showIntegralUserInfoError(msg);
    }

    @Override
    public void onInviteCodeFailed(String msg) {
        fragment.onInviteCodeFailed(msg);
    }

    @Override
    public void onInviteCodeAccepted(String msg) {
        fragment.onInviteCodeAccepted(msg);
    }
}
