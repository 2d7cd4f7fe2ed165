/*
 * Passes view requests on to the model and maps the model's numeric result codes to view methods:
 * 0 to a network error, 2 to the empty state, 3 to a log line, 4 to the error state, and 1 and 5
 * to a toast. Codes outside 0 to 5 are dropped without any view call.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopTopicPresenter implements ScoopTopicContract.ScoopTopicPresenter{
    private ScoopTopicContract.ScoopTopicView mView;
    private ScoopTopicModel mModel;

    public ScoopTopicPresenter(ScoopTopicContract.ScoopTopicView mView){
        this.mView = mView;
        // The model is given this presenter, so its HTTP callbacks come back through setData and
        // setError here.
        this.mModel = new ScoopTopicModel(this);
    }

    @Override
    public void getData(String userName, String brokeId, String topicId) {
        mModel.getData(userName, brokeId, topicId);
    }

    @Override
    public void setData(List<ScoopListBean> list, boolean isMore) {
        mView.setData(list, isMore);
    }

    @Override
    public void setError(int what, String msg) {
        switch (what){
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }
}
