/*
 * Connects AdvertisementActivity to AdvertisementModel: it builds the model with itself and passes
 * click-count requests straight through to it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

public class AdvertisementPresenter implements AdvertisementContract.AdvertisementPresenter {

    private AdvertisementActivity mView;
    private AdvertisementModel mModel;

    public AdvertisementPresenter(AdvertisementActivity view) {
        this.mView = view;
        mModel = new AdvertisementModel(this);
    }

    @Override
    public void count(String advertiseId) {
        mModel.count(advertiseId);
    }
}
