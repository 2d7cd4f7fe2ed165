/*
 * Fetches one page of live items for a tag, sending lastId as the sceneId parameter, and reports
 * the outcome to the presenter. Each callback computes isLoadMore as lastId not being "0", so that
 * value alone distinguishes a first page from a later one. A non-empty page goes to showTeleTexts.
 * An empty page, code 202 and any other failure all go to showError.
 */
package com.elledor.webtv.module_live.teletext.nanbu.fragment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class NanBuLiveModel implements NanBuLiveContract.NanBuLiveModel {

    private NanBuLivePresenter presenter;

    public NanBuLiveModel(NanBuLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadTeleTexts(String tag, String lastId) {
        // siteId comes from the shared CommonUtils instance, and type is always sent as "0".
        EasyHttp.get(LiveUrl.sceneLiveListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("sceneId", lastId)
                .params("tag", tag)
                .params("type", "0")
                .execute(new SimpleCallBack<List<TeleTextBean>>() {
                    @Override
                    public void onSuccess(List<TeleTextBean> o) {
                        if (o != null && o.size() > 0) {
                            // lastId is the captured call argument, so the flag reflects the
                            // request that was sent, not the fragment's lastId at the time the
                            // reply arrives.
                            presenter.showTeleTexts(o, !lastId.equals("0"));
                        } else {
                            // An empty page uses a message containing the substring the view
                            // checks for, so the view shows an empty state on a first page and a
                            // fixed toast on load-more.
                            presenter.showError("暂无任何内容！", !lastId.equals("0"));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets the same message as an empty page, so the view handles it
                        // the same way.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！", !lastId.equals("0"));
                        } else {
                            presenter.showError("请求出错，请重新获取！", !lastId.equals("0"));
                        }
                    }
                });
    }
}
