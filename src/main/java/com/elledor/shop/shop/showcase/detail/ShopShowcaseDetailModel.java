/*
 * Posts an item id to the item detail endpoint and reports the callback result to the presenter
 * given at construction. On success the parsed ShopShowcaseBean goes to showDetail; any
 * ApiException becomes showError with an empty message, and the exception's details are dropped.
 */
package com.elledor.shop.shop.showcase.detail;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;

public class ShopShowcaseDetailModel implements ShopShowcaseDetailContract.ShopShowcaseDetailModel {
    private ShopShowcaseDetailPresenter presenter;

    public ShopShowcaseDetailModel(ShopShowcaseDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(int showcaseId) {
        // The int id is sent as a decimal string, e.g. 15 becomes itemId=15.
        PostRequest request = EasyHttp.post(ShopUrl.itemDetailUrl).params("itemId", "" + showcaseId);
        request.execute(new SimpleCallBack<ShopShowcaseBean>() {
            @Override
            public void onError(ApiException e) {
                presenter.showError("");
            }

            @Override
            public void onSuccess(ShopShowcaseBean result) {
                presenter.showDetail(result);
            }
        });
    }
}
