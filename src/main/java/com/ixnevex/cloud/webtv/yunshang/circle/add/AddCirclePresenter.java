/*
 * Connects the add-post view to AddCircleModel: view requests are passed to the model, and the
 * model's results are passed straight back to the view. Three post builders cover posts with
 * images, with a video and with no media. Each one assembles the createTopic parameters, adds the
 * fixed site id 189 and the user name from the app context, and sends them through the model's
 * postData.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class AddCirclePresenter implements AddCircleContract.AddCirclePresenter {
    /**
     * Created by the constructor with this presenter, so the model's callbacks come back here.
     */
    private final AddCircleModel model;

    private final AddCircleContract.AddCircleView view;

    AddCirclePresenter(AddCircleContract.AddCircleView view) {
        this.view = view;
        model = new AddCircleModel(this);
    }

    @Override
    public void getTagError() {
        view.getTagError();
    }

    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> list) {
        view.getTagSuccess(list);
    }

    @Override
    public void postError(String msg) {
        view.postError(msg);
    }

    @Override
    public void postSuccess(int topicId) {
        view.postSuccess(topicId);
    }

    @Override
    public void getTagList() {
        model.getTagList();
    }

    @Override
    public void postData(HashMap<String, String> params) {
        model.postData(params);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void getTokenSuccess(UpTokenBean bean, boolean b) {
        view.getTokenSuccess(bean, b);
    }

    @Override
    public void combinationData(String content, String str, String position, int type, List<UploadBean> lists) {
        // join the uploaded urls in their index order
        StringBuffer buffer = new StringBuffer();
        // For each position i from 0 to size-1, the inner loop appends every item whose index
        // equals i, each followed by a comma; e.g. indexes 1,0 with urls a,b give "b,a,". An index
        // outside 0..size-1 is never matched, and a repeated index appends every url holding it,
        // in list order.
        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < lists.size(); j++) {
                UploadBean uploadBean = lists.get(j);
                if (uploadBean.getIndex() == i) {
                    buffer.append(uploadBean.getUrl() + ",");
                }
            }
        }
        String sid = "189";
        // The user name is read from the app's stored values on every post rather than kept in the
        // presenter.
        String userName = (String) AppContext.getApp().getConValue("userName");

        HashMap<String, String> params = new HashMap<>();
        params.put("method", "createTopic");
        params.put("siteId", sid);
        params.put("username", userName);
        params.put("content", content);
        params.put("position", position);
        params.put("type", "" + type);
        params.put("tags", str);
        params.put("urls", buffer.toString());
        model.postData(params);
    }

    @Override
    public void combinationVideoData(String content, String str, String position, int type, List<UploadBean> lists) {
        HashMap<String, String> params = new HashMap<>();
        // Only type 3 items fill urls and only type 4 items fill videoThumb; other types are
        // skipped, and when two items share a type the later one wins, e.g. [3:a, 4:t, 3:b] sends
        // urls=b, videoThumb=t.
        for (int i = 0; i < lists.size(); i++) {
            UploadBean bean = lists.get(i);
            String url = bean.getUrl();
            if (bean.getType() == 3) {
                params.put("urls", url);
            } else if (bean.getType() == 4) {
                params.put("videoThumb", url);
            }
        }
        String sid = "189";
        String userName = (String) AppContext.getApp().getConValue("userName");
        params.put("method", "createTopic");
        params.put("siteId", sid);
        params.put("username", userName);
        params.put("content", content);
        params.put("position", position);
        params.put("type", "" + type);
        params.put("tags", str);
        model.postData(params);
    }

    @Override
    public void getCheckType(boolean b) {
        model.getCheckType(b);
    }

    @Override
    public void setCheckType(int i, boolean b) {
        view.setCheckType(i, b);
    }

    @Override
    public void getCoin(String username) {
        model.getCoin(username);
    }

    @Override
    public void getCoinSuccess(CoinBean data) {
        view.getCoinSuccess(data);
    }

    @Override
    public void getCoinFailure(String msg) {
        view.getCoinFailure(msg);
    }

    @Override
    public void getToken() {
        // Always asks with the flag false, so getTokenSuccess comes back with false on this path.
        model.getUpToken(false);
    }

    /**
     * Posts text only, with the same createTopic fields as the builders above but no urls key, and
     * the StringBuffer's current contents as tags.
     */
    @Override
    public void postData(String content, StringBuffer str, String position, int type) {
        String sid = "189";
        String userName = (String) AppContext.getApp().getConValue("userName");
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "createTopic");
        params.put("siteId", sid);
        params.put("username", userName);
        params.put("content", content);
        params.put("position", position);
        params.put("type", "" + type);
        params.put("tags", str.toString());
        model.postData(params);
    }
}
