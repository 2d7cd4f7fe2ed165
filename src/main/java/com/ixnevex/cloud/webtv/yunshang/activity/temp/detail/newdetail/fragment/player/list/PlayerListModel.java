/*
 * Sends the player list, vote and search requests as GET calls and reports each outcome to the
 * presenter given at construction. Every request is tagged with the app context, which lets the
 * fragment cancel all of them at once with cancelTag, and a cancelled call reports nothing. Errors
 * reach the presenter's onError with a first argument naming the request: 1 for the list, 2 for a
 * vote and 3 for a search.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayerList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class PlayerListModel implements PlayerListContract.PlayerListModel {
    @Override
    public void getPlayerLiset(final String actId, final String page, String typeVoteHigh) {
        OkHttpUtils
                .get()
                .url("http://vote.example/player/listByVote")
                .addParams("actId", actId)
                .addParams("page", page)
                .addParams("type", typeVoteHigh)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls come from the fragment's cancelTag when a search starts
                        // or ends, so they are ignored rather than shown as a network error.
                        if (!call.isCanceled()){
                            mPersenter.onError(1,"无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(JsonPlayerList jsonPlayerList, int id) {
                        // Any code other than 200 produces the generic error string resource
                        // rather than the server's message.
                        if (jsonPlayerList.getCode() == 200) {
                            mPersenter.onSuccess(jsonPlayerList.getData(),page);
                        } else {
                            mPersenter.onError(1,ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });

    }

    /**
     * Set once in the constructor; every callback in this class reports to it.
     */
    private final PlayerListContract.PlayerListPresenter mPersenter;

    public PlayerListModel(PlayerListContract.PlayerListPresenter persenter) {
        mPersenter = persenter;
    }

    @Override
    public void vote(int actId, String uniqueCode, Integer playerId) {
        OkHttpUtils
                .get()
                .url("http://vote.example/vote/add")
                .addParams("actId", actId + "")
                .addParams("userName", uniqueCode)
                .addParams("playerId", playerId + "")
                .addParams("number", 1 + "")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            mPersenter.onError(2,"无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed directly into BaseBean, since only its code and
                        // message are read.
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        Log.e("feafewf",baseBean.getCode()+"---"+baseBean.getMessage());
                        // Only 200 counts as success. Codes 206 and 207, and the pair 215 and 216,
                        // each map to a fixed message; 208 and any unlisted code pass the server's
                        // message through.
                        switch (baseBean.getCode()){
                            case 200:
                                mPersenter.onVoteSuccess();
                                break;
                            case 206:
                                mPersenter.onError(2,"您已用完今日票数");
                                break;
                            case 207:
                                mPersenter.onError(2,"本次活动您的票数已用完");
                                break;
                            case 215:
                            case 216:
                                mPersenter.onError(2,"对同一选手只能投一票");
                                break;
                            case 208:
                                mPersenter.onError(2,baseBean.getMessage());
                                break;
                            default:
                                mPersenter.onError(2,baseBean.getMessage());
                                break;
                        }
                    }
                });

    }
    @Override
    public void searchData(String actId, String key) {
        OkHttpUtils
                .get()
                .url("http://vote.example/player/search")
                .addParams("actId",actId)
                .addParams("text", key)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 if (!call.isCanceled()) {
                                     mPersenter.onError(3,"无网络连接，请检查您的网络...");
                                 }
                             }

                             @Override
                             public void onResponse(JsonPlayerList jsonPlayerList, int id) {
                                 // The same rule as the list request: only 200 delivers data, and
                                 // any other code gives the generic error string.
                                 if (jsonPlayerList.getCode() == 200) {
                                     mPersenter.onSearchSuccess(jsonPlayerList.getData());
                                 } else {
                                     mPersenter.onError(3,ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                                 }
                             }
                         }

                );
    }
}
