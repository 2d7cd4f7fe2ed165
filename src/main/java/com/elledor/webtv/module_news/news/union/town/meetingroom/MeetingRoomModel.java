/*
 * Fetches one page of meeting-room entries over HTTP and reports the result to the presenter,
 * either as a success call or as a numbered error code. A meetingId of "0" marks the first load.
 * Any other value is a load-more request, which sets the loadmore flag on success and picks a
 * different code on failure. Results come back through the callback after getMeetingList has
 * returned, so the presenter must be ready to receive them later.
 */
package com.elledor.webtv.module_news.news.union.town.meetingroom;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class MeetingRoomModel implements MeetingRoomContract.MeetingRoomModel {

    private MeetingRoomPresenter mPresenter;

    public MeetingRoomModel(MeetingRoomPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public void getMeetingList(String streetId, final String meetingId) {
        EasyHttp.get(NewsUrl.mettingListUrl)
                .params("streetId", streetId)
                .params("meetingId", meetingId)
                .execute(new SimpleCallBack<List<MeetingRoomListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        boolean network = e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR;
                        // A transport failure gives code 0 on the first load and 1 on load-more,
                        // so the view can show a full-screen no-network state or just a message.
                        if ("0".equals(meetingId)) {//第一次加载
                            mPresenter.getListError(network ? 0 : 2, network ? "网络异常，加载失败！" : "解析异常，加载失败！");
                        } else if (network) {
                            mPresenter.getListError(1, "网络异常，加载失败！");
                        } else if (e.getCode() == 202) {//没有啦
                            mPresenter.getListError(3, "no more");
                        } else {
                            mPresenter.getListError(4, "解析异常，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<MeetingRoomListBean> data) {
                        mPresenter.getListSuccess(data, !"0".equals(meetingId));
                    }
                });
    }
}
