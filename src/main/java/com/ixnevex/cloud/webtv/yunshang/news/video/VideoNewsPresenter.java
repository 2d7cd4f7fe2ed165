/*
 * Connects VideoNewsActivity with VideoNewsModel. The constructor builds its own model and passes
 * itself in, so the model's callbacks come back here. Request methods forward their arguments
 * unchanged to the model, and result methods forward unchanged to the activity. setError is the
 * only method that branches.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class VideoNewsPresenter implements VideoNewsContract.VideoNewsPresenter {
	/**
	 * The concrete activity is held rather than the VideoNewsView interface.
	 */
	private VideoNewsActivity mView;
	private VideoNewsModel mModel;

	public VideoNewsPresenter(VideoNewsActivity activity) {
		this.mView = activity;
		// The model gets this presenter, forming the two-way link that its callbacks rely on.
		mModel = new VideoNewsModel(this);
	}

	@Override
	public void getDetail(String newsId) {
		mModel.getDetail(newsId);
	}

	@Override
	public void collect(String newsId) {
		mModel.collect(newsId);
	}

	@Override
	public void cancelCollect(String newsId) {
		mModel.cancelCollect(newsId);
	}

	@Override
	public void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content) {
		mModel.sendComment(title, catalogId, catalogType, articleId, commentUser, content);
	}

	@Override
	public void count(String newsId) {
		mModel.count(newsId);
	}

	@Override
	public void setDetail(NormalNewsBean jsonNews) {
		mView.setDetail(jsonNews);
	}

	@Override
	public void setError(int type, String errorMsg) {
		// Type 0 goes to setNetError, 1 to setError and 2 to setEmpty. Any other value is dropped
		// without a call. For example, the model's code-202 reply arrives as type 2 and shows the
		// empty state.
		switch (type) {
			case 0:
				//网络异常
				mView.setNetError(errorMsg);
				break;
			case 1:
				//解析出错
				mView.setError(errorMsg);
				break;
			case 2:
				//空自定义
				mView.setEmpty(errorMsg);
				break;
		}
	}

	@Override
	public void collectSuccess(String str) {
		mView.collectSuccess(str);
	}

	@Override
	public void collectError(String str) {
		mView.collectError(str);
	}

	@Override
	public void cancelCollectSuccess() {
		mView.cancelCollectSuccess();
	}

	@Override
	public void cancelCollectError(String str) {
		mView.cancelCollectError(str);
	}

	@Override
	public void sendSuccess(String str) {
		mView.sendSuccess(str);
	}

	@Override
	public void sendError(String str) {
		mView.sendError(str);
	}

	@Override
	public void cancelCollect() {
		mView.cancelCollect();
	}

	@Override
	public void getCoin(String userName) {
		mModel.getCoin(userName);
	}

	@Override
	public void getCoinSuccess(CoinBean bean) {
		mView.getCoinSuccess(bean);

	}

	@Override
	public void getCoinFailure(String message) {
		mView.getCoinFailure(message);
	}

}
