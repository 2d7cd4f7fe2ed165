/*
 * Defines the MVP contract for the user page. CircleUserView is what the activity implements;
 * CircleUserPresenter takes the activity's requests and also receives results; CircleUserModel
 * performs the requests. Results flow from the model through the presenter's on* methods to the
 * view methods of the same name, which is why those signatures repeat.
 */
package com.elledor.webtv.module_circle.circle.usercenter;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.CircleUCenterBean;

import java.util.List;

public interface CircleUserContract {
    interface CircleUserView {
        void showToast(String msg);
        void showRefreshError(String msg);
        void showEmptyError(String msg);
        void onLoadCompleted(String msg);
        void onLoadMoreFail(String msg);
        void onUserInfoLoaded(CircleUCenterBean userCenter);
        void onMoreTopicsLoaded(List<CircleHomeBean> topics);
        void onFollowSuccess(String msg);
        void onFollowFail(String msg);
        void onUnfollowSuccess(String msg);
        void onUnfollowFail(String msg);
        void onShieldSuccess(String msg);
        void onShieldFail(String msg);
        void onUnshieldSuccess(String msg);
        void onUnshieldFail(String msg);

        /**
         * Takes no argument; the activity reads the peer from its loaded profile.
         */
        void openChat();
    }
    interface CircleUserModel {
        /**
         * The cursor is "0" for the first page; loadMoreUserPage gets the id of the last topic
         * already shown.
         */
        void loadUserPage(String curUsername, String dstUsername, String lastTopicId);
        void loadMoreUserPage(String curUsername, String dstUsername, String lastTopicId);
        void followUser(String dstUsername);
        void unfollowUser(String dstUsername);
        void shieldUser(String dstUsername);
        void unshieldUser(String dstUsername);

        void startChat(String dstUsername);
    }
    interface CircleUserPresenter {
        void loadUserPage(String curUsername, String dstUsername, String lastTopicId);
        void loadMoreUserPage(String curUsername, String dstUsername, String lastTopicId);
        void followUser(String dstUsername);
        void unfollowUser(String dstUsername);
        void shieldUser(String dstUsername);
        void unshieldUser(String dstUsername);
        /**
         * Both error handlers take an int type alongside the message, unlike the message-only view
         * methods.
         */
        void handleRequestError(int type, String msg);
        void handleNetworkError(int type, String msg);
        void onUserInfoLoaded(CircleUCenterBean userCenter);
        void onMoreTopicsLoaded(List<CircleHomeBean> topics);
        void onFollowSuccess(String msg);
        void onFollowFail(String msg);
        void onUnfollowSuccess(String msg);
        void onUnfollowFail(String msg);
        void onShieldSuccess(String msg);
        void onShieldFail(String msg);
        void onUnshieldSuccess(String msg);
        void onUnshieldFail(String msg);

        void startChat(String dstUsername);
    }
}
