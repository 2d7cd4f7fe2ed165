/*
 * Sends the video news screen's network requests through OkHttpUtils and turns each reply into a
 * call on the presenter. Every method returns at once, and an anonymous callback later calls back
 * into mPresenter, which is the only state kept. Detail, collect, uncollect and comment requests
 * read the user name, endpoint and avatar from AppContext config at call time, and are tagged with
 * the context from ContextUtilts. getCoin instead encrypts a JSON body with DESedeUtil and decodes
 * the reply with the same key.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNormalNews;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoNewsModel implements VideoNewsContract.VideoNewsModel {
	/**
	 * The presenter that receives every result; it is set once in the constructor.
	 */
	private VideoNewsPresenter mPresenter;

	public VideoNewsModel(VideoNewsPresenter mPresenter) {
		this.mPresenter = mPresenter;
	}

	@Override
	public void getDetail(String newsId) {

		// The user name is read from config on each call, so a login made after this model was
		// built is still picked up.
		final String userName = (String) AppContext.getApp().getConValue("userName");
		OkHttpUtils.get()
			.url("http://conf.newsportal.example/App_Config/news/commonNews")
			.addParams("tagName", ChannelConfig.SITE_NAME)
			.addParams("userName", userName)
			.addParams("siteId", "189")
			.addParams("newsId", newsId)
			.tag(ContextUtilts.getInstance().getmContext())
			.build()
			.execute(new GenericsCallback<JsonNormalNews>(new JsonGenericsSerializator()) {
				@Override
				public void onError(Call call, Exception e, int id) {
					// A cancelled call reports nothing, so the view gets no error state for it.
					if (!call.isCanceled()) {
						mPresenter.setError(0, "网络异常，加载失败！");
					}
				}

				@Override
				public void onResponse(JsonNormalNews response, int id) {
					// The reply code picks the branch: 200 passes data to setDetail, 202 becomes
					// setError type 2 (empty), and any other code becomes type 1. For example,
					// code 500 is reported as a parse error.
					if (response.getCode() == 200) {
						mPresenter.setDetail(response.getData());
					} else if (response.getCode() == 202) {
						mPresenter.setError(2, "暂无任何内容！");
					} else {
						mPresenter.setError(1, "解析出错，加载失败！");
					}
				}
			});
	}

	@Override
	public void collect(String newsId) {

		// The endpoint comes from config key HttpCodeUrl. The method parameter selects the server
		// action, here collectArticle.
		String urlStr = (String) AppContext.getApp().getConValue("HttpCodeUrl");
		final String userName = (String) AppContext.getApp().getConValue("userName");

		OkHttpUtils.get()
			.url(urlStr)
			.addParams("tagName", ChannelConfig.SITE_NAME)
			.addParams("method", "collectArticle")
			.addParams("userName", userName)
			.addParams("siteId", String.valueOf(189))
			.addParams("articleID", newsId)
			.tag(ContextUtilts.getInstance().getmContext())
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					if (!call.isCanceled()) {
						// The placeholder is used when the exception has no message, because Log.i
						// does not accept a null message.
						Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
						mPresenter.collectError("网络异常，请稍后重试！");
					} else {
						// Unlike getDetail, a cancelled collect is not dropped; it reaches the
						// presenter as cancelCollect().
						mPresenter.cancelCollect();
					}
				}

				@Override
				public void onResponse(String response, int id) {
					Log.i("@@收藏", response);

					// Success is a substring test on the raw reply text, with no JSON parse: any
					// body containing SUCCESS anywhere counts as collected.
					if (response.contains("SUCCESS")) {
						mPresenter.collectSuccess("成功收藏");
					} else {
						mPresenter.collectError("收藏失败，请稍后重试！");
					}
				}
			});
	}

	@Override
	public void cancelCollect(String newsId) {

		String urlStr = (String) AppContext.getApp().getConValue("HttpCodeUrl");
		final String userName = (String) AppContext.getApp().getConValue("userName");
		// This is the same request as collect, but with method deleteCollectArticle, and it
		// follows the same cancel and SUCCESS rules.
		OkHttpUtils.get()
			.url(urlStr)
			.addParams("tagName", ChannelConfig.SITE_NAME)
			.addParams("method", "deleteCollectArticle")
			.addParams("userName", userName)
			.addParams("siteId", String.valueOf(189))
			.addParams("articleID", newsId)
			.tag(ContextUtilts.getInstance().getmContext())
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					if (!call.isCanceled()) {
						Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
						mPresenter.cancelCollectError("网络异常，请稍后重试!");
					} else {
						// A cancelled uncollect also becomes cancelCollect(), so the presenter
						// gets the same call for both kinds of request.
						mPresenter.cancelCollect();
					}
				}

				@Override
				public void onResponse(String response, int id) {
					Log.i("@@取消收藏", response);

					if (response.contains("SUCCESS")) {
						mPresenter.cancelCollectSuccess();
					} else {
						mPresenter.cancelCollectError("取消失败，请稍后重试！");
					}
				}
			});
	}

	@Override
	public void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content) {

		String urlStr = (String) AppContext.getApp().getConValue("HttpCodeUrl");
		String headIcon = (String) AppContext.getApp().getConValue("headicon");

		// Sent as a POST form. The avatar read from config key headicon goes in logo.
		OkHttpUtils.post()
			.url(urlStr)
			.addParams("tagName", ChannelConfig.SITE_NAME)
			.addParams("method", "addComment")
			.addParams("siteId", String.valueOf(189))
			.addParams("Title", content)
			.addParams("catalogId", catalogId)
			.addParams("catalogType", catalogType)
			.addParams("articleId", articleId)
			.addParams("commentUser", commentUser)
			.addParams("content", content)
			.addParams("ip", "127.0.0.1")
			.addParams("logo", headIcon)
			.tag(ContextUtilts.getInstance().getmContext())
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					// As in getDetail, a cancelled send reports nothing.
					if (!call.isCanceled()) {
						mPresenter.sendError("网络异常，跟帖失败，请稍后重试!");
					}
				}


				@Override
				public void onResponse(String response, int id) {
					// The same SUCCESS substring test as collect decides which of the two messages
					// the view gets.
					if (response.contains("SUCCESS")) {
						mPresenter.sendSuccess("跟帖成功，等待审核!");
					} else {
						mPresenter.sendError("跟帖失败，请稍后重试!");
					}
				}
			});
	}

	@Override
	public void count(String newsId) {
		// The click count is sent without telling the presenter: neither outcome produces a
		// callback, and a non-null reply only writes a log line.
		OkHttpUtils.get()
			.url("http://conf.newsportal.example/App_Config/news/NewsCount")
			.addParams("newsId", newsId)//文章ID
			.addParams("tagName", ChannelConfig.SITE_NAME)
			.addParams("siteId", String.valueOf(189))
			.tag(ContextUtilts.getInstance().getmContext())
			.build()
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					call.isCanceled();
				}

				@Override
				public void onResponse(String response, int id) {
					if (response != null) {
						Log.i("success_count", "点击数统计成功！");
					}
				}
			});
	}

	@Override
	public void getCoin(String userName) {
		// Only the url and codeKey entries of this map are used. codeKey both encrypts the request
		// body and is handed to DeCodeGenericsCallback to decode the reply.
		Map map = DESedeUtil.encodeMapUrl("http://mps.newsportal.example/api");
		JSONObject jsonParams = new JSONObject();
		// The body carries siteId, app version, the action name readNews and the user name passed
		// in by the caller, not the one in config.
		try {
			jsonParams.put("siteId", 189);
			jsonParams.put("version", MyConfig.version);
			jsonParams.put("name", "readNews");
			jsonParams.put("username", userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the other requests, this one sets no tag.
		OkHttpUtils
			.postByte()
			.url((String) map.get("url"))
			.content(DESedeUtil.encryptMode((String) map.get("codeKey"), jsonParams.toString()))
			.mediaType(MediaType.parse("application/json;charset=utf-8"))
			.build()
			.execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
				@Override
				public void onError(Call call, Exception e, int id) {
					// There is no isCanceled check here, so a cancelled call is also reported as a
					// failure.
					mPresenter.getCoinFailure("网络异常！");

				}

				@Override
				public void onResponse(JsonCoin response, int id) {
					if (response.getCode() == 200) {
						mPresenter.getCoinSuccess(response.getData());
					} else {
						// A non-200 code is turned into a user message by
						// LoginUtils.getScoreMessage instead of a fixed string.
						mPresenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
					}

				}
			});
	}
}
