/*
 * Issues an HTTP GET, through EasyHttp, to the URL held in NewsUrl.advClickUrl, sending the given
 * id as the advertiseId parameter. It is built by AdvertisementPresenter, which passes itself in,
 * and AdvertisementActivity reaches it only through that presenter, once per screen and only when
 * a non-empty id was routed.
 */
package com.elledor.webtv.module_news.news.adv;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.module_news.common.NewsUrl;

public class AdvertisementModel implements AdvertisementContract.AdvertisementModel {

    private AdvertisementPresenter presenter;

    public AdvertisementModel(AdvertisementPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadAdvertisement(String advertisementId) {
        EasyHttp.get(NewsUrl.advClickUrl)
                .params("advertiseId", advertisementId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException apiException) {

                    }

                    @Override
                    public void onSuccess(String o) {

                    }
                });

    }
}
