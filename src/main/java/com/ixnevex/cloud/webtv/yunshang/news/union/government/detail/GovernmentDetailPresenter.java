/*
 * Connects the government detail activity to its model. Requests from the view go straight down to
 * the model it creates, and the model's results come back up through the setters to the view. It
 * keeps no data of its own; its only logic maps the numeric error code from the middle request
 * onto one of three view states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public class GovernmentDetailPresenter implements GovernmentDetailContract.GovernemntDetailPresenter {
    private GovernmentDetailActivity mView;
    private GovernmentDetailModel mModel;

    public GovernmentDetailPresenter(GovernmentDetailActivity mView) {
        this.mView = mView;
        // The model is created here with this presenter as its callback target, so each presenter
        // owns exactly one model.
        mModel = new GovernmentDetailModel(this);
    }

    @Override
    public void getTop(String sectionId) {
        mModel.getTop(sectionId);
    }

    @Override
    public void getMiddle(String sectionId) {
        mModel.getMiddle(sectionId);
    }

    @Override
    public void getBottom(String sectionId) {
        mModel.getBottom(sectionId);
    }

    @Override
    public void setMiddle(List<UnionBean> data) {
        mView.setMiddle(data);
    }

    @Override
    public void setError(int code, String errorText) {
        // The codes come from getMiddle. Any value other than 0, 1 or 2 is dropped, and the view
        // is left unchanged.
        switch (code){
            case 0://网络错误
                mView.setNetError(errorText);
                break;
            case 1://其他错误
                mView.setError(errorText);
                break;
            case 2://空数据
                mView.setEmpty(errorText);
                break;
        }
    }

    @Override
    public void setTop(List<NewsBean> data) {
        mView.setTop(data);
    }

    @Override
    public void setTopError(String errorMsg) {
        mView.setTopError(errorMsg);
    }

    @Override
    public void setBottom(List<UnionRecBean> data) {
        mView.setBottom(data);
    }

    @Override
    public void setBottomError(int code, String errorMsg) {
        // The code passes through unchanged: 0 means a code-200 response with no items, and 1
        // means a non-200 response.
        mView.setBottomError(code, errorMsg);
    }

    @Override
    public void getMeetingRoom(String id) {
        mModel.getMeetingRoom(id);
    }

    @Override
    public void getMeetingSuccess(MeetingRoomBean meetingRoomBean) {
        mView.getMeetingSuccess(meetingRoomBean);
    }

    @Override
    public void getMeetingError() {
        mView.getMeetingError();
    }
}
