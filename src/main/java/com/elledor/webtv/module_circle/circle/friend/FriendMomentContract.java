/*
 * Defines the contract for a friend-moments screen, split into view, model and presenter roles.
 * The presenter declares every request method the model has, with identical signatures, plus the
 * view's result callbacks, so one implementation can pass requests down to a model and results up
 * to a view. Follow and unfollow carry the row's ImageView and position through the request so the
 * matching success or failure callback can receive the same widget.
 */
package com.elledor.webtv.module_circle.circle.friend;

import android.content.Context;
import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public interface FriendMomentContract {
    /**
     * Declares only result and message callbacks; none of its methods starts a load, a follow or a
     * comment.
     */
    interface FriendView {
        void showMessage(String msg);

        void showError(String s);

        void showLoadError(String msg);

        void showNetworkError(String msg);

        /**
         * Failure callbacks take the message first and the widget second, the reverse of the
         * success callbacks, which take the ImageView first.
         */
        void onFollowFailed(String s, ImageView imageView);

        void onUnfollowFailed(String s, ImageView imageView);

        /**
         * When isLoadMore is true the entries are appended as the next page, otherwise they
         * replace the list.
         */
        void showMoments(List<CircleHomeBean> entries, boolean isLoadMore);

        void onCommentSuccess(int position, String s, int status);

        void onFollowSuccess(ImageView image, int pos);

        void onUnfollowSuccess(ImageView image, int pos);

        void onNoRecommendedUsers();

        void showNotice(String msg);

        void showUsers(List<CircleHomeBean.User> users);

        void showWarning(String msg);
    }

    /**
     * Its methods up to showUsers match view callbacks by name and parameter types, and those from
     * gainCommentCoin to loadMoments match FriendModel.
     */
    interface FriendPresenter {

        void onFollowSuccess(ImageView image, int pos);

        void onUnfollowSuccess(ImageView image, int pos);

        void onNoRecommendedUsers();

        void showError(String s);

        void onFollowFailed(String s, ImageView imageView);

        void onUnfollowFailed(String s, ImageView imageView);

        void showMoments(List<CircleHomeBean> entries, boolean isLoadMore);

        /**
         * postId is the new comment's id; status 0 is a comment on the moment, 1 a reply.
         */
        void onCommentSuccess(int postId, String message, int status);

        void showUsers(List<CircleHomeBean.User> users);


        /**
         * Unlike the other requests, this returns its value directly and needs an Android Context,
         * so it answers synchronously rather than through a callback.
         */
        String gainCommentCoin(Context context);

        void submitComment(String momentId, String content, String reply);

        /**
         * The position is the user's row, whose follow state is updated on success.
         */
        void followUser(String dstUsername, ImageView imageView, int position);

        void unfollowUser(String dstUsername, ImageView imageView, int position);

        void loadRecommendedUsers();

        void loadMoments(String lastMomentId);

        /**
         * Matches no model or view method; it pairs a numeric code with a message, while the
         * view's message methods take text alone.
         */
        void showStatus(int code, String message);
    }

    /**
     * Every request here returns void except gainCommentCoin, so results of loads, follows and
     * comments cannot come back as return values.
     */
    interface FriendModel {
        String gainCommentCoin(Context context);

        void submitComment(String momentId, String content, String reply);

        void followUser(String dstUsername, ImageView imageView, int position);

        void unfollowUser(String dstUsername, ImageView imageView, int position);

        void loadRecommendedUsers();

        void loadMoments(String lastMomentId);
    }


}
