/*
 * Fetches one page of the user's followed scoop items over HTTP and turns every outcome into a
 * presenter call. A good result becomes a data page; anything else becomes a numbered code that
 * the presenter maps to a view state. Which code is used depends on brokeId: "0" picks the
 * first-page codes 0, 2 and 4, and any other value picks the load-more codes 1, 3 and 5.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopMyAttentionModel implements ScoopMyAttentionContract.ScoopMyAttentionModel {


	private ScoopMyAttentionPresenter mPresenter;


	public ScoopMyAttentionModel(ScoopMyAttentionPresenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void getAttention(final String brokeId) {
		// The user name is read from the app's stored config under "userName" and sent with the
		// cursor and the site id.
		String username = (String) AppContext.getApp().getConValue("userName");
		OkHttpUtils.get()
				.url("http://livenews.example/broke/attentionList")
				.addParams("username", username)
				.addParams("brokeId", brokeId)
				.addParams("siteId", "189")
				.tag(ContextUtilts.getInstance().getmContext())
				.build()
				.execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int id) {
						// A canceled request reports nothing to the presenter.
						if (!call.isCanceled()) {
							if ("0".equals(brokeId)) {
								mPresenter.setError(0, "网络异常，加载失败！");
							} else {
								mPresenter.setError(1, "网络异常，加载失败！");
							}
						}
					}

					@Override
					public void onResponse(JsonScoopList response, int id) {
						// Code 200 with a null or empty list is handled the same way as code 202.
						// Both give the empty screen on a first page and only a log line on later
						// pages.
						if (response.getCode() == 200) {
							if (response.getData() != null && response.getData().size() > 0) {
								if ("0".equals(brokeId)) {
									mPresenter.setData(response.getData(), false);
								} else {
									mPresenter.setData(response.getData(), true);
								}
							} else {
								if ("0".equals(brokeId)) {
									mPresenter.setError(2, "您还没有关注任何内容！");
								} else {
									mPresenter.setError(3, "no more");
								}
							}
						} else if (response.getCode() == 202) {
							if ("0".equals(brokeId)) {
								mPresenter.setError(2, "您还没有关注任何内容！");
							} else {
								mPresenter.setError(3, "no more");
							}
						} else {
							// Any other response code counts as a parse failure. Code 4 shows the
							// full error screen and code 5 only a toast.
							if ("0".equals(brokeId)) {
								mPresenter.setError(4, "解析出错，加载失败！");
							} else {
								mPresenter.setError(5, "解析出错，加载失败！");
							}
						}
					}
				});
	}
}
