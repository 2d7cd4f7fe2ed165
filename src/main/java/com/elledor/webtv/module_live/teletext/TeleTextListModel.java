/*
 * Sends the network requests for the live list and for password checks, and turns each outcome
 * into a presenter callback. The list request sends siteId, lastId as sceneId, and type. Every
 * result is flagged as load-more unless lastId was "0". The password check is a POST whose success
 * or failure maps straight to true or false.
 */
package com.elledor.webtv.module_live.teletext;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

/*****************************
 * @Package: com.elledor.webtv.module_live.teletext
 * @ClassName: TeleTextListModel
 * @Description: 全媒体直播列表的Model层实现类
 *****************************/
public class TeleTextListModel implements TeleTextListContract.TeleTextListModel {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private TeleTextListPresenter presenter;

    TeleTextListModel(TeleTextListPresenter teleTextListPresenter) {
        this.presenter = teleTextListPresenter;

    }

    @Override
    public void requestList(String lastId, String type) {
        EasyHttp.get(LiveUrl.sceneLiveListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("sceneId", lastId)
                .params("type", type)
                .execute(new SimpleCallBack<List<TeleTextBean>>() {
                    @Override
                    public void onSuccess(List<TeleTextBean> lives) {
                        // A null or empty list is reported as the empty state (2), so
                        // presenter.showList only ever gets at least one item.
                        if (lives != null && lives.size() > 0) {
                            // Example: lastId "0" gives isLoadMore false, so the view replaces its
                            // list; lastId "28" gives true, so the view appends.
                            presenter.showList(lives, !lastId.equals("0"));
                        } else {
                            presenter.dispatchLoadError(2, "暂无任何内容！", !lastId.equals("0"));
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as no content. Transport failures (no connection,
                        // timeout) are reported as network errors (0); every other failure is
                        // reported as a parse error (1).
                        if (e.getCode() == 202) {
                            presenter.dispatchLoadError(2, "暂无任何内容！", !lastId.equals("0"));

                        } else if (e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR) {
                            presenter.dispatchLoadError(0, e.getMessage(), !lastId.equals("0"));

                        } else {
                            presenter.dispatchLoadError(1, "解析出错，加载失败！", !lastId.equals("0"));

                        }
                    }

                });

    }

    @Override
    public void verifyPassword(String sceneId, String psw, TeleTextBean b) {
        // Any error, whether a rejected password or a failed request, is reported as false. Any
        // success is reported as true whatever the response body holds. The bean is passed through
        // unchanged.
        EasyHttp.post(LiveUrl.sceneVerPswUrl)
                .params("sceneId", sceneId)
                .params("psw", psw)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onPasswordChecked(false, b);
                    }

                    @Override
                    public void onSuccess(String s) {
                        presenter.onPasswordChecked(true, b);
                    }
                });
    }
}
