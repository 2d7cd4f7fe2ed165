/*
 * Runs the network calls for an offline activity screen and reports each outcome to the view it
 * was given. Each request reads its base URL from the app config value HttpCodeUrl, names the
 * server operation in a method parameter, and sends a fixed site id of 189. The inner Callback
 * subclasses turn the response body into beans with Gson. The anonymous handlers then map
 * failures, null results and empty results onto the view's error or empty methods. start only asks
 * the view to initialise itself.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineCampaignPresenter implements OffLineCampaignContract.OffLineCampaignPresenter{

    /**
     * Set once in the constructor and called from every response handler, so the view must stay
     * usable for as long as requests can still complete.
     */
    private OffLineCampaignContract.OffLineCampaignView offLineCampaignView;

    public OffLineCampaignPresenter(OffLineCampaignContract.OffLineCampaignView offLineCampaignView) {
        this.offLineCampaignView = offLineCampaignView;
    }

    @Override
    public void start() {
        offLineCampaignView.init();
    }

    @Override
    public void detailHttpInvoke(String activity) {
        // Both config values are cast to String, so a value stored under another type fails here
        // with a ClassCastException before any request is sent.
        final String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url(url)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", String.valueOf(189))
                .addParams("ActivityID", activity)
                .addParams("UserName", username)
                .build()
                .execute(new OffLineCampaignDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String msg =e.getMessage();
                        // An exception may carry no message, so fixed text is logged in its place
                        // before the error state is shown.
                        offLineCampaignView.showLog(msg==null?"空":msg);
                        offLineCampaignView.showError();
                    }

                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int id) {
                        // Null reaches here when parsing yields nothing (Gson returns null for an
                        // empty body) and is shown as an empty state, not as an error.
                        if (response==null){
                            offLineCampaignView.showEmpty();
                        }else {
                            offLineCampaignView.showSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void commentHttpInvoke(String activityId, String page, String commentObjID, String type) {
        final String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The page, object id and type arrive as strings and are forwarded unchanged as query
        // parameters.
        OkHttpUtils.get()
                .url(url)
                .addParams("method","getCommentList")
                .addParams("SiteID",String.valueOf(189))
                .addParams("activityID",activityId)
                .addParams("page",page)
                .addParams("commentObjID",commentObjID)
                .addParams("type",type)
                .build()
                .execute(new OffLineCampaignCommentCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        offLineCampaignView.showCommentError();
                    }

                    @Override
                    public void onResponse(List<CampaignCommentBean> response, int id) {
                        // An empty list is handled like a failure, so a page beyond the last
                        // comment shows the same comment error as a network fault.
                        if (response != null && response.size() > 0){
                            offLineCampaignView.showCommentSuccess(response);
                        }else {
                            offLineCampaignView.showCommentError();
                        }
                    }
                });
    }

    /**
     * 活动相册回调
     * @param activityId
     */
    @Override
    public void albumsHttpInvoke(String activityId) {
        final String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(url)
                .addParams("method","getActivityAlbums")
                .addParams("SiteID",String.valueOf(189))
                .addParams("ActivityID",activityId)
                .build()
                .execute(new OffLineCampaignAlbumsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        offLineCampaignView.showAlbumsError();
                    }

                    @Override
                    public void onResponse(List<OffLineCampaignAlbumsBean> response, int id) {
                        // As with comments, an empty album list and a failed request both end in
                        // showAlbumsError.
                        if (response != null && response.size() > 0){
                            offLineCampaignView.showAlbums(response);
                        }else {
                            offLineCampaignView.showAlbumsError();
                        }
                    }
                });
    }

    /**
     * 评论回调接口
     * @param userName
     * @param comment
     * @param activityID
     * @param type
     */
    @Override
    public void sendComment(String userName, String comment, String activityID, String type) {
        final String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The stored head icon is sent as the logo form field alongside the comment.
        final String headicon = (String) AppContext.getApp().getConValue("headicon");
         // This is the only POST; the other calls send their parameters in a GET query.
         OkHttpUtils.post()
                 .url(url)
                 .addParams("method","saveActivityComment")
                 .addParams("userName",userName)
                 .addParams("SiteID",String.valueOf(189))
                 .addParams("comment",comment)
                 .addParams("activityID",activityID)
                 .addParams("type",type)
                 .addParams("commentObjID",activityID)
                 .addParams("logo",headicon)
                 .build()
                 .execute(new StringCallback() {
                     @Override
                     public void onError(Call call, Exception e, int id) {
                         offLineCampaignView.sendCommentError();
                     }

                     @Override
                     public void onResponse(String response, int id) {
                         // Success is decided by the body containing the text SUCCESS; any other
                         // body reports a send error.
                         if (response.contains("SUCCESS")){
                             offLineCampaignView.sendCommentSuccess();
                         }else {
                             offLineCampaignView.sendCommentError();
                         }
                     }
                 });
    }

    @Override
    public void scanActivity(String activityId) {
        final String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The result of this request is ignored.
        OkHttpUtils.get()
                .url(url)
                .addParams("method","getActivityCatalog")
                .addParams("ActivityID",activityId)
                .addParams("siteId",String.valueOf(189))
                .build()
                .execute(new StringCallback() {
                    // Failures are dropped as well, so the view never learns whether this call
                    // reached the server.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * Abstract and non-static, so each anonymous subclass above supplies only onError and
     * onResponse and keeps a reference to this presenter.
     */
    public   abstract class OffLineCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean> {

        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            // An OkHttp body can be read only once, so the string is kept and then both logged and
            // parsed.
            String string = response.body().string();
            Log.i("@@@@@线下活动详情",string);
            Gson gson = new Gson();
            OffLineCampaignDetailBean bean = gson.fromJson(string, OffLineCampaignDetailBean.class);
            return bean;
        }
    }

    public  abstract class OffLineCampaignCommentCallback extends Callback<List<CampaignCommentBean>>{

        @Override
        public List<CampaignCommentBean> parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // The TypeToken carries the element type that erasure removes, so that Gson builds
            // CampaignCommentBean objects instead of generic maps.
            Type type = new TypeToken<ArrayList<CampaignCommentBean>>(){}.getType();
            Gson gson = new Gson();
            List<CampaignCommentBean> commentBean = gson.fromJson(string, type);
            return commentBean;
        }
    }

    public abstract class OffLineCampaignAlbumsCallBack extends Callback<List<OffLineCampaignAlbumsBean>>{

        @Override
        public List<OffLineCampaignAlbumsBean> parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // The same TypeToken step yields OffLineCampaignAlbumsBean elements, even though the
            // local variable below is named after comments.
            Type type = new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>(){}.getType();
            Gson gson = new Gson();
            List<OffLineCampaignAlbumsBean> campaignCommentBeans = gson.fromJson(string, type);
            return campaignCommentBeans;
        }
    }
}
