/*
 * Makes the network calls behind the detail screen and reports each outcome to the presenter that
 * created it. The reminder, shopping-list, view-count and praise calls are GET requests carrying
 * the scene id. The detail load is an encrypted POST whose key is built around the current
 * timestamp. Coin gain goes through an integral service that ARouter injects in the constructor.
 * Reminder and praise responses come back as raw strings parsed into ApiResult, and only code 200
 * counts as success.
 */
package com.elledor.webtv.module_live.teletext.detail;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeleTextModel implements TeleTextContract.TeleTextModel {
	private TeleTextPresenter presenter;
	/**
	 * Set by ARouter.inject in the constructor; it must be present before gainCoin runs.
	 */
	@Autowired(name = "/intergral/service")
	public IntergralService intergralService;

	public TeleTextModel(TeleTextPresenter presenter) {
		this.presenter = presenter;
		// Runs in the constructor so the injected service is ready before any call.
		ARouter.getInstance().inject(this);
	}

	@Override
	public void gainCoin(String memberId) {
		// Fixed type and action strings pick the coin action; the callback forwards either the
		// error text or the earned CoinBean.
		intergralService.gainCoin("3", "gainCoin", new IntergralService.GainCoinCallBack() {
			@Override
			public void onError(String msg) {
				presenter.showCoinGainError(msg);
			}

			@Override
			public void onSuccess(CoinBean coinBean) {
				presenter.showCoinGain(coinBean);
			}
		});
	}

	@Override
	public void openReminder(final String sceneId) {
		// The user name from the shared CommonUtils instance tells the request whose reminder to
		// set.
		String userName = CommonUtils.getInstance().getUserName();

		GetRequest postRequest = EasyHttp.get(LiveUrl.attentionRemindUrl)
				.params("userName", userName)
				.params("sceneId", sceneId);
		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				presenter.showOpenReminderError("网络异常，开启失败！");
			}

			@Override
			public void onSuccess(String userBeanApiResult) {
				// The body is parsed by hand into ApiResult, so only its code decides the outcome;
				// any code other than 200 shows the parse-failure message.
				ApiResult apiResult = new Gson().fromJson(userBeanApiResult, ApiResult.class);
				if (apiResult.getCode() == 200) {
					presenter.showReminderOpened("已开启开播提醒！", sceneId);
				} else {
					presenter.showOpenReminderError("解析出错，开启失败！");
				}
			}
		});
	}

	@Override
	public void loadTeleText(String sceneId) {
		String userName = CommonUtils.getInstance().getUserName();
		// A 17-digit local timestamp down to milliseconds; it goes into the query string and into
		// the key, so each request uses a different key.
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// The key wraps the timestamp in fixed text before and after it; it encrypts the body and
		// is also handed to the request through setEncryptKey.
		String sign = "<SECURITY_KEY>" + timestamp + "<CARRIER_ID>";
		// Form-style parameters that are encrypted as a whole and uploaded as the body.
		String params = "userName=" + userName + "&sceneId=" + sceneId;

		PostRequest postRequest = EasyHttp.post(LiveUrl.sceneDetailEncryptUrl + "?timestamp=" + timestamp)
				.upString(DESedeUtil.encrypt(sign, params))
				.setEncrypt(true)
				.setEncryptKey(sign);

		postRequest.execute(new SimpleCallBack<TeleTextBean>() {
			@Override
			public void onError(ApiException e) {
				// Error code 202 becomes the empty state (type 2), and every other failure a load
				// error (type 1).
				if (e.getCode() == 202) {
					presenter.showStateMessage(2, "暂无任何内容！");
				} else {
					presenter.showStateMessage(1, "解析出错，加载失败！");
				}
			}

			@Override
			public void onSuccess(TeleTextBean teleTextBean) {
				presenter.showTeleText(teleTextBean);
			}
		});
	}

	@Override
	public void loadShoppingList(String sceneId) {
		GetRequest request = EasyHttp.get(LiveUrl.liveItemTopUrl).params("sceneId", sceneId);
		request.execute(new SimpleCallBack<ShoppingListBean>() {
			@Override
			public void onError(ApiException e) {
				// Failure is reported as a null list, so the view must accept null.
				presenter.showShoppingList(null);
			}

			@Override
			public void onSuccess(ShoppingListBean shoppingListBeanApiResult) {
				presenter.showShoppingList(shoppingListBeanApiResult);
			}
		});
	}

	@Override
	public void closeReminder(final String sceneId) {
		String userName = CommonUtils.getInstance().getUserName();

		// Same as openReminder, but against the cancel endpoint and with the close messages.
		GetRequest postRequest = EasyHttp.get(LiveUrl.attentionCancelRemindUrl)
				.params("userName", userName)
				.params("sceneId", sceneId);
		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				presenter.showCloseReminderError("网络异常，关闭失败！");
			}

			@Override
			public void onSuccess(String userBeanApiResult) {
				ApiResult apiResult = new Gson().fromJson(userBeanApiResult, ApiResult.class);
				if (apiResult.getCode() == 200) {
					presenter.showCloseReminderSuccess("已关闭开播提醒！", sceneId);
				} else {
					presenter.showCloseReminderError("解析出错，关闭失败！");
				}
			}
		});
	}

	@Override
	public void recordView(String sceneId) {
		GetRequest postRequest = EasyHttp.get(LiveUrl.sceneClickUrl).params("sceneId", sceneId);

		// Both outcomes are ignored, so a failed count is never shown.
		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
			}

			@Override
			public void onSuccess(String userBeanApiResult) {
			}
		});
	}

	@Override
	public void praise(String sceneId) {
		GetRequest postRequest = EasyHttp.get(LiveUrl.sceneLikeUrl).params("sceneId", sceneId);

		postRequest.execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				presenter.showPraiseMessage("网络异常，点赞失败！");
			}

			@Override
			public void onSuccess(String responseBody) {
				ApiResult apiResult = new Gson().fromJson(responseBody, ApiResult.class);
				if (apiResult.getCode() == 200) {
					// On code 200 the data field is passed to the view as text.
					presenter.showPraiseSuccess(apiResult.getData().toString());
				} else {
					presenter.showPraiseMessage("数据获取出错，点赞失败！");
				}
			}
		});
	}
}
