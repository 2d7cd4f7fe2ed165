/*
 * Declares the three roles of the video news screen in a model–view–presenter split. The presenter
 * forwards requests to the model and relays the model's result callbacks to the view. Every
 * request method returns void, and its outcome arrives later through a matching success or error
 * method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public interface VideoNewsContract {

	interface VideoNewsModel {
		void getDetail(String newsId);

		void collect(String newsId);

		void cancelCollect(String newsId);

		/**
		 * title and content are separate arguments here; the implementation decides which request
		 * parameters each one fills.
		 */
		void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content);

		void count(String newsId);

		void getCoin(String userName);
	}

	interface VideoNewsPresenter {
		void getDetail(String newsId);

		void collect(String newsId);

		void cancelCollect(String newsId);

		void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content);

		void count(String newsId);

		void setDetail(NormalNewsBean jsonNews);

		/**
		 * @param type {0,"网络异常，加载失败！"},{1,"解析出错，加载失败！"},{2,"暂无任何内容！"}
		 */
		void setError(int type, String errorMsg);

		void collectSuccess(String str);

		void collectError(String str);

		void cancelCollectSuccess();

		void cancelCollectError(String str);

		void sendSuccess(String str);

		void sendError(String str);

		void getCoin(String userName);

		void getCoinSuccess(CoinBean bean);

		void getCoinFailure(String message);

		/**
		 * With no argument, this is the notice that a collect or uncollect request was cancelled.
		 * It is not a request, unlike cancelCollect(String).
		 */
		void cancelCollect();
	}


	interface VideoNewsView {

		/**
		 * Receives the article data on success. The three methods below cover network failure, bad
		 * reply and empty result.
		 */
		void setDetail(NormalNewsBean detailBean);

		void setNetError(String netError);

		void setError(String error);

		void setEmpty(String empty);

		void collectSuccess(String str);

		void collectError(String str);

		void cancelCollectSuccess();

		void cancelCollectError(String str);

		void cancelCollect();

		void sendSuccess(String str);

		void sendError(String str);

		void getCoinSuccess(CoinBean bean);

		void getCoinFailure(String message);
	}

}
