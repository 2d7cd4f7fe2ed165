/*
 * Submits one vote request that can cover several players, listed in a JSON array. It maps the
 * server's reply to an error text or a coin prompt for the presenter. The body is encrypted with a
 * key built from the current timestamp, and the same timestamp goes in the query string. Results
 * arrive asynchronously and reach the presenter given at construction.
 */
package com.elledor.module_activities.act.player.newlist;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActNewVoteModel implements ActNewVoteContract.ActNewVoteModel {
    private ActNewVotePresenter presenter;

    ActNewVoteModel(ActNewVotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitVote(String actId, String userName, JsonArray playVote) {
        // Builds a 17-digit timestamp down to milliseconds. It is formatted once because the key
        // and the URL must carry the same value.
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // 加密密钥：前缀 + 时间戳 + 后缀
        String key = "XX" + date + "XXXXX";
        String url = ActUrl.voteAddVoteEncryptUrl + "?timestamp=" + date;
        // playVote is appended through JsonArray.toString, so it travels as JSON text inside the
        // form-style body. The site id comes from the shared CommonUtils singleton.
        String param = "actId=" + actId + "&userName=" + userName + "&siteId=" + CommonUtils.getInstance().getSiteId() + "&playVote=" + playVote;
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(key, param))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("无网络连接，请检查您的网络...");
                    }

                    @Override
                    public void onSuccess(String t) {
                        ApiResult result = new Gson().fromJson(t, ApiResult.class);
                        int code = result.getCode();
                        // 200 and 224 both lead to the coin prompt with the fixed argument
                        // "no_coin" rather than to an error, so the view learns of success only
                        // through showCoinPrompt.
                        if (code == 200 || code == 224) {
                            presenter.showCoinPrompt("no_coin");
                        } else if (code == 206) {
                            presenter.showError("您已用完今日票数");
                        } else if (code == 207) {
                            presenter.showError("本次活动您的票数已用完");
                        } else if (code == 215 || code == 216) {
                            presenter.showError("对同一选手只能投一票");
                        }  else if (code == 223) {
                            // If data is not a String, the cast throws, the empty catch swallows
                            // it and coins stays "0". If data is null, coins becomes null.
                            String coins = "0";
                            try {
                                coins = (String) result.getData();
                            } catch (Exception e) {
                            }
                            presenter.showCoinPrompt(coins );
                        } else {
                            // Any code not listed above shows the server's own message.
                            presenter.showError(result.getMessage());
                        }
                    }
                });
    }

}
