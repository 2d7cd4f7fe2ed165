/*
 * Fetches one page of live rooms over HTTP for the current site and passes the result or failure
 * to the presenter. Each result is flagged as load-more whenever liveId is not "0".
 */
package com.elledor.webtv.module_live.teletext.list;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class LiveListModel implements LivesListContract.LiveListModel {
    private final LivesListContract.LiveListPresenter presenter;

    LiveListModel(LivesListContract.LiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadRooms(String liveId, String liveType) {
        EasyHttp
                .get(LiveUrl.liveListUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("liveId", liveId)
                .params("liveType", liveType)
                .execute(new SimpleCallBack<List<LiveRoomBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's details are not passed on, so the view always receives
                        // the same fixed message.
                        presenter.onLoadError("获取数据失败", !liveId.equals("0"));
                    }

                    @Override
                    public void onSuccess(List<LiveRoomBean> data) {
                        presenter.onDataLoaded(data, !liveId.equals("0"));
                    }
                });
    }
}
