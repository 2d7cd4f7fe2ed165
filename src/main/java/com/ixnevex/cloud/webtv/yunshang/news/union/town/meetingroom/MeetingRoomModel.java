/*
 * Fetches one page of meeting-room entries over HTTP and reports the result to the presenter,
 * either as a success call or as a numbered error code. A meetingId of "0" marks the first load.
 * Any other value is a load-more request, which sets the loadmore flag on success and picks a
 * different code on failure. Results come back through the callback after getMeetingList has
 * returned, so the presenter must be ready to receive them later.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoomList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class MeetingRoomModel implements MeetingRoomContract.MeetingRoomModel {

    private MeetingRoomPresenter mPresenter;

    public MeetingRoomModel(MeetingRoomPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    /**
     * The raw List cast is what the unchecked suppression covers, so the data is passed on without
     * any check of its element type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getMeetingList(String streetId, final String meetingId) {
        OkHttpUtils
                .get()
                .url("http://api.example/metting/list")
                .addParams("streetId", streetId)
                .addParams("meetingId", meetingId)
                .build()
                .execute(new GenericsCallback<JsonMeetingRoomList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A transport failure gives code 0 on the first load and 1 on load-more,
                        // so the view can show a full-screen no-network state or just a message.
                        if ("0".equals(meetingId)) {//第一次加载
                            mPresenter.getListError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.getListError(1, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonMeetingRoomList response, int id) {
                        if ("0".equals(meetingId)) {
                            if (response.getCode() == 200) {
                                mPresenter.getListSuccess((List) response.getData(), false);
                            } else {
                                mPresenter.getListError(2, "解析异常，加载失败！");
                            }
                        } else {//加载更多
                            if (response.getCode() == 200) {
                                mPresenter.getListSuccess((List) response.getData(), true);
                            } else if (response.getCode() == 202) {//没有啦
                                mPresenter.getListError(3, "no more");
                            } else {
                                mPresenter.getListError(4, "解析异常，加载失败！");
                            }
                        }

                    }

                });
    }
}
