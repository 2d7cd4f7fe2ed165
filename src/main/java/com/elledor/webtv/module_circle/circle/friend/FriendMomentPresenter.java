/*
 * Sits between the friend-moments view and FriendMomentModel. Requests from the view go straight
 * to the model, and the model's asynchronous results come back here and are handed to the view. It
 * creates its own model with itself as the callback target, so each presenter has exactly one
 * model, and it keeps no state beyond these two references.
 */
package com.elledor.webtv.module_circle.circle.friend;

import android.content.Context;
import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public class FriendMomentPresenter implements FriendMomentContract.FriendPresenter{
    private FriendMomentContract.FriendView view;
    private FriendMomentModel model;
    public FriendMomentPresenter(FriendMomentContract.FriendView view) {
        this.view = view;
        // Passing this is what lets every model callback return to this presenter.
        this.model = new FriendMomentModel(this);
    }

    @Override
    public void onCommentSuccess(int postId, String message, int action) {
        view.onCommentSuccess(postId,message,action);
    }

    @Override
    public void showMoments(List<CircleHomeBean> circleHomeBeans,boolean isLoadMore) {
        view.showMoments(circleHomeBeans,isLoadMore);
    }

    /**
     * Maps a status code to a view call: 0 load error, 1 and 5 notice, 2 message, 3 warning, 4
     * network error; any other code does nothing. loadMoments in the model sends 2 to 5.
     */
    @Override
    public void showStatus(int code, String message) {
        switch (code) {
            case 0 :
                view.showLoadError(message);
                break;
            case 1 :
                view.showNotice(message);
                break;
            case 2:
                view.showMessage(message);
                break;
            case 3:
                view.showWarning(message);
                break;
            case 4:
                view.showNetworkError(message);
                break;
            case 5:
                view.showNotice(message);
                break;
        }
    }

    @Override
    public void onUnfollowFailed(String message, ImageView imageView) {
        view.onUnfollowFailed(message,imageView);
    }

    @Override
    public void submitComment(String topicId, String content, String replyId) {
        model.submitComment(topicId,content,replyId);
    }

    @Override
    public void onUnfollowSuccess(ImageView ivAttention, int position) {
        view.onUnfollowSuccess(ivAttention,position);
    }

    @Override
    public void followUser(String dstUsername, ImageView ivAttention, int position) {
        model.followUser(dstUsername,ivAttention,position);
    }

    @Override
    public void unfollowUser(String dstUsername, ImageView ivAttention, int position) {
        model.unfollowUser(dstUsername,ivAttention,position);
    }

    /**
     * Passes on the model's value, which is null; the coin amount is shown by the model as a
     * toast.
     */
    @Override
    public String gainCommentCoin(Context context) {
        return model.gainCommentCoin(context);
    }

    @Override
    public void loadRecommendedUsers() {
        model.loadRecommendedUsers();
    }

    @Override
    public void loadMoments(String lastTopicId) {
        model.loadMoments(lastTopicId);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void onFollowSuccess(ImageView ivAttention, int position) {
        view.onFollowSuccess(ivAttention,position);
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {
        view.showUsers(users);
    }

    @Override
    public void onNoRecommendedUsers() {
        view.onNoRecommendedUsers();
    }

    @Override
    public void onFollowFailed(String message, ImageView imageView) {
        view.onFollowFailed(message,imageView);
    }
}
