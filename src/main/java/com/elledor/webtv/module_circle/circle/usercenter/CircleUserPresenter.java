/*
 * Links CircleUserActivity to CircleUserModel. User actions go to the model unchanged, and the
 * model's asynchronous results come back to the matching view methods. The constructor creates the
 * model and passes this presenter to it, so one presenter owns one model bound to one view. The
 * two handle methods turn an integer type into one of several view calls, and they drop any type
 * they don't know.
 */
package com.elledor.webtv.module_circle.circle.usercenter;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.CircleUCenterBean;

import java.util.List;

public class CircleUserPresenter implements CircleUserContract.CircleUserPresenter {
    /**
     * Target of every callback; set in the constructor and never replaced.
     */
    private CircleUserActivity view;
    private CircleUserModel model;

    public CircleUserPresenter(CircleUserActivity view) {
        this.view = view;
        // Built here rather than passed in, so the model always reports back to this presenter.
        model = new CircleUserModel(this);
    }

    @Override
    public void loadUserPage(String userId, String dstUserName, String lastId) {
        model.loadUserPage(userId, dstUserName, lastId);
    }

    @Override
    public void handleRequestError(int type, String message) {
        // 0: empty, 1: refresh failed, 2: load more failed, 3: no more data
        switch (type) {
            // Type 0 leads to the empty-state error; the model shown here only sends types 1 to 3.
            case 0:
                view.showEmptyError(message);
                break;
            case 1:
                view.showRefreshError(message);
                break;
            case 2:
                view.onLoadMoreFail(message);
                break;
            // Type 3 comes from an empty load-more result and is shown as completion, not as a
            // failure.
            case 3:
                view.onLoadCompleted(message);
                break;
            // Any other type is ignored, so nothing at all reaches the view.
            default:
                break;
        }
    }

    @Override
    public void handleNetworkError(int type, String message) {
        // 0: chat not permitted, 1: chat permitted
        switch (type) {
            // Carries the startChat outcome. Type 0 shows a toast for network errors, refusals and
            // mutes.
            case 0:
                view.showToast(message);
                break;
            // Type 1 opens the chat and does not use the message argument.
            case 1:
                view.openChat();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoreTopicsLoaded(List<CircleHomeBean> topicList) {
        view.onMoreTopicsLoaded(topicList);
    }

    @Override
    public void onUserInfoLoaded(CircleUCenterBean userPageBean) {
        view.onUserInfoLoaded(userPageBean);
    }

    @Override
    public void followUser(String dstUsername) {
        model.followUser(dstUsername);
    }

    @Override
    public void unfollowUser(String dstUsername) {
        model.unfollowUser(dstUsername);
    }

    @Override
    public void startChat(String dstUsername) {
        model.startChat(dstUsername);
    }

    @Override
    public void shieldUser(String dstUsername) {
        model.shieldUser(dstUsername);
    }

    @Override
    public void unshieldUser(String dstUsername) {
        model.unshieldUser(dstUsername);
    }

    @Override
    public void loadMoreUserPage(String userId, String dstUserName, String lastId) {
        model.loadMoreUserPage(userId, dstUserName, lastId);
    }

    /**
     * Each success or failure callback passes the model's ready-made message text straight to the
     * view, which decides how to display it.
     */
    @Override
    public void onFollowSuccess(String message) {
        view.onFollowSuccess(message);
    }

    @Override
    public void onUnfollowSuccess(String message) {
        view.onUnfollowSuccess(message);
    }

    @Override
    public void onFollowFail(String message) {
        view.onFollowFail(message);
    }

    @Override
    public void onUnfollowFail(String message) {
        view.onUnfollowFail(message);
    }

    @Override
    public void onShieldSuccess(String message) {
        view.onShieldSuccess(message);
    }

    @Override
    public void onUnshieldSuccess(String message) {
        view.onUnshieldSuccess(message);
    }

    @Override
    public void onShieldFail(String message) {
        view.onShieldFail(message);
    }

    @Override
    public void onUnshieldFail(String message) {
        view.onUnshieldFail(message);
    }

}
