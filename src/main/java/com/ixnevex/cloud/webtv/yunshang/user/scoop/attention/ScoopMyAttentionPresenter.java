/*
 * Passes requests from the activity to the model and results back to the activity. It also turns
 * the model's numeric codes into view calls: 0, 2 and 4 give the first-page no-network, empty and
 * error screens, while 1 and 5 give toasts and 3 a log line for load-more.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopMyAttentionPresenter implements ScoopMyAttentionContract.ScoopMyAttentionPresenter {

	private ScoopMyAttentionActivity mView;
	private ScoopMyAttentionModel mModel;


	public ScoopMyAttentionPresenter(ScoopMyAttentionActivity activity) {
		this.mView = activity;
		mModel = new ScoopMyAttentionModel(this);
	}

	@Override
	public void getAttention(String brokeId) {
		mModel.getAttention(brokeId);
	}

	@Override
	public void setData(List<ScoopListBean> mData, boolean isLoadMore) {
		mView.setData(mData, isLoadMore);
	}

	@Override
	public void setError(int what, String message) {
		// Codes outside 0 to 5 are ignored, so the view's refresh spinners are never finished for
		// them.
		switch (what) {
			case 0:
				mView.setNetError(message);
				break;
			case 1:
				mView.showMessage(message);
				break;
			case 2:
				mView.setEmpty(message);
				break;
			case 3:
				mView.showLog(message);
				break;
			case 4:
				mView.setError(message);
				break;
			case 5:
				mView.showMessage(message);
				break;
			default:
				break;
		}
	}
}
