/*
 * Declares the three roles of the post-creation screen in a model–view–presenter split: the view
 * renders tags, upload tokens, coin results, site info and errors, the model runs the network
 * calls, and the presenter sits between them. The presenter interface carries both sides of the
 * traffic. The view calls its load and publish methods, the model reports back through its show
 * methods, and the presenter forwards each result to the matching view method.
 */
package com.elledor.webtv.module_circle.circle.add;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.HashMap;
import java.util.List;

public class AddCircleContract {
    interface AddCircleView {

        void showError(String error);

        void showUpTokenError();

        void showTags(List<CircleHomeBean.TagList> list);

        void showTagError();
        void showTopicPosted(int topicId);

        void showUpToken(UpTokenBean bean, boolean isVideo);

        void showCoin(CoinBean bean);

        void showCoinError(String message);

        /**
         * mode is the value the server returned, or 0 when the site-info request failed;
         * isIdentify is the caller's flag, carried through unchanged.
         */
        void showSiteInfo(int mode, boolean isIdentify);
    }

    interface AddCircleModel {
        void loadTags();

        void postTopic(HashMap<String, String> params);

        void loadSiteInfo(boolean isIdentify);

        void loadUpToken(boolean isVideo);

        void gainCoin(String actId);
    }

    interface AddCirclePresenter {
        void showTags(List<CircleHomeBean.TagList> list);

        void showTagError();

        void loadTags();

        void createTopic(String content, StringBuffer stringBuffer, String regionJson, int type);

        void showTopicPosted(int topicId);

        void postTopic(HashMap<String, String> params);

        /**
         * The flag is forwarded to the model as its isVideo argument and comes back with the token
         * in showUpToken.
         */
        void getToken(boolean isAutoUpload);

        void showUpToken(UpTokenBean bean, boolean isVideo);

        void publishWithUrls(String content, String tagsJson, String regionJson, int type, List<UploadBean> uploadBeans);

        void publishWithVideo(String content, String tagsJson, String regionJson, int type, List<UploadBean> uploadBeans);
        void gainCoin(String actId);
        void showCoin(CoinBean bean);
        void showCoinError(String message);
        void loadSiteInfo(boolean isIdentify);
        void showSiteInfo(int mode,boolean isIdentify);

        void showUpTokenError();

        void showError(String error);
    }
}
