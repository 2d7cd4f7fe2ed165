/*
 * Sends a POST request for one page of shops with the site id, the phone number and the page
 * number, and gives the outcome to the presenter that created this model. The call is
 * asynchronous, so requestList returns before showList or showError is reached.
 */
package com.elledor.shop.shop.center.shop;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopCenterShopListModel implements ShopCenterShopListContract.ShopCenterShopListModel {

    private ShopCenterShopListPresenter presenter;

    public ShopCenterShopListModel(ShopCenterShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestList(String phoneNum, int page) {
        // All parameters are sent as strings, and page is the 1-based number passed down from the
        // activity.
        EasyHttp.post(ShopUrl.userFollowListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phoneNum", phoneNum)
                .params("page", "" + page)
                .execute(new SimpleCallBack<List<ShopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException's details are not passed on; the presenter always gets
                        // the same fixed message.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<ShopListBean> response) {
                        // The response is passed on unchanged, and the presenter decides whether
                        // it counts as empty.
                        presenter.showList(response);
                    }
                });
    }
}
