/*
 * Connects one UserListFragment to its own UserListModel. The constructor creates the model and
 * passes itself in as the callback target. Requests from the fragment are forwarded to the model,
 * and model callbacks are forwarded to the fragment unchanged. The exception is onListError, which
 * picks a fragment method from the list-type code.
 */
package com.elledor.webtv.module_circle.circle.userlist.fragment;

import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public class UserListPresenter implements UserListContract.UserListPresenter {
    private UserListFragment fragment;
    private UserListModel model;

    public UserListPresenter(UserListFragment fragment) {
        this.fragment = fragment;
        // The model keeps this presenter so its network callbacks can come back here.
        model = new UserListModel(this);
    }

    @Override
    public void showToast(String message) {
        fragment.showToast(message);
    }

    @Override
    public void onUnfollowSuccess(String msg, ImageView view, int position) {
        fragment.onUnfollowSuccess(msg, view, position);
    }

    @Override
    public void onListError(int listType, String tips) {
        if (listType == 0) {//粉丝列表
            fragment.showFansListError(tips);
        } else if (listType == 1) {//关注列表
            fragment.showFollowListError(tips);
        }
    }

    @Override
    public void requestFansList() {
        model.requestFansList();
    }

    @Override
    public void requestFollowList() {
        model.requestFollowList();
    }

    @Override
    public void followUser(String dstUsername, ImageView view, int position) {
        model.followUser(dstUsername, view, position);
    }

    @Override
    public void unfollowUser(String dstUsername, ImageView view, int position) {
        model.unfollowUser(dstUsername, view, position);
    }

    @Override
    public void onFollowSuccess(String msg, ImageView view, int position) {
        fragment.onFollowSuccess(msg, view, position);
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {
        fragment.showUsers(users);
    }

    @Override
    public void showMessage(String message) {
        fragment.showMessage(message);
    }
}
