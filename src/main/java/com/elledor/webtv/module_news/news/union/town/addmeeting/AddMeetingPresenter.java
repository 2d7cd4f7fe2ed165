package com.elledor.webtv.module_news.news.union.town.addmeeting;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class AddMeetingPresenter implements AddMeetingContract.AddMeetingPresenter {
    private AddMeetingActivity activity;
    private AddMeetingModel model;

    public AddMeetingPresenter(AddMeetingActivity activity) {
        this.activity = activity;
        this.model = new AddMeetingModel(this);
    }

    @Override
    public void showSuccess(String result) {
        activity.showSuccess(result);
    }

    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void addMeeting(String streetId, String content, String type, String images) {
        model.addMeeting(streetId,content,type,images);
    }

    @Override
    public void showUpToken(UpTokenBean upTokenBean, boolean isRefresh) {
        activity.showUpToken(upTokenBean,isRefresh);
    }

    @Override
    public void showUpTokenError(boolean isRefresh) {
        activity.showUpTokenError(isRefresh);
    }

    @Override
    public void loadUpToken(boolean isRefresh) {
        model.loadUpToken(isRefresh);
    }
}
