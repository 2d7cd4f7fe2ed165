/*
 * Sends captcha and registration requests on background threads and returns the results to the
 * presenter through a Handler. Each request body is a query string encrypted with DESedeUtil under
 * MyConfig.codeKey. Each reply is decrypted with the same key. Worker threads only post messages:
 * 1 or 3 carry the reply bytes, and 2 or 4 signal a network or HTTP failure. The handler decodes
 * these and calls the matching presenter method.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel implements RegisterContract.RegisterModel {

	private RegisterPresenter mPresenter;
	/**
	 * Created without a Looper argument, so it binds to the thread that builds the model (the
	 * activity's UI thread). Presenter and view callbacks therefore run there.
	 */
	private final Handler handler = new MyHandler(this);

	public RegisterModel(RegisterPresenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void getCode(final String teleNum) {
		new Thread() {
			@Override
			public void run() {
				// The endpoint address is passed through DESedeUtil.encodeUrl before use.
				String url = DESedeUtil.encodeUrl("http://conf.register-service.example/App_Config/user/newGetCaptcha");
				OkHttpClient client = new OkHttpClient();
				MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
				// The body is an encrypted query string sent under a JSON media type. teleNum is
				// inserted as given.
				RequestBody body = RequestBody.create(mediaType, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&type=1&telphone=" + teleNum));
				Request request = new Request.Builder()
						.url(url)
						.post(body)
						.build();

				try {
					// execute blocks, which is why it runs on a new thread. A non-2xx status is
					// turned into an IOException so that it shares the failure path.
					Response response2 = client.newCall(request).execute();
					byte[] re = response2.body().bytes();
					if (!response2.isSuccessful()) {
						throw new IOException("Unexpected code " + response2);
					} else {
						Message message = new Message();
						Bundle bundle = new Bundle();
						//获取验证码的返回结果
						bundle.putByteArray("re", re);
						message.setData(bundle);
						message.what = 1;
						// what=1 marks a captcha reply, with the raw encrypted bytes under key
						// "re".
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// what=2 is reported as a generic captcha failure with state 0.
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	@Override
	public void goRegister(final String user, final String pwd, final String nickname, final String code, final String code0) {
		new Thread() {
			@Override
			public void run() {
				String url = DESedeUtil.encodeUrl("http://conf.register-service.example/App_Config/user/newMobileRegister");
				OkHttpClient client = new OkHttpClient();
				MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
				//拼接注册接口参数
				RequestBody body = RequestBody.create(mediaType, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&password=" + pwd
						+ "&username=" + user + "&nickname=" + nickname + "&captcha=" + code + "&code=" + code0));
				Request request = new Request.Builder()
						.url(url)
						.post(body)
						.build();
				try {
					Response response2 = client.newCall(request).execute();
					byte[] re = response2.body().bytes();
					if (!response2.isSuccessful()) {
						throw new IOException("Unexpected code " + response2);
					} else {
						Message message = new Message();
						Bundle bundle = new Bundle();
						//注册返回值
						bundle.putByteArray("re", re);
						message.setData(bundle);
						// what=3 marks a registration reply. Failures below send what=4.
						message.what = 3;
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	/**
	 * Static, and holding the model weakly, so queued messages do not keep a model reachable.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<RegisterModel> mActivity;

		public MyHandler(RegisterModel registerModel) {
			mActivity = new WeakReference<RegisterModel>(registerModel);
		}

		@Override
		public void handleMessage(Message msg) {
			RegisterModel model = mActivity.get();
			switch (msg.what) {
				case 1://验证码返回状态码
					//解密
					byte[] data = msg.getData().getByteArray("re");
					String datas = DESedeUtil.decryptMode(MyConfig.codeKey, data);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(datas);
						int code = jsonObject.getInt("code");
						// Only JSON code 200 counts as sent. Any other code is turned into text by
						// LoginUtils.getMessage and reported with state 1.
						if (code == 200) {
							model.mPresenter.codeSuccess("验证码已发送，请耐心等待...");
						} else {
							model.mPresenter.codeError(1, LoginUtils.getMessage(code));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that does not parse as JSON is reported the same way as a
						// network failure.
						model.mPresenter.codeError(0, "验证码获取失败！");
					}
					break;
				case 2:
					model.mPresenter.codeError(0, "验证码获取失败！");
					break;
				case 4:
					model.mPresenter.registerError(0, "注册失败！");
					break;
				case 3://注册返回结果
					//解密
					byte[] data2 = msg.getData().getByteArray("re");
					String datas2 = DESedeUtil.decryptMode(MyConfig.codeKey, data2);
					Gson gson = new Gson();
					// Gson maps the decrypted text onto JsonUser. On code 200 its data field
					// becomes the view's UserBean.
					JsonUser jsonuser = gson.fromJson(datas2, JsonUser.class);
					if (jsonuser.getCode() == 200) {
						model.mPresenter.registerSuccess(jsonuser.getData());
					} else {
						model.mPresenter.registerError(1, LoginUtils.getMessage(jsonuser.getCode()));
					}
					break;
			}
		}
	}
}
