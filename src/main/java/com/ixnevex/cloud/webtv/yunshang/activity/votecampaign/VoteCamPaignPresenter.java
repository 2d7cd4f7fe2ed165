/*
 * Talks to one configured HTTP endpoint for a vote campaign screen and pushes each result back to
 * the view it was built with. Every request is a GET to the "HttpCodeUrl" config value, with a
 * "method" parameter naming the server operation, a fixed site number and an activity id. Each
 * call is asynchronous: an anonymous subclass of one of the nested callback classes parses the
 * JSON body with Gson, then routes the result or failure to a matching view method. The only
 * shared state is the view reference.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter side of the vote campaign contract; it keeps no request state, so the fetch methods
 * can be called in any order and repeated.
 */
public class VoteCamPaignPresenter implements VoteCampaignContract.VoteCampaignPresenter{

    /**
     * Set once in the constructor and used by every callback, so it must be non-null before any
     * request completes.
     */
    private VoteCampaignContract.VoteCampaignView voteCampaignView;

    public VoteCamPaignPresenter(VoteCampaignContract.VoteCampaignView view){
        this.voteCampaignView=view;
    }


    @Override
    public void start() {
        // Only asks the view to initialise itself; it starts no network request.
        voteCampaignView.init();
    }

    @Override
    public void getDetailHttpInvoke(String id) {
        // Config values are stored untyped and cast to String here; the cast throws if a
        // non-String value was stored under this key.
        String baseUri= (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName= (String) AppContext.getApp().getConValue("userName");
        // The parameter key spellings differ between methods ("SiteID", "siteID", "siteId") and
        // are sent exactly as written, so they must match what each server method reads.
        OkHttpUtils.get()
                .url(baseUri)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID",String.valueOf(189))
                .addParams("ActivityID",id)
                .addParams("UserName",userName)
                .build()
                .execute(new VoteCampaignDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        voteCampaignView.detailError();
                    }

                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int id) {
                        // Gson returns null for an empty body, so an empty reply shows the empty
                        // state rather than the detail error.
                        if(response==null){
                            voteCampaignView.showEmpty();
                        }else{
                            voteCampaignView.detailSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void getCatalogHttpInvoke(String id) {
        String baseUri= (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(baseUri)
                .addParams("method", "getActivityCatalog")
                .addParams("siteID",String.valueOf(189))
                .addParams("ActivityID",id)
                .build()
                .execute(new VoteCampaignCatalogCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        voteCampaignView.catalogError();
                    }

                    @Override
                    public void onResponse(List<VoteCampaignCatalogBean> response, int id) {
                        // A null or zero-length catalog is reported through the same catalogError
                        // path as a network failure.
                        if(response!=null&&response.size()>0){
                            voteCampaignView.showCatalog(response);
                        }else{
                            voteCampaignView.catalogError();
                        }
                    }
                });
    }

    @Override
    public void getPlayerListHttpInvoke(String id) {
        String baseUri= (String) AppContext.getApp().getConValue("HttpCodeUrl");

        OkHttpUtils.get()
                .url(baseUri)
                .addParams("method", "getActivityPlayerList")
                .addParams("siteID",String.valueOf(189))
                .addParams("activityId",id)
                .build()
                .execute(new VoteCampaignPlayerCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        voteCampaignView.playerListError();
                    }

                    @Override
                    public void onResponse(List<VotePlayerBean> response, int id) {
                        // Unlike the catalog, an empty player list is still passed to
                        // showPlayerList; only a null result counts as an error.
                        if(response!=null){
                            voteCampaignView.showPlayerList(response);
                        }else{
                            voteCampaignView.playerListError();
                        }
                    }
                });
    }

    @Override
    public void voteForPlayer(String activityId, String playName,String playId) {
        String baseUri= (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName= (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.get()
                .url(baseUri)
                .addParams("method","voteActivityPlayer")
                .addParams("SiteID",String.valueOf(189))
                .addParams("ActivityID",activityId)
                .addParams("PlayerID",playId)
                .addParams("PlayerName",playName)
                .addParams("UserName",userName)
                .build()
                .execute(new VoteInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed vote is only logged, with a fixed placeholder when the
                        // exception has no message; the view is not told.
                        Log.i("@@@@投票出错信息：",e.getMessage()==null?"空":e.getMessage());
                    }

                    @Override
                    public void onResponse(VoteInfoBean response, int id) {
                        // The parsed vote info goes to the view unchecked, so showVoteInfo may
                        // receive null for an empty body.
                        voteCampaignView.showVoteInfo(response);
                    }
                });
    }

    @Override
    public void scanActivity(String id) {
        String baseUri= (String) AppContext.getApp().getConValue("HttpCodeUrl");
        // Fire-and-forget request; the result is ignored.
        OkHttpUtils.get()
                .url(baseUri)
                .addParams("method","getActivityCatalog")
                .addParams("ActivityID",id)
                .addParams("siteId",String.valueOf(189))
                .build()
                .execute(new StringCallback() {
                    // Errors and responses are both discarded, so the view never learns whether
                    // this request succeeded.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * Nested callbacks do only the parsing; each call site supplies onError and onResponse. They
     * are inner classes, so every instance holds a reference to this presenter.
     */
    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean>{

        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, and here it is read in full into memory before
            // parsing.
            String string=response.body().string();
            return new Gson().fromJson(string,VoteInfoBean.class);
        }
    }

    public abstract class VoteCampaignPlayerCallBack extends Callback<List<VotePlayerBean>>{

        @Override
        public List<VotePlayerBean> parseNetworkResponse(Response response, int id) throws Exception {
            String string=response.body().string();
            // A TypeToken subclass keeps the generic element type that erasure would lose; with a
            // plain List class, Gson would fill the list with maps instead of VotePlayerBean
            // objects.
            Type type=new TypeToken<ArrayList<VotePlayerBean>>(){}.getType();
            List<VotePlayerBean> list= new Gson().fromJson(string,type);
            return list;
        }
    }

    public abstract class VoteCampaignCatalogCallBack extends Callback<List<VoteCampaignCatalogBean>>{

        @Override
        public List<VoteCampaignCatalogBean> parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // Same TypeToken technique as the player list, here for catalog entries.
            Type type = new TypeToken<ArrayList<VoteCampaignCatalogBean>>() {
            }.getType();
            List<VoteCampaignCatalogBean> list = new Gson().fromJson(string, type);
            return list;

        }
    }

    public abstract class VoteCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean>{

        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // Any malformed JSON makes Gson throw, and the exception leaves this method through
            // its throws clause rather than returning null.
            OffLineCampaignDetailBean detail = new Gson().fromJson(string, OffLineCampaignDetailBean.class);
            return detail;

        }
    }
}
