package com.elledor.webtv.module_user.home;

import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

import java.util.List;

/**
 * MVP contract for the user centre. The model loads data, the presenter receives the results, and
 * the presenter forwards them to the view through matching setters.
 */
public interface UserCenterContract {

    // view层需要实现的接口
    interface UserCenterView {

        // 设置积分用户信息
        void setIntegralUserInfo(IntegralUserInfoBean integralUserInfoBean);

        // 设置用户信息
        void setUserInfo(UserInfoBean userInfoBean);

        // 用户信息更新失败
        void showUserInfoError(String msg);

        // 积分用户信息获取失败
        void showIntegralUserInfoError(String msg);

        /**
         * The invite code was refused or could not be sent; receives the message to show.
         */
        void onInviteCodeFailed(String msg);

        /**
         * The invite code was accepted; receives the message to show.
         */
        void onInviteCodeAccepted(String msg);

        // 汇率获取失败
        void showExchangeRateError();

        // 设置幸运抽奖广告
        void setLuckDrawAdvs(List<LuckDrawAdvBean> list);

        // 设置汇率
        void setExchangeRate(ExchangerRateBean exchangerRateBean);


    }

    // model层需要实现或调用的接口
    interface UserCenterModel {

        // 加载抽奖信息
        void loadLuckDraw();

        // 更新用户信息
        void refreshUserInfo(String userName);

        // 加载汇率
        void loadExchangeRate();

        // 加载积分用户信息
        void loadIntegralUserInfo();

        /**
         * Sends the invite code to the server. The presenter's submitInviteCode delegates here.
         */
        void submitInviteCode(String code);

    }

    // presenter层需要实现的接口
    interface UserCenterPresenter {

        // 加载幸运抽奖
        void loadLuckDraw();

        // 提交邀请码
        void submitInviteCode(String code);

        // 设置幸运抽奖广告
        void setLuckDrawAdvs(List<LuckDrawAdvBean> list);

        // 设置用户信息
        void setUserInfo(UserInfoBean userInfo);

        // 用户信息更新失败
        void showUserInfoError(String msg);

        // 积分用户信息获取失败
        void showIntegralUserInfoError(String msg);

        /**
         * Forwards the refusal message from the model to the view's onInviteCodeFailed.
         */
        void onInviteCodeFailed(String msg);

        /**
         * Forwards the success message from the model to the view's onInviteCodeAccepted.
         */
        void onInviteCodeAccepted(String msg);

        // 设置积分用户信息
        void setIntegralUserInfo(IntegralUserInfoBean intergralUserInfoBean);

        // 汇率获取失败
        void showExchangeRateError();

        // 获取汇率
        void loadExchangeRate();

        // 设置汇率
        void setExchangeRate(ExchangerRateBean exchangerRateBean);

        // 加载积分用户信息
        void loadIntegralUserInfo();

        // 更新用户信息
        void refreshUserInfo(String userName);


    }

}
