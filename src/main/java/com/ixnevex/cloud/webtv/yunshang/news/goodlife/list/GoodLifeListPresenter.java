/*
 * Forwards requests from the activity to the model and results back, creating the model with
 * itself as the callback. setError turns the model's numeric error types into the matching view
 * call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class GoodLifeListPresenter implements GoodLifeListContract.GoodLifeListPresenter {
    private GoodLifeListActivity mView;
    private GoodLifeListModel mModel;

    public GoodLifeListPresenter(GoodLifeListActivity view){
        mView = view;
        mModel = new GoodLifeListModel(this);
    }
    @Override
    public void getTopNum(String id) {
        mModel.getTopNum(id);
    }

    @Override
    public void getData(String id, String lastId) {
        mModel.getData(id,lastId);
    }

    @Override
    public void setTopNum(int num) {
        mView.setTopNum(num);
    }

    @Override
    public void setData(List<NewsBean> list, boolean append) {
        mView.setData(list,append);
    }

    @Override
    public void setError(int type, String msg) {
        // Types 0, 2 and 4 are first-page failures shown in the mask; 1 and 5 show a toast; 3 only
        // stops the animations; any other value is ignored.
        switch (type){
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

    @Override
    public void topNumError() {
        mView.topNumError();
    }
}
