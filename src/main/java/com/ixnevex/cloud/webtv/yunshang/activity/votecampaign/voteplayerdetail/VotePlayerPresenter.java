/*
 * Serves the player detail screen by sending HTTP GET requests to the URL stored under HttpCodeUrl
 * in the app configuration and handing the parsed results back through the view interface. start
 * only calls the view's init, so the view's fields must be ready for init before start is called.
 * voteplayerDetailHttpInvoke loads a player's article list, and voteForPlayer submits a vote. Each
 * request uses an inner callback subclass whose parseNetworkResponse turns the response body into
 * beans with Gson before onResponse reports them.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VotePlayerPresenter implements VotePlayerContract.VotePlayerPresenter {

    private VotePlayerContract.VotePlayerView votePlayerView;
    /**
     * Holds the view for the whole life of the presenter; every callback reports to it.
     */
    public VotePlayerPresenter(VotePlayerContract.VotePlayerView view) {
        this.votePlayerView = view;
    }
    @Override
    public void start() {
        votePlayerView.init();
    }

    @Override
    public void voteplayerDetailHttpInvoke(String id) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
         // The player id is sent as playerId, together with the fixed SiteID and the method name.
         OkHttpUtils.get()
                .url(url)
                .addParams("method", "getActivityPlayerArticleList")
                .addParams("SiteID", String.valueOf(189))
                .addParams("playerId", id)
                .build()
                .execute(new VotePlayerDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        votePlayerView.showError();
                    }

                    @Override
                    public void onResponse(List<VotePlayerDetailBean> response, int id) {
                        // A null list and an empty list both go to showEmpty, so the view's
                        // success path always receives at least one article.
                        if (response != null && response.size() > 0) {
                            votePlayerView.showSuccess(response);
                        } else {
                            votePlayerView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void voteForPlayer(String activityId, String playerName, String playerId) {
        String url = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // The user name is read from the app configuration each time a vote is sent rather than
        // being stored in the presenter.
        String userName = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url(url)
                .addParams("method","voteActivityPlayer")
                .addParams("SiteID", String.valueOf(189))
                .addParams("ActivityID", activityId)
                .addParams("PlayerID", playerId)
                .addParams("PlayerName", playerName)
                .addParams("UserName", userName)
                .build()
                .execute(new VoteInfoCallBack() {
                    @Override
                    public void onResponse(VoteInfoBean response, int id) {
                        // The reply is passed on unchanged; the view checks its status to decide
                        // whether the vote counted.
                        votePlayerView.showVoteInfo(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }
    /**
     * Reads the whole body as a string and parses it as a JSON array of VotePlayerDetailBean. The
     * TypeToken keeps the generic element type, which a plain class literal would lose.
     */
    public abstract class VotePlayerDetailCallBack extends Callback<List<VotePlayerDetailBean>> {

        @Override
        public List<VotePlayerDetailBean> parseNetworkResponse(Response response, int id) throws Exception {
            String mResponse = response.body().string();
            Type listType = new TypeToken<ArrayList<VotePlayerDetailBean>>() {
            }.getType();
            List<VotePlayerDetailBean> bean = new Gson().fromJson(mResponse, listType);
            return bean;
        }
    }

    /**
     * Parses the body as a single JSON object into a VoteInfoBean.
     */
    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean> {
        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            String mResponse = response.body().string();
            VoteInfoBean bean = new Gson().fromJson(mResponse, VoteInfoBean.class);
            return bean;
        }
    }
}
