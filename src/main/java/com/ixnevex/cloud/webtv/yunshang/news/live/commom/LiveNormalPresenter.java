/*
 * Relays between the view and the LiveNormalModel it creates. View requests go straight to the
 * model, and the model's asynchronous results are forwarded to the view. Its only logic of its own
 * is setDetailError, which turns the model's numeric error category into one of three view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {
    private LiveNormalContract.LiveNormalView mView;
    private LiveNormalModel mModel;
    public LiveNormalPresenter(LiveNormalContract.LiveNormalView view) {
        mView = view;
        // Passing this presenter lets the model's callbacks call back into it; the model is
        // created here and owned by this presenter.
        mModel = new LiveNormalModel(LiveNormalPresenter.this);
    }

    @Override
    public void getList(String proId) {
        mModel.getList(proId);
    }

    @Override
    public void getDetail(String proId) {
        mModel.getDetail(proId);
    }

    @Override
    public void getPlayPath(String streamName, String startTime, String endTime) {
        mModel.getPlayPath(streamName,startTime,endTime);
    }


    @Override
    public void setDetail(ProgramDetailBean programDetailBean) {
        mView.setDetail(programDetailBean);
    }

    @Override
    public void setDetailError(int type, String msg) {
        // 0 is a network failure, 1 is no content and 2 is a bad reply, matching the categories
        // the model sends. Any other value makes no view call at all.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setEmpty(msg);
                break;
            case 2:
                mView.setError(msg);
                break;

        }
    }

    @Override
    public void getPathError(String msg) {
        mView.getPathError(msg);
    }

    @Override
    public void getPathSuccess(String msg) {
        mView.getPathSuccess(msg);
    }

    @Override
    public void cancel() {
        mView.cancel();
    }

    @Override
    public void click(String proId) {
        mModel.click(proId);
    }
}
