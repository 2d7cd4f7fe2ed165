/*
 * Declares the view, presenter and model roles for the circle moments feed. The view asks the
 * presenter to load pages, post comments and claim comment coins, and the presenter passes these
 * requests to the model. The model reports results back through the presenter's showMoments,
 * onCommentSaved, onCommentFailed, showCoinReward and showStatus. The presenter then forwards them
 * to the matching view methods.
 */
package com.elledor.webtv.module_circle.circle.moment;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.List;

public interface CircleMomentContract {
    /*
    ＊View
    */
    interface CircleMomentView {
        void showLoading(String msg);

        void hideLoading(String msg);

        void showError(String msg);

        void showNetworkError(String msg);

        void showEmpty(String msg);

        void showCoinReward(CoinBean coin);

        void showLoadMoreError(String msg);

        /**
         * When loadMore is true the view appends the page; when false it replaces the list.
         */
        void showMoments(List<CircleHomeBean> moments, boolean loadMore);

        /**
         * The view treats type 0 as a comment on the moment itself and any other type as a reply
         * to one of its posts.
         */
        void onCommentSaved(int reviewId, String msg, int type);

        void onCommentFailed(String msg);
    }

    /*
    ＊Presenter
    */
    interface CircleMomentPresenter {
        /**
         * lastId is a paging cursor: the id of the last moment already shown, or "0" for the first
         * page.
         */
        void loadMoments(String userName, String lastId);

        void gainCommentCoin();

        /**
         * replyUserName is empty for a top-level comment and holds the replied-to user's name for
         * a reply.
         */
        void addComment(String topicId, String content, String replyUserName);

        void showStatus(int code, String msg);

        void showMoments(List<CircleHomeBean> moments, boolean loadMore);

        void onCommentSaved(int reviewId, String msg, int type);

        void onCommentFailed(String msg);

        void onCoinError(String message);

        void showCoinReward(CoinBean coin);
    }

    /*
    ＊Model
    */
    interface CircleMomentModel {
        void loadMoments(String userName, String lastId);

        void addComment(String topicId, String content, String replyUserName);

        void gainCommentCoin();

    }
}
