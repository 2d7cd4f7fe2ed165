/*
 * Sits between AdvertisementActivity and AdvertisementModel: it builds its own model, passing
 * itself in, and forwards loadAdvertisement calls to that model unchanged.
 */
package com.elledor.webtv.module_news.news.adv;

public class AdvertisementPresenter implements AdvertisementContract.AdvertisementPresenter {
    private AdvertisementActivity activity;
    private AdvertisementModel model;


    public AdvertisementPresenter(AdvertisementActivity activity) {
        this.activity = activity;
        this.model = new AdvertisementModel(this);
    }

    @Override
    public void loadAdvertisement(String advertisementId) {
        model.loadAdvertisement(advertisementId);
    }
}
