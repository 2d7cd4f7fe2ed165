/*
 * Declares the three roles of a news detail screen split into model, view and presenter. The view
 * and screen code call the presenter's request methods, which hand off to the model. The model
 * reports each outcome through the presenter's show methods, and the presenter passes them on to
 * the view. Most show methods carry the same arguments on both sides. The view's comment list
 * takes an extra hasAd flag, and the presenter's single numeric detail state becomes separate view
 * callbacks.
 */
package com.elledor.webtv.module_news.news.catchnews;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;

import java.util.List;

public interface CatchNewsContract {
    /**
     * Has request methods, which are forwarded to the model, and show methods, which the model
     * calls back with results.
     */
    interface CatchNewsPresenter{

        void loadComments(String page, String limit, String dataId);

        /**
         * isMore is false when the list is the first page and true for any later page.
         */
        void showComments(List<CatchSmallBean.Comments> commentList, boolean isMore);

        void showEmptyComments(String message);

        void showLoadError(String message);

        void showLoadMoreError(String message);

        void showNoMore(String message);

        void recordView(String infoId);

        void loadDetail(String dataId);

        /**
         * The presenter maps the state code as 0 to empty content, 1 to load failure and 2 to no
         * more content.
         */
        void showDetailState(int i, String message);

        void showDetail(CatchSmallBean catchSmallBean);

        void postComment(String infoId, String content, String userName, String nickName, String userImg);

        void showCommentSuccess(String message);

        void showCommentError(String message);

        void rewardCoin( String userName, String userImg, int Coined);

        void showCoin(CoinBean coin);

        void showCoinError(String s);
    }
    /**
     * Gets only results. Each method matches a presenter show method, except that the detail state
     * arrives here as three separate callbacks.
     */
    interface CatchNewsView  {
        void showComments(List<CatchSmallBean.Comments> commentList, boolean isMore,boolean hasAd);

        void showEmptyComments(String message);

        void showLoadError(String message);

        void showLoadMoreError(String message);

        void showNoMore(String message);


        void showEmptyContent(String message);

        void showNoMoreContent(String message);

        void showLoadFailure(String message);

        void showDetail(CatchSmallBean catchSmallBean);

        void showCommentSuccess(String message);

        void showCommentError(String message);

        void showCoin(CoinBean coin);

        void showCoinError(String s);
    }
    /**
     * Each method starts an asynchronous request and returns at once. Results come back through
     * the presenter, not as return values.
     */
    interface CatchNewsModel {
        void loadComments(String page, String limit, String dataId);

        void  recordView(String infoId);

        void loadDetail(String dataId);

        void postComment(String infoId, String content, String userName, String nickName, String userImg);

        void rewardCoin( String userName, String userImg, int Coined);
    }
}
