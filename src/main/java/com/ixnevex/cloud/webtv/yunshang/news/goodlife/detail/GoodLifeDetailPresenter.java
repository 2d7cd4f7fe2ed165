/*
 * Relays calls between the activity and the model. It builds its own model and holds the activity
 * as its view. Requests go down to the model, and replies are passed back up, with numeric error
 * indexes turned into one of three view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class GoodLifeDetailPresenter implements GoodLifeDetailContract.GoodLifeDetailPresenter {

    private GoodLifeDetailActivity mView;
    private GoodLifeDetailModel mModel;

    public GoodLifeDetailPresenter(GoodLifeDetailActivity view) {
        this.mView = view;
        // The model keeps this presenter so its callbacks come back here.
        mModel = new GoodLifeDetailModel(this);
    }

    @Override
    public void getData(String newsId) {
        mModel.getData(newsId);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setData(NormalNewsBean bean) {
        mView.setData(bean);
    }

    @Override
    public void setError(int index, String str) {
        // 0 is a network failure, 1 an error and 2 empty. Any other index is ignored and the mask
        // keeps showing loading.
        switch (index){
            case 0:
                mView.setNetError(str);
                break;
            case 1:
                mView.setError(str);
                break;
            case 2:
                mView.setEmpty(str);
                break;
            default:
                break;
        }
    }
}
