/*
 * Relays between the activity and the model it creates in its constructor: requests go straight to
 * the model, successes go straight to the view, and numbered errors are routed to different view
 * states.
 */
package com.elledor.webtv.module_news.news.union.town.meetingroom;


import java.util.List;

public class MeetingRoomPresenter implements MeetingRoomContract.MeetingRoomPresenter {
    private MeetingRoomActivity mView;
    private MeetingRoomModel mModel;


    public MeetingRoomPresenter(MeetingRoomActivity mView) {
        this.mView = mView;
        mModel = new MeetingRoomModel(this);
    }

    @Override
    public void getMeetingList(String station, String meetingId) {
        mModel.getMeetingList(station, meetingId);
    }

    @Override
    public void getListSuccess(List<MeetingRoomListBean> data, boolean isLoadmore) {
        mView.getListSuccess(data,isLoadmore);
    }

    @Override
    public void getListError(int eCode, String msg) {//0首次加载网络异常1加载更多网络异常2首次加载解析异常3没有啦4加载更多解析异常
        // Codes 1 and 4 only show a message and leave the list already on screen. An unknown code
        // does nothing.
        switch (eCode) {
            case 0:
                mView.setNoNetwork(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setError(msg);
                break;
            case 3:
                mView.setNoMore(msg);
                break;
            case 4:
                mView.showMessage(msg);
                break;
        }
    }

}
