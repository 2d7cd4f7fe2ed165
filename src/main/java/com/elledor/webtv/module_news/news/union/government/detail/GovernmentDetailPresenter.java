/*
 * Sits between GovernmentDetailActivity and a GovernmentDetailModel that it creates itself. Load
 * calls are passed straight to the model. The model's callbacks come back here and are relayed to
 * the view unchanged. Only showState adds logic, turning a numeric state into one of three view
 * methods.
 */
package com.elledor.webtv.module_news.news.union.government.detail;

import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;

import java.util.List;

public class GovernmentDetailPresenter implements GovernmentDetailContract.GovernemntDetailPresenter {
    /**
     * This field is typed as the concrete activity, not the view interface, which is what lets
     * showUnionRecState reach showUnionRecStatus.
     */
    private GovernmentDetailActivity view;
    private GovernmentDetailModel model;


    public GovernmentDetailPresenter(GovernmentDetailActivity view){
        this.view  = view;
        // The model is given this presenter at creation, so every model result is routed back
        // through this instance.
        model = new GovernmentDetailModel(this);
    }

    @Override
    public void showMessage(String errorNewsData) {
        view.showNewsError(errorNewsData);
    }

    @Override
    public void showLoadFailed() {
        view.showMeetingRoomError();
    }

    @Override
    public void showNews(List<NewsBean> list) {
        view.showNews(list);
    }

    @Override
    public void getMeetingRoom(String catalog) {
        model.loadMeetingRoom(catalog);
    }

    @Override
    public void showState(int i, String message) {
        // 0 goes to showNoNetwork, 1 to showLoadError and 2 to showEmptyMessage; any other value is dropped
        // with nothing shown. The model sends 1 and 2 from loadUnionList.
        switch (i){
            case 0:
                view.showNoNetwork(message);
                break;
            case 1:
                view.showLoadError(message);
                break;
            case 2:
                view.showEmptyMessage(message);
                break;
        }
    }

    @Override
    public void showUnionRecState(int i, String message) {
        // The code passes through untouched: 1 for a failed request and 0 for an empty result, as
        // the model sends them.
        view.showUnionRecStatus(i,message);
    }

    @Override
    public void getBannerNews(String sectionId) {
        model.loadSectionNews(sectionId);
    }

    @Override
    public void showUnionList(List<UnionBean> list) {
        view.showUnions(list);
    }

    @Override
    public void getUnions(String section) {
        model.loadUnionList(section);
    }

    @Override
    public void getUnionRecs(String catalogId) {
            model.loadUnionRec(catalogId);
    }

    @Override
    public void showMeetingRoom(MeetingRoomBean meetingRoom) {
        view.showMeetingRoom(meetingRoom);
    }

    @Override
    public void showUnionRec(List<UnionRecBean> list) {
        view.showUnionRecs(list);
    }
}
