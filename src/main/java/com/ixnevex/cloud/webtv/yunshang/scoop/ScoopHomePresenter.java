/*
 * Sits between the scoop home fragment and ScoopHomeModel. getTopic and getDatas pass requests
 * straight to the model. setTopic, setDatas, setError and setDataError carry results back and pick
 * which fragment method to call. The constructor builds its own model with itself as the callback
 * target. The numeric codes are the ones ScoopHomeModel produces.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

public class ScoopHomePresenter implements ScoopHomeContract.ScoopHomePresenter {
    private ScoopHomeFragment mView;
    private ScoopHomeModel mModel;

    public ScoopHomePresenter(ScoopHomeFragment mView) {
        this.mView = mView;
        this.mModel = new ScoopHomeModel(this);
    }

    @Override
    public void getTopic(boolean isFirst) {
        mModel.getTopic(isFirst);
    }

    @Override
    public void getDatas(String userName, String plateId, String brokeId) {
        mModel.getDatas(userName, plateId, brokeId);
    }

    @Override
    public void setTopic(List<ScoopTopicBean> list) {
        mView.setTopic(list);
    }

    @Override
    public void setError(int what, String msg) {
        // Code 0 shows the network-error view, 1 and 5 show a message, 2 and 3 show the empty
        // view, and 4 shows the error view. Any other value is ignored.
        switch (what) {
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
                mView.setEmpty(msg);
                break;
            case 4:
                mView.setError(msg);

                break;
            case 5:
                mView.showMessage(msg);
                break;
        }

    }

    @Override
    public void setDataError(int what, String msg) {
        // Codes 2 and 3 both go to showLog, with true for a load-more page and false for a first
        // page. Codes 0, 1, 4 and 5 all show a message.
        switch (what) {
            //加载更多
            case 0:
                mView.showDataMessage(msg);
                break;
            //刷新失败
            case 1:
                mView.showDataMessage(msg);

                break;
            case 2:
                mView.showLog(msg, true);
                break;
            case 3:
                mView.showLog(msg, false);

                break;
            case 4:
                mView.showDataMessage(msg);

                break;
            case 5:
                mView.showDataMessage(msg);

                break;
        }

    }

    @Override
    public void setDatas(List<ScoopListBean> list, boolean isBrokeId) {
        // isBrokeId carries the model's isMore flag, which is true when the page was requested
        // with a brokeId other than "0".
        mView.setDatas(list, isBrokeId);
    }
}
