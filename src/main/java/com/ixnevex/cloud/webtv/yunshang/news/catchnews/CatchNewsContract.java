/*
 * Defines the three roles of the news-detail screen. The model runs the network requests. The
 * presenter both forwards those requests to the model and receives their results. The view shows
 * them. Results flow from model to presenter to view, and the presenter turns a numeric error type
 * into one of three view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

import java.util.List;

public interface CatchNewsContract {
    public interface CatchNewsModel {
        void getDetail(String newsId);

        void getComment(String page, String number, String newsId);

        void sendComment(String newId, String content, String userName, String nickName, String userAvatar);

        void count(String newsId);

        void getCoin(String userName);
    }

    public interface CatchNewsPresenter {
        void getDetail(String newsId);

        void getComment(String page, String number, String newsId);

        void sendComment(String newId, String content, String userName, String nickName, String userAvatar);

        void count(String newsId);

        void setDetail(CatchSmallBean bean);

        /**
         * The type selects the view call in the presenter: 0 goes to setNetError, 1 to setError
         * and 2 to setEmpty.
         */
        void setError(int type, String e);

        /**
         * The model passes isLoadMore as false for page "1" and as true for any later page.
         */
        void setComment(List<CatchSmallBean.Comments> coms, boolean isLoadMore);

        void setCommentError(String e);

        void setCommentEmpty(String e);

        void setCommentMessage(String message);

        void setLog(String log);

        void sendSuccess(String message);

        void sendError(String e);

        void getCoin(String userName);

        void getCoinSuccess(CoinBean bean);

        void getCoinFailure(String message);
    }

    public interface CatchNewsView {
        void setDetail(CatchSmallBean bean);

        void setNetError(String e);

        void setError(String e);

        void setEmpty(String e);

        /**
         * The presenter shown here always passes isChecked as false.
         */
        void setComment(List<CatchSmallBean.Comments> coms, boolean isLoad, boolean isChecked);

        void setCommentError(String e);

        void setCommentEmpty(String e);

        void setCommentMessage(String message);

        void setLog(String log);

        void sendSuccess(String message);

        void sendError(String e);

        void getCoinSuccess(CoinBean bean);

        void getCoinFailure(String message);
    }
}
