/*
 * Sends the two HTTP GET requests of the contestant detail screen, one that loads a contestant's
 * details and one that casts a single vote, and reports each outcome to the presenter given to the
 * constructor. Detail replies are parsed into JsonPlayer. Vote replies are parsed into BaseBean,
 * and their code selects one of several fixed messages. Errors carry code 1 for detail loading and
 * 2 for voting, and cancelled calls report nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PlayerDetailModel implements PlayerDetailContract.PlayerDetailModel {

    private final PlayerDetailContract.PlayerDetailPresenter mPresenter;

    PlayerDetailModel(PlayerDetailContract.PlayerDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getPlayerDetail(String playerId) {
        OkHttpUtils.get()
                .url("http://actapi.example/player/details")
                .addParams("playerId", playerId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonPlayer>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is dropped silently. Any other failure is reported as
                        // "no network connection, please check your network".
                        if (call.isCanceled()) {
                            return;
                        } else {
                            mPresenter.onError(1, "无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(JsonPlayer response, int id) {
                        // Only code 200 counts as success. Any other code maps to the app's
                        // generic error string rather than the server's message.
                        if (response.getCode() == 200) {
                            mPresenter.onSuccess(response.getData());
                        } else {
                            mPresenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }
                });
    }

    @Override
    public void vote(Integer actId, String userName, Integer playerId) {
        // Each vote request asks for exactly one vote through number=1, and the ids are
        // concatenated into strings.
        OkHttpUtils.get().url("http://actapi.example/vote/add")
                .addParams("actId", "" + actId)
                .addParams("userName", "" + userName)
                .addParams("playerId", "" + playerId)
                .addParams("number", "1")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (call.isCanceled()) {
                            return;
                        } else {
                            mPresenter.onError(2, "无网络连接，请检查您的网络...");

                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson parses the reply only for its code and message.
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Code 200 is success, 206 means today's votes are used up, 207 means the
                        // votes for this activity are used up, and 215 and 216 mean one vote per
                        // contestant. Code 208 and any other code pass on the server's message.
                        switch (bean.getCode()) {
                            case 200:
                                mPresenter.onVoteSuccess();
                                break;
                            case 206:
                                mPresenter.onError(2, "您已用完今日票数");
                                break;
                            case 207:
                                mPresenter.onError(2, "本次活动您的票数已用完");
                                break;
                            case 208:
                                mPresenter.onError(2, bean.getMessage());
                                break;
                            case 215:
                            case 216:
                                mPresenter.onError(2, "对同一选手只能投一票");
                                break;
                            default:
                                mPresenter.onError(2, bean.getMessage());
                                break;
                        }
                    }
                });
    }
}
