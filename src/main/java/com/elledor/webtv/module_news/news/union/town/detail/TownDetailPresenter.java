/*
 * Connects the town detail activity to its model. get* calls start the matching model load, and
 * show* results are passed on to the activity. The constructor builds the model with this
 * presenter as its callback target. Union status codes are the one place with logic, where each
 * code becomes a distinct activity call.
 */
package com.elledor.webtv.module_news.news.union.town.detail;

import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;

import java.util.List;

public class TownDetailPresenter implements TownDetailContract.TownDetailPresenter {
    private TownDetailActivity activity;
    private TownDetailModel model;

    public TownDetailPresenter(TownDetailActivity activity) {
        this.activity = activity;
        this.model = new TownDetailModel(this);
    }

    @Override
    public void showNewsError(String msg) {
        activity.showNewsError(msg);
    }

    @Override
    public void showMeetingRoomError() {
        activity.showMeetingRoomError();
    }

    @Override
    public void showNews(List<NewsBean> news) {
        activity.showNews(news);
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        model.loadMeetingRoom(catalogId);
    }

    @Override
    public void showUnionStatus(int status, String msg) {
        // 1 maps to the load-error view, 0 to no network and 2 to the empty message; any other
        // value is dropped with no view update. For example, error code 202 in loadUnions arrives
        // here as 2 and shows the empty message.
        switch (status){
            case 1:
                activity.showLoadError(msg);
                break;
            case 0:
                activity.showNoNetwork(msg);
                break;
            case 2:
                activity.showEmptyMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUnionRecStatus(int status, String msg) {
        // Passed through untranslated; the activity interprets the status itself.
        activity.showUnionRecStatus(status,msg);
    }

    @Override
    public void getBannerNews(String sections) {
        model.loadNews(sections);
    }

    @Override
    public void showUnions(List<UnionBean> unionBeans) {
        activity.showUnions(unionBeans);
    }

    @Override
    public void getUnions(String sections) {
        model.loadUnions(sections);
    }

    @Override
    public void getUnionRecs(String catalogId) {
        model.loadUnionRecs(catalogId);
    }

    @Override
    public void showMeetingRoom(MeetingRoomBean meetingRoom) {
        activity.showMeetingRoom(meetingRoom);
    }

    @Override
    public void showUnionRecs(List<UnionRecBean> unionRecBeans) {
        activity.showUnionRecs(unionRecBeans);
    }
}
