/*
 * Makes the network calls for the add-meeting screen and reports each outcome to
 * AddMeetingPresenter. addMeeting posts the text, the type, the optional image list and the stored
 * user profile as form fields. getToken sends an encrypted request for an upload token and
 * decrypts the response with the same key. Both pass the caller's flag or message through, so the
 * view can tell which request finished and why.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddMeetingModel implements AddMeetingContract.AddMeetingModel {

    private AddMeetingPresenter mPresenter;

    public AddMeetingModel(AddMeetingPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void addMeeting(String streetId, String content, String type, String mImages) {
        // Profile fields are read from AppContext's stored values and sent with each post.
        String mNikeName = (String) AppContext.getApp().getConValue("nickName");
        String userAvatar = (String) AppContext.getApp().getConValue("headicon");
        Map<String, String> mParams = new HashMap<>();
        mParams.put("streetId", streetId);
        mParams.put("content", content);
        mParams.put("type", type);
        mParams.put("userName", (String) AppContext.getApp().getConValue("userName"));
        mParams.put("nickName", mNikeName);
        mParams.put("userAvatar", userAvatar);
        // Images are sent only for type "2", which is the type the activity uses when it has
        // uploaded images.
        if ("2".equals(type)) {
            mParams.put("images", mImages);
        }
        // 180000 ms gives three minutes each for connect, read and write.
        OkHttpUtils.post().url("http://livenewsapi.example/metting/add").params(mParams)
                .tag(ContextUtilts.getInstance().getmContext()).build().connTimeOut(180000).readTimeOut(180000).writeTimeOut(180000).execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.addError("网络异常，提交失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Only code 200 counts as success; any other code goes to addError, just as a
                // transport failure does.
                if (response.getCode() == 200) {
                    mPresenter.addSuccess("提交成功！");
                } else {
                    mPresenter.addError("解析异常，提交失败！");
                }
            }
        });
    }

    @Override
    public void getToken(final boolean isUpload) {
        // The same millisecond timestamp goes into the query string and into the key.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String str = df.format(new Date());
        // 24-character DESede key: prefix, timestamp, suffix
        String KEY = "XX" + str + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + str;
        // The body is the parameter string encrypted with DESede under KEY, and the callback gets
        // KEY so it can decode the response.
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext()).content(DESedeUtil.encryptMode(KEY, "siteId=189&method=getUpToken")).mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), KEY) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Cancelled calls report nothing, so the view gets no callback for them.
                if (!call.isCanceled()) {
                    mPresenter.getTokenError(isUpload);
                }
            }

            @Override
            public void onResponse(JsonUpToken jsonUpTokenBean, int id) {
                if (jsonUpTokenBean.getCode() == 200) {
                    mPresenter.getTokenSuccess(jsonUpTokenBean.getData(), isUpload);
                } else {
                    mPresenter.getTokenError(isUpload);
                }
            }
        });
    }
}
