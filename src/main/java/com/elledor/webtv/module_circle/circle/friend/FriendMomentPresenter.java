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
        this.model = new FriendMomentModel(this);
    }

    @Override
    public void praiseMoment(int postId, String message, int action) {
        view.showPraise(postId,message,action);
    }

    @Override
    public void showMoments(List<CircleHomeBean> circleHomeBeans,boolean isLoadMore) {
        view.showMoments(circleHomeBeans,isLoadMore);
    }

    @Override
    public void replyComment(int index, String message) {
        switch (index) {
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
                view.showToast10(message);
                break;
            case 5:
                view.showNotice(message);
                break;
        }
    }

    @Override
    public void loadUserAvatar(String message, ImageView imageView) {
        view.loadUserAvatar(message,imageView);
    }

    @Override
    public void submitComment(String topicId, String content, String replyId) {
        model.submitComment(topicId,content,replyId);
    }

    @Override
    public void showDefaultImage(ImageView ivAttention, int def) {
        view.showDefaultImage(ivAttention,def);
    }

    @Override
    public void loadImage(String dstUsername, ImageView ivAttention, int def) {
        model.loadImage(dstUsername,ivAttention,def);
    }

    @Override
    public void loadAvatar(String dstUsername, ImageView ivAttention, int def) {
        model.loadAvatar(dstUsername,ivAttention,def);
    }

    @Override
    public String getCurrentUserId(Context context) {
        return model.getCurrentUserId(context);
    }

    @Override
    public void loadFriendMoments() {
        model.loadFriendMoments();
    }

    @Override
    public void deleteMoment(String lastTopicId) {
        model.deleteMoment(lastTopicId);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void showEmptyImage(ImageView ivAttention, int def) {
        view.showEmptyImage(ivAttention,def);
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> users) {
        view.showUsers(users);
    }

    @Override
    public void hideLoading() {
        view.hideLoading();
    }

    @Override
    public void loadCoverImage(String message, ImageView imageView) {
        view.loadCoverImage(message,imageView);
    }
}
