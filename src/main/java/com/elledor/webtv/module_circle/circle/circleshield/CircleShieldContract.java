/*
 * Defines the model, view and presenter roles of the user shield list screen. Clicks in the view
 * reach the presenter's shieldUser, unshieldUser and loadUsers, and the presenter's show methods
 * carry the results back to the view. The ImageView passed with each toggle request travels
 * through to showShieldOn or showShieldOff, so the result can update that same icon.
 */
package com.elledor.webtv.module_circle.circle.circleshield;

import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public interface CircleShieldContract {
    interface CircleShieldModel {

        /**
         * 用户屏蔽圈子
         */
        void shieldUser(String username, ImageView target);

        /**
         * 取消屏蔽
         */
        void unshieldUser(String attentionUserName, ImageView target);

        /**
         * 获取用户屏蔽列表
         */
        void loadUsers();
    }

    interface CircleShieldView {

        /**
         * 屏蔽成功
         */
        void showShieldOn(String message, ImageView target);

        /**
         * 取消屏蔽成功
         */
        void showShieldOff(String message, ImageView target);

        /**
         * 显示屏蔽用户列表
         */
        void showUsers(List<CircleHomeBean.User> users);

        /**
         * 加载失败
         */
        void showError(String message);

        /**
         * 网络失败
         */
        void showNetworkError(String message);

        /**
         * 提示信息
         */
        void showTip(String message);
        /**
         * showToast and showTip both take only a message; the activity shown displays each as a
         * plain toast.
         */
        void showToast(String message);
    }

    public interface CircleShieldPresenter {

        /**
         * 屏蔽用户
         */
        void shieldUser(String username, ImageView target);

        /**
         * 取消屏蔽用户
         */
        void unshieldUser(String attentionUserName, ImageView target);

        /**
         * 加载屏蔽用户列表
         */
        void loadUsers();

        void showToast(String message);

        void showUsers(List<CircleHomeBean.User> data);

        void showTip(String message);

        void setShieldState(int code, String message);

        void showShieldOn(String message, ImageView target);

        void showShieldOff(String message, ImageView target);
    }
}
