package com.elledor.webtv.module_user.home;

import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

import java.util.List;

public class UserCenterPresenter implements UserCenterContract.UserCenterPresenter {

    private UserCenterModel model;
    private UserCenterFragment fragment;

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
        fragment.setLuckDrawAdvs(data);
    }

    @Override
    public void setUserInfo(UserInfoBean data) {
        fragment.setUserInfo(data);
    }

    @Override
    public void setNickname(String msg) {
        fragment.setNickname(msg);
    }

    @Override
    public void loadUserInfo() {
        model.loadUserInfo();
    }

    @Override
    public void refreshUserData() {
        fragment.refreshUserData();
    }

    @Override
    public void requestCaptcha(String userName) {
        model.requestCaptcha(userName);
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
    public void submitFeedback(String contact) {
        model.submitFeedback(contact);
    }

    /**
     * 获取汇率
     */
    @Override
    public void loadExchangeRate() {
        model.loadExchangeRate();
    }

    @Override
    public void setAvatarUrl(String url) {
        fragment.setAvatarUrl(url);
    }

    @Override
    public void setPhone(String msg) {
        fragment.setPhone(msg);
    }

    @Override
    public void setBalance(String msg) {
        fragment.setBalance(msg);
    }
}
