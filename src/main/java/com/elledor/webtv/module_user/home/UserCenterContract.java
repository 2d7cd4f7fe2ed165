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

        // 设置昵称
        void setNickname(String name);

        // 设置头像
        void setAvatarUrl(String url);

        /**
         * Receives already formatted phone text for display.
         */
        void setPhone(String text);

        /**
         * Receives the balance as display text, not as a number.
         */
        void setBalance(String text);

        // 刷新用户数据
        void refreshUserData();

        // 设置幸运抽奖广告
        void setLuckDrawAdvs(List<LuckDrawAdvBean> list);

        // 设置汇率
        void setExchangeRate(ExchangerRateBean exchangerRateBean);


    }

    // model层需要实现或调用的接口
    interface UserCenterModel {

        // 加载抽奖信息
        void loadLuckDraw();

        // 请求验证码
        void requestCaptcha(String phoneNumber);

        // 加载汇率
        void loadExchangeRate();

        // 加载用户信息
        void loadUserInfo();

        /**
         * Sends the feedback text to the server. The presenter's submitFeedback delegates here.
         */
        void submitFeedback(String content);

    }

    // presenter层需要实现的接口
    interface UserCenterPresenter {

        // 加载幸运抽奖
        void loadLuckDraw();

        // 提交意见
        void submitFeedback(String content);

        // 设置幸运抽奖广告
        void setLuckDrawAdvs(List<LuckDrawAdvBean> list);

        // 设置用户信息
        void setUserInfo(UserInfoBean userInfo);

        // 设置昵称
        void setNickname(String nickname);

        // 设置头像url
        void setAvatarUrl(String avatarUrl);

        /**
         * Forwards the phone text from the model to the view's setPhone.
         */
        void setPhone(String phone);

        /**
         * Forwards the balance text from the model to the view's setBalance.
         */
        void setBalance(String balance);

        // 设置积分用户信息
        void setIntegralUserInfo(IntegralUserInfoBean intergralUserInfoBean);

        // 刷新用户数据
        void refreshUserData();

        // 获取汇率
        void loadExchangeRate();

        // 设置汇率
        void setExchangeRate(ExchangerRateBean exchangerRateBean);

        // 加载用户信息
        void loadUserInfo();

        // 请求验证码
        void requestCaptcha(String phoneNumber);


    }

}
