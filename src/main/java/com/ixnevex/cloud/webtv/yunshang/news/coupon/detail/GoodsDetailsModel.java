package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQuanDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for the coupon detail screen. Every result goes back through the presenter passed in at
 * construction, so that presenter must be set before any request is made.
 */
public class GoodsDetailsModel implements GoodsDetailsContract.GoodsDetailsModel {
    GoodsDetailsPresenter presenter;

    GoodsDetailsModel(GoodsDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getQuanDetails(String mUrl, final boolean isRefresh) {
        // Logs the item id that is sent as "item_id". The numbered tags track how far a request
        // got when reading the log.
        Log.e("goodsDetail", "4***" + mUrl);
        // The request is tagged with the shared context, so requests cancelled through that tag
        // end in onError with call.isCanceled() true.
        OkHttpUtils.get()
                .url(Url.QUAN_DETAILS)
                .addParams("item_id", mUrl)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonQuanDetails>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported to the presenter. The view gets onError
                        // only for real failures.
                        if (!call.isCanceled()) {
                            Log.e("goodsDetail", "5");
                            presenter.error(isRefresh);
                        }
                        Log.e("goodsDetail", "51");
                    }

                    @Override
                    public void onResponse(JsonQuanDetails response, int id) {
                        Log.e("goodsDetail", "6");
                        // Only the data part of the response is passed on, with isRefresh
                        // unchanged, so the view can tell a pull refresh from a first load.
                        presenter.success(response.getData(), isRefresh);
                    }
                });
    }
    @Override
    public void getCoin(String mMobile) {
        Log.e("goodsDetail","12");
        // The map supplies both the target "url" and the "codeKey". The same key encrypts the body
        // and is given to the callback to decode the reply.
        Map map = DESedeUtil.encodeMapUrl("http://mps.example/api");
        JSONObject params = new JSONObject();

        // If a put throws, the trace is printed and the request is still sent, with the fields
        // added so far.
        try {
            params.put("siteId", 189);
            params.put("version", MyConfig.version);
            params.put("name", "readCoupon");
            params.put("username", mMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON params string encrypted with codeKey and sent as raw bytes. It is
        // not form parameters.
        OkHttpUtils
                .postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), String.valueOf(params)))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(),(String)map.get("codeKey")) {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        presenter.getCoinFailure("网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        // Only code 200 counts as success. Any other code is turned into a message
                        // by LoginUtils.getScoreMessage and reported as a failure.
                        if (response.getCode() == 200) {
                            presenter.getCoinSuccess(response.getData());
                        } else {
                            presenter.getCoinFailure(LoginUtils.getScoreMessage(response.getCode()));
                        }
                    }
                });
    }
}
