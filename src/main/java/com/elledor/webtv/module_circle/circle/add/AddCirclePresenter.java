/*
 * Turns the screen's load and publish requests into model calls and hands every model result
 * straight to the view, unchanged. Each of the three publish paths builds a HashMap of createTopic
 * parameters (site id, user name, encoded content, position, type, tags), which the model joins
 * and posts. The paths differ only in how they fill the media fields.
 */
package com.elledor.webtv.module_circle.circle.add;

import android.net.Uri;

import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.HashMap;
import java.util.List;

public class AddCirclePresenter implements AddCircleContract.AddCirclePresenter {
    private final AddCircleContract.AddCircleView view;
    private final AddCircleModel model;

    /**
     * The model is given this presenter, so its asynchronous callbacks land in the show methods
     * below.
     */
    AddCirclePresenter(AddCircleContract.AddCircleView view) {
        this.view = view;
        model = new AddCircleModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showUpTokenError() {
        view.showUpTokenError();
    }

    @Override
    public void showTags(List<CircleHomeBean.TagList> list) {
        view.showTags(list);
    }

    @Override
    public void gainCoin(String actId) {
        model.gainCoin(actId);
    }

    @Override
    public void showTagError() {
        view.showTagError();
    }

    @Override
    public void loadTags() {
        model.loadTags();
    }

    @Override
    public void showTopicPosted(int topicId) {
        view.showTopicPosted(topicId);
    }

    @Override
    public void postTopic(HashMap<String, String> map) {
        model.postTopic(map);
    }

    @Override
    public void loadSiteInfo(boolean isIdentify) {
        model.loadSiteInfo(isIdentify);
    }
    /**
     * Posts a topic with no media field. The tag string comes from the caller's buffer, and the
     * content goes through Uri.encode so that & and = inside it don't split the joined parameter
     * string.
     */
    @Override
    public void createTopic(String content, StringBuffer urlBuilder, String regionJson, int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "createTopic");
        params.put("siteId", CommonUtils.getInstance().getSiteId() + "");
        params.put("username", CommonUtils.getInstance().getUserName());
        params.put("content", Uri.encode(content));
        params.put("position", regionJson);
        params.put("type", type + "");
        params.put("tags", urlBuilder.toString());
        model.postTopic(params);
    }

    @Override
    public void getToken(boolean isAutoUpload) {
        model.loadUpToken(isAutoUpload);
    }

    @Override
    public void showUpToken(UpTokenBean bean,boolean isVideo) {
        view.showUpToken(bean,isVideo);
    }

    @Override
    public void publishWithVideo(String content, String tagsJson, String regionJson, int type, List<UploadBean> uploadBeans) {
        HashMap<String, String> params = new HashMap<>();

        // Media is chosen by bean type: type 3 fills urls and type 4 fills videoThumb, and other
        // types are ignored. Each key holds one value, so if several beans share a type, the last
        // one in the list wins.
        for (int j = 0; j < uploadBeans.size(); j++) {
            UploadBean bean = uploadBeans.get(j);
            String url = bean.getUrl();
            if (bean.getType() == 3) {
                params.put("urls", url);
            } else if (bean.getType() == 4) {
                params.put("videoThumb", url);
            }
        }

        params.put("method", "createTopic");
        params.put("siteId", CommonUtils.getInstance().getSiteId() + "");
        params.put("username", CommonUtils.getInstance().getUserName());
        params.put("content", Uri.encode(content));
        params.put("position", regionJson);
        params.put("type", type + "");
        params.put("tags", tagsJson);
        model.postTopic(params);
    }

    @Override
    public void showCoin(CoinBean bean) {
        view.showCoin(bean);
    }

    @Override
    public void showCoinError(String message) {
        view.showCoinError(message);
    }

    @Override
    public void showSiteInfo(int mode,boolean isIdentify) {
        view.showSiteInfo(mode,isIdentify);
    }

    @Override
    public void publishWithUrls(String content, String tagsJson, String regionJson, int type, List<UploadBean> uploadBeans) {
        // Orders the urls by each bean's index: pass i collects the beans whose index equals i, so
        // indexes 1,0 with urls b,a give "a,b," with a trailing comma. Beans with an index outside
        // 0 to size-1 are left out, and beans sharing an index are all appended in list order.
        StringBuffer urlBuilder = new StringBuffer();
        for (int i = 0; i < uploadBeans.size(); i++) {
            for (int j = 0; j < uploadBeans.size(); j++) {
                UploadBean bean = uploadBeans.get(j);
                if (bean.getIndex() == i) {
                    urlBuilder.append(bean.getUrl() + ",");
                }
            }
        }

        String username = CommonUtils.getInstance().getUserName();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "createTopic");
        params.put("siteId", CommonUtils.getInstance().getSiteId() + "");
        params.put("username", username);
        params.put("content", Uri.encode(content));
        params.put("position", regionJson);
        params.put("type", type + "");
        params.put("tags", tagsJson);
        // The comma-joined list goes out unencoded in urls; an empty upload list sends an empty
        // string.
        params.put("urls", urlBuilder.toString());
        model.postTopic(params);
    }
}
