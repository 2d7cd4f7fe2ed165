/*
 * Sends the shop search request and passes its outcome to the presenter: a parsed list goes to
 * showShops and any API error goes to showError.
 */
package com.elledor.shop.shop.search;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopSearchModel implements ShopSearchContract.ShopSearchModel {
    private ShopSearchPresenter presenter;

    public ShopSearchModel(ShopSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestShops(String keyword, int page) {
        // POSTs the site id, keyword and page as string parameters; the page is the one the
        // activity tracks, starting at 1.
        EasyHttp.post(ShopUrl.shopSearchUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("keyword", keyword)
                .params("page", "" + page)
                .execute(new SimpleCallBack<List<ShopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's details are not passed on; the view decides what to show
                        // from the network state and the page.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<ShopListBean> shopListBeans) {
                        presenter.showShops(shopListBeans);
                    }
                });

    }
}
