/*
 * Fetches a shop's notice and a page of its showcases with POST requests, and hands each callback
 * result to the presenter passed in at construction. Failures are reported differently: a failed
 * notice request becomes showNotice(null), while a failed list request becomes showError with an
 * empty message.
 */
package com.elledor.shop.shop.showcase;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNoticeBean;

import java.util.List;

public class ShopShowcaseListModel implements ShopShowcaseListContract.ShopShowcaseListModel {
    private ShopShowcaseListPresenter presenter;

    public ShopShowcaseListModel(ShopShowcaseListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNotice(int shopId) {
        PostRequest request = EasyHttp.post(ShopUrl.noticeInfoUrl)
                .params("shopId", "" + shopId);

        request.execute(new SimpleCallBack<ShopShowcaseNoticeBean>() {
            @Override
            public void onError(ApiException e) {
                // A null notice is the only sign of failure the presenter receives, because the
                // exception itself is not passed on.
                presenter.showNotice(null);
            }

            @Override
            public void onSuccess(ShopShowcaseNoticeBean result) {
                presenter.showNotice(result);
            }
        });
    }

    @Override
    public void loadShowcases(int shopId, int page) {
        // The ids are sent as decimal strings; for shopId 7 and page 2 the parameters are shopId=7
        // and page=2.
        PostRequest request = EasyHttp.post(ShopUrl.itemListByShopIdUrl)
                .params("shopId", "" + shopId)
                .params("page", "" + page);

        request.execute(new SimpleCallBack<List<ShopShowcaseBean>>() {
            @Override
            public void onError(ApiException e) {
                // The list failure carries an empty message, so the view gets no details from the
                // exception.
                presenter.showError("");
            }

            @Override
            public void onSuccess(List<ShopShowcaseBean> result) {
                presenter.showShowcases(result);
            }
        });
    }
}
