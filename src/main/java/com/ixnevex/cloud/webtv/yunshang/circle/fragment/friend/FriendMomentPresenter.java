/*
 * Connects FriendMomentFragment with FriendMomentModel. Requests for recommended friends, feed
 * pages, follow, unfollow and comments are forwarded to the model, and each asynchronous result is
 * handed back to the fragment unchanged. The constructor builds the model around this presenter,
 * so the two are created as a pair. ImageView and position values pass through in both directions
 * so the fragment can update the row that started a follow or unfollow.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class FriendMomentPresenter implements FriendMomentContract.FriendPresenter {

    private FriendMomentModel mModel;
    private FriendMomentFragment mView;

    public FriendMomentPresenter(FriendMomentFragment momentFragment) {
        mView = momentFragment;
        mModel = new FriendMomentModel(this);
    }

    @Override
    public void getRecFriends() {
        mModel.getRecFriends();
    }

    @Override
    public void getContent(String lastId) {
        mModel.getContent(lastId);
    }

    @Override
    public void setRecFriends(List<CircleHomeBean.User> userList) {
        mView.setRecFriends(userList);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean hasMore) {
        mView.setContent(beanList, hasMore);
    }

    /**
     * Carries no message because the model uses it for every failure of the recommended-friends
     * request, whatever the cause.
     */
    @Override
    public void setRecError() {
        mView.setRecError();
    }

    /**
     * Flags come from FriendMomentModel.getContent. Flag 0 is a first-page network error, 2 an
     * empty feed, 3 the end-of-feed notice and 4 a first-page server code. Flags 1 and 5 are
     * later-page failures and both go to showMessage. Values outside 0 to 5 do nothing.
     */
    @Override
    public void setError(int flag, String msg) {
        switch (flag) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void doFollow(String userId, ImageView imageView, int position) {
        mModel.doFollow(userId, imageView, position);
    }

    @Override
    public void undoFollow(String userId, ImageView imageView, int position) {
        mModel.undoFollow(userId, imageView, position);
    }

    /**
     * Only the success callbacks carry the position. The error callbacks below get just the
     * message and the ImageView.
     */
    @Override
    public void followSuccess(ImageView imageView, int position) {
        mView.followSuccess(imageView, position);
    }

    @Override
    public void followError(String msg, ImageView imageView) {
        mView.followError(msg, imageView);
    }

    @Override
    public void unFollowSuccess(ImageView imageView, int position) {
        mView.unFollowSuccess(imageView, position);
    }

    @Override
    public void unFollowError(String msg, ImageView imageView) {
        mView.unFollowError(msg, imageView);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    /**
     * flag is 1 for a reply and 0 for a plain comment, as set by the model.
     */
    @Override
    public void commentSuccess(int postId, String msg, int flag) {
        mView.commentSuccess(postId, msg, flag);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
