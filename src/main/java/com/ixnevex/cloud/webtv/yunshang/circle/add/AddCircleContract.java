/*
 * Declares the three roles of the add-post screen as nested interfaces: the view shows results,
 * the model makes the network requests, and the presenter sits between them. The presenter passes
 * view requests to the model and model callbacks back to the view. Each request is asynchronous,
 * so every call that starts one is answered later by a matching success or error method.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class AddCircleContract {
    interface AddCircleView {
        //获取标签错误
        void getTagError();

        //获取标签成功
        void getTagSuccess(List<CircleHomeBean.TagList> list);

        void postError(String msg);

        void postSuccess(int topicId);

        void getTokenError();

        /**
         * The flag is whatever was passed to the model's getUpToken, returned unchanged along with
         * the token.
         */
        void getTokenSuccess(UpTokenBean bean, boolean b);

        /**
         * The int is the site's mode from the siteInfo reply, or 0 when that request fails.
         */
        void setCheckType(int i, boolean b);

        void getCoinSuccess(CoinBean data);

        void getCoinFailure(String msg);
    }

    interface AddCircleModel {

        void getTagList();

        void postData(HashMap<String, String> params);

        void getUpToken(boolean b);

        void getCheckType(boolean b);
        void getCoin(String username);
    }

    /**
     * p:控制v和m通讯
     */
    interface AddCirclePresenter {

        void getTagError();

        void getTagSuccess(List<CircleHomeBean.TagList> list);

        void getTagList();

        void postError(String msg);

        void postSuccess(int topicId);

        void postData(HashMap<String, String> params);

        void getTokenError();

        void getTokenSuccess(UpTokenBean bean, boolean b);

        void combinationData(String content, String str, String position, int type, List<UploadBean> lists);

        void getToken();

        void postData(String content, StringBuffer str, String position, int type);

        void combinationVideoData(String content, String str, String position, int type, List<UploadBean> lists);

        void getCheckType(boolean b);

        void setCheckType(int i, boolean b);

        void getCoin(String username);

        void getCoinSuccess(CoinBean data);

        void getCoinFailure(String msg);
    }
}
