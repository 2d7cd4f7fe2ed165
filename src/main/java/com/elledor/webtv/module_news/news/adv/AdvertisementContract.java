/*
 * Declares view, presenter and model roles for the advertisement screen; the presenter and the
 * model both load by advertisement id.
 */
package com.elledor.webtv.module_news.news.adv;

public interface AdvertisementContract {

    interface AdvertisementView {

    }

    interface AdvertisementPresenter {
        void loadAdvertisement(String advertisementId);
    }

    interface AdvertisementModel {
        void loadAdvertisement(String advertisementId);
    }

}
