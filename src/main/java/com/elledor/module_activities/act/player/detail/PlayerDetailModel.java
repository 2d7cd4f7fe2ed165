/*
 * Sends the player-detail page's two network requests through EasyHttp and passes each outcome to
 * the presenter given at construction. A vote is posted as a parameter string encrypted with
 * DESedeUtil under a key that embeds the request timestamp, and the same timestamp is added to the
 * URL. The JSON reply is parsed into ApiResult, and its code picks either success or a refusal
 * message. The player load is a GET whose body arrives already mapped to PlayerVOBean. Every
 * failure is reported with type 2.
 */
package com.elledor.module_activities.act.player.detail;

import com.google.gson.Gson;
import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerDetailModel implements PlayerDetailContract.PlayerDetailModel {
    private final PlayerDetailContract.PlayerDetailPresenter presenter;

    PlayerDetailModel(PlayerDetailContract.PlayerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    //投票
    @Override
    public void vote(Integer actId, String membershipId, Integer id) {
        // A 17-digit timestamp to the millisecond; the same string goes into the key and into the
        // timestamp query parameter.
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String tripleKey = "YOUR_KEY_PREFIX" + dateStr
                + "YOUR_KEY_SUFFIX";
        // Builds a single-vote body; for example, actId 3, user abc and player 9 give
        // actId=3&userName=abc&playerId=9&number=1.
        StringBuilder param = new StringBuilder();
        param.append("actId=").append(actId);
        param.append("&userName=").append(membershipId);
        param.append("&playerId=").append(id);
        param.append("&number=1");
        String newUrl = ActUrl.voteAddVoteEncryptUrl + "?timestamp=" + dateStr;
        PostRequest requst = EasyHttp.post(newUrl);
        requst.upString(DESedeUtil.encrypt(tripleKey, param.toString()));
        // The request is marked as encrypted and given the same key that encrypted the body.
        requst.setEncrypt(true);
        requst.setEncryptKey(tripleKey);
        requst.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Every transport error shows the same no-network message, whatever its cause.
                presenter.deliverMessage(2, "无网络连接，请检查您的网络...");
            }

            @Override
            public void onSuccess(String response) {
                ApiResult result = new Gson().fromJson(response,
                        ApiResult.class);
                // 200 is success; 215 and 216 both report a repeat vote for the same player, 206
                // that today's votes are used up, and 207 that the votes for this activity are
                // used up. 208 and any other code show the server's own message.
                switch (result.getCode()) {
                    case 200:
                        presenter.onVoteSuccess();
                        break;
                    case 215:
                    case 216:
                        presenter.deliverMessage(2, "对同一选手只能投一票");
                        break;
                    case 206:
                        presenter.deliverMessage(2, "您已用完今日票数");
                        break;
                    case 207:
                        presenter.deliverMessage(2, "本次活动您的票数已用完");
                        break;
                    case 208:
                        presenter.deliverMessage(2, result.getMessage());
                        break;
                    default:
                        presenter.deliverMessage(2, result.getMessage());
                        break;
                }
            }
        });
    }

    @Override
    public void loadPlayer(String playerId) {

        GetRequest request = EasyHttp.get(ActUrl.playerDetailsUrl);
        request.params("playerId", playerId);
        request.execute(new SimpleCallBack<PlayerVOBean>() {
            @Override
            public void onError(ApiException e) {
                // A load failure shows the module's error_str string, read through the shared
                // application context.
                presenter.deliverMessage(2, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
            }

            @Override
            public void onSuccess(PlayerVOBean beans) {
                presenter.onPlayerLoaded(beans);
            }
        });
    }
}
