/*
 * Posts a systemMsgFlag request for the current user, built the same way as the circle item
 * requests. A timestamp-based key encrypts the body, and the same key is given to the decoding
 * callback. Failures are logged only when the call was not cancelled. A successful reply is
 * checked for code 200, but nothing is passed on to a view or presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMessageModel implements CircleMessageContract.CircleMessageModel {
    @Override
    public void systemMsgFlag() {
        // The formatter gives a millisecond timestamp; one string feeds both the key and the URL
        // so they agree.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String  nowDate = df.format(new Date());
        final String token = "Z5"+nowDate+"YOUR_KEY_SUFFIX";
        String  url = "http://societyapi.example/api?timestamp="+nowDate;
        String userName= (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=systemMsgFlag&username="+userName;
        // The request is tagged with the shared context held by ContextUtilts, the same tag used
        // by the other circle requests.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(token,content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),token){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls also arrive in onError, so they are filtered out to
                        // avoid logging deliberate cancellations as errors.
                        if (!call.isCanceled()){
                            Log.e("error_http",""+e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode()==200){

                        }
                    }
                });

    }
}
