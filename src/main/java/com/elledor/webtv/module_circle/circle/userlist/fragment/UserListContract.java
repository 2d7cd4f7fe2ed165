/*
 * Defines the view, presenter and model roles for one user-list page. The fragment implements
 * UserListView, UserListPresenter forwards requests and callbacks, and UserListModel issues the
 * network calls. The tapped ImageView and row position travel through all three layers, so a
 * follow or unfollow result can reach the row that started it.
 */
package com.elledor.webtv.module_circle.circle.userlist.fragment;

import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public interface UserListContract {
    interface UserListView {
        void showUsers(List<CircleHomeBean.User> users);

        void showMessage(String message);

        void showFansListError(String tips);

        void showFollowListError(String tips);

        void showToast(String message);

        void onFollowSuccess(String msg, ImageView view, int position);

        void onUnfollowSuccess(String msg, ImageView view, int position);
    }

    interface UserListPresenter{
        void showUsers(List<CircleHomeBean.User> users);

        void showMessage(String message);

        /**
         * listType here uses the model's numbering, 0 for the fans list and 1 for the follow list,
         * not the fragment's 1/2 numbering.
         */
        void onListError(int listType, String tips);

        void showToast(String message);

        void requestFansList();

        void requestFollowList();

        void followUser(String dstUsername, ImageView view, int position);

        void unfollowUser(String dstUsername, ImageView view, int position);

        void onFollowSuccess(String msg, ImageView view, int position);

        void onUnfollowSuccess(String msg, ImageView view, int position);
    }

    interface UserListModel{
        void requestFansList();

        void requestFollowList();

        void followUser(String dstUsername, ImageView view, int position);

        void unfollowUser(String dstUsername, ImageView view, int position);
    }
}
