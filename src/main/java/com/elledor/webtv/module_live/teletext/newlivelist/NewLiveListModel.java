/*
 * Sends the two network requests behind the new live list screen and hands each outcome back to
 * the presenter it was built with. requestLiveList fetches the list for the current site and
 * requestCheckPassword asks the server to check a room password. Both run asynchronously through
 * EasyHttp, so results arrive later through callbacks rather than as return values.
 */
package com.elledor.webtv.module_live.teletext.newlivelist;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.entity.live.NewLiveListBean;
import com.elledor.webtv.module_live.common.LiveUrl;

public class NewLiveListModel implements NewLiveListContract.NewLiveListModel {
    /**
     * Set once in the constructor; every success and error callback in this class reports to this
     * presenter.
     */
    private NewLiveListPresenter presenter;

    NewLiveListModel(NewLiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCheckPassword(String sceneId, String pwd, LiveRoomBean liveRoomBean) {
        EasyHttp.post(LiveUrl.sceneVerPswUrl)
                .params("sceneId", sceneId)
                .params("psw", pwd)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Any successful response counts as a correct password and the body is
                        // never read. The room object is passed back unchanged so the caller can
                        // tell which room the answer belongs to.
                        presenter.onPasswordVerified(true, liveRoomBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.onPasswordVerified(false, liveRoomBean);
                    }
                });
    }

    @Override
    public void requestLiveList() {
        EasyHttp.get(LiveUrl.liveListByTypeUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<NewLiveListBean>() {
                    @Override
                    public void onSuccess(NewLiveListBean liveListBean) {
                        presenter.showData(liveListBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showError();
                    }
                });
    }
}
