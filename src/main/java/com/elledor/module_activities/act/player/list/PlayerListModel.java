/*
 * Sends the player-list screen's network requests and turns each response into a presenter
 * callback. Three GET calls fetch players by cursor, by page or by search text, and each hands the
 * list to the presenter. A fourth call posts one vote as a DESede-encrypted body. Every error
 * reaches the presenter through showMessage with a numeric type: 1 for list loading, 2 for voting
 * and 3 for searching. The presenter maps each type to a different view method. Each request is
 * asynchronous, so results come back only through the presenter held from construction.
 */
package com.elledor.module_activities.act.player.list;

import com.google.gson.Gson;
import com.elledor.module_activities.R;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlayerListModel implements PlayerListContract.PlayerListModel {
    /**
     * Receives every result. It is set once by the constructor, so one model reports to exactly
     * one presenter.
     */
    private final PlayerListContract.PlayerListPresenter presenter;

    public PlayerListModel(PlayerListContract.PlayerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void vote(int actId, String userName, Integer playerId) {
        // Builds a 17-digit timestamp, from the year down to milliseconds, in the device's default
        // time zone.
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // 加密密钥：前缀 + 时间戳 + 后缀
        String key = "XX" + date + "XXXXX";
        // The same date string goes into this query and into the key above, so both must come from
        // the single format call; formatting twice could give different milliseconds.
        String url = ActUrl.voteAddVoteEncryptUrl + "?timestamp=" + date;
        // Form-style plain text before encryption. number is fixed at 1, so each call casts a
        // single vote, and a null playerId becomes the text null.
        String param = "actId=" + actId + "&userName=" + userName + "&playerId=" + playerId + "&number=" + 1;
        // The body is encrypted with the per-request key, and the same key is also handed to
        // EasyHttp through setEncryptKey, so the key must be built before this chain.
        EasyHttp.post(url)
                .upString(DESedeUtil.encrypt(key, param))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any exception is reported as a vote failure (type 2) with the no-network
                        // text, whatever its real cause.
                        presenter.showMessage(2, "无网络连接，请检查您的网络...");
                    }

                    @Override
                    public void onSuccess(String t) {
                        Gson gson = new Gson();
                        // The response is taken as a raw string and parsed here, so every business
                        // code reaches the switch, not only success.
                        ApiResult apiResult = gson.fromJson(t, ApiResult.class);
                        int code = apiResult.getCode();
                        // Only 200 counts as success. Every other code ends in showMessage type 2,
                        // which the presenter routes to onVoteFailed. 206, 207, 215 and 216 use
                        // fixed texts, while 208 and unknown codes show the server's message.
                        switch (code) {
                            case 200:
                                presenter.onVoteSuccess();
                                break;
                            case 206:// 您已用完今日票数
                                presenter.showMessage(2, "您已用完今日票数");
                                break;
                            case 207:// 本次活动您的票数已用完
                                presenter.showMessage(2, "本次活动您的票数已用完");
                                break;
                            case 208:
                                presenter.showMessage(2, apiResult.getMessage());
                                break;
                            case 215:// 只能给每个选手投一票
                            // 215 falls through to this case, so both codes share one text.
                            case 216:
                                presenter.showMessage(2, "对同一选手只能投一票");
                                break;
                            default:
                                presenter.showMessage(2, apiResult.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getPlayerListByCursor(String actId, String playerId, String type) {
        // Cursor-based load. playerId is passed back to the presenter, which compares it with "1"
        // to choose between an empty state and an end-of-list state.
        EasyHttp.get(ActUrl.playerListUrl)
                .params("actId", actId)
                .params("playerId", playerId)
                .params("type", type)
                .execute(new SimpleCallBack<List<PlayerVOBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // List load failures use type 1 and the module's shared error string.
                        // Reading that string needs the context singleton to be set up before the
                        // callback runs.
                        presenter.showMessage(1, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                    }

                    @Override
                    public void onSuccess(List<PlayerVOBean> t) {
                        // Null or empty lists are not filtered here; the presenter decides between
                        // showing players, the empty state and no more data.
                        presenter.onPlayersLoaded(t, playerId);
                    }
                });
    }

    @Override
    public void searchPlayers(String actId, String text) {
        EasyHttp.get(ActUrl.playerSearchUrl)
                .params("actId", actId)
                .params("text", text)
                .execute(new SimpleCallBack<List<PlayerVOBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Search failures use type 3, which the presenter sends to showLoadError,
                        // the same view method it uses for an empty search result.
                        presenter.showMessage(3, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                    }

                    @Override
                    public void onSuccess(List<PlayerVOBean> t) {
                        presenter.onSearchResult(t);
                    }
                });
    }

    @Override
    public void getPlayerListByPage(String actId, String page, String type) {
        // Page-based load. The page string is passed back, so page "1" returning nothing shows the
        // empty state, while a later page shows no more data.
        EasyHttp.get(ActUrl.playerListByVoteUrl)
                .params("actId", actId)
                .params("page", page)
                .params("type", type)
                .execute(new SimpleCallBack<List<PlayerVOBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage(1, ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                    }

                    @Override
                    public void onSuccess(List<PlayerVOBean> t) {
                        presenter.onPlayersLoaded(t, page);
                    }
                });
    }
}
