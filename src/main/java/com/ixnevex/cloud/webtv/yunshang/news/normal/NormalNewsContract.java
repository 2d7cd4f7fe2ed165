/*
 * Declares the view, presenter and model roles for the normal news detail screen: loading the
 * article, advertisements, comments and coin data, and liking, collecting, commenting and
 * counting. The presenter starts each action on the model and receives its outcome through a
 * matching success or error method, which it passes on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public interface NormalNewsContract {
    public interface NormalView {
        void setDetail(NormalNewsBean data);

        void setAdv(List<AdvHomeBean> advDetail);

        void advError();//获取广告失败

        void showEmpty(String message);

        /**
         * Takes only a message; any type the presenter receives in detailError must be resolved
         * before it calls this method.
         */
        void detailError(String message);

        void likeSuccess();

        void likeError(String message);

        void cancelLikeSuccess();

        void cancelLikeError(String message);

        void collectSuccess(String message);

        void collectError(String message);

        void cancelCollectSuccess();

        void cancelCollectError(String message);

        void commentSuccess(List<NormalNewsBean.ArticleComment> commentList);

        /**
         * type is passed through from the presenter's commentError, so view and presenter must
         * agree on its values.
         */
        void commentError(int type, String message);

        void sendError(String message);

        void sendSuccess(String message);

        void getCoinSuccess(CoinBean coinBean);

        void getCoinFailure(String msg);

        void cancelCollect();
    }

    public interface NormalPresenter {
        void getDetail(String id);

        void getAdv(String id);

        void setDetail(NormalNewsBean data);

        void setAdv(List<AdvHomeBean> advDetail);

        void advError();

        void getComment(String id);

        /**
         * Unlike the view's detailError, this takes a type, so an implementation chooses for each
         * type how to show the failure.
         */
        void detailError(int type, String message);

        void like(String id);

        void likeSuccess();

        void likeError(String msg);

        void cancelLike(String id);

        void cancelLikeSuccess();

        void cancelLikeError(String msg);

        void collect(String id);

        void cancelCollect(String id);

        void commentSuccess(List<NormalNewsBean.ArticleComment> commentList);

        void commentError(int type, String message);

        /**
         * The parameter order differs from NormalModel.sendComment, which takes sourceCode,
         * sourceImage, nickName, content, total and articleId, so an implementation must reorder
         * the values when it passes them on.
         */
        void sendComment(String articleId, String sourceCode, String content, String nickname, String idPID, String sourceImage);

        void count(String id);

        void sendSuccess(String message);

        void sendError(String message);

        void getCoin(String id);

        void getCoinSuccess(CoinBean coinBean);

        void getCoinFailure(String msg);

        /**
         * The no-argument cancelCollect is a separate method from cancelCollect(String id), and
         * implementations must provide both.
         */
        void cancelCollect();

        void collectError(String message);

        void cancelCollectSuccess();

        void cancelCollectError(String message);

        void collectSuccess(String message);
    }

    public interface NormalModel {
        void getDetail(String id);

        void getAdv(String id);

        void getComment(String id);

        void like(String id);

        void cancelLike(String id);

        void collect(String id);

        void cancelCollect(String id);

        /**
         * total has no matching parameter in the presenter's sendComment, so whoever forwards the
         * call must supply it.
         */
        void sendComment(String sourceCode, String sourceImage, String nickName, String content, String total, String articleId);

        void count(String id);

        void getCoin(String id);
    }
}
