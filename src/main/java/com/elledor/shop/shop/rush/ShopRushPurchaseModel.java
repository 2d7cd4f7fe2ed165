/*
 * Sends paged gift-list requests with EasyHttp, either per shop or per site, and forwards each
 * reply to the presenter that created it. Both requests add the current siteId and the user name
 * as phoneNum from CommonUtils.
 */
package com.elledor.shop.shop.rush;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

public class ShopRushPurchaseModel implements ShopRushPurchaseContract.ShopRushPurchaseModel {
    private ShopRushPurchasePresenter presenter;

    public ShopRushPurchaseModel(ShopRushPurchasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestListByShop(int shopId, int page) {
        // The page is sent as text, so page 2 goes out as "2" next to shopId, siteId and phoneNum.
        EasyHttp.post(ShopUrl.giftListByShopUrl)
                .params("shopId", shopId + "")
                .params("page", page + "")
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .execute(new SimpleCallBack<List<ShopRushListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is not passed on; the presenter always gets a fixed
                        // message here, so showError never sees server-specific text from this
                        // path.
                        presenter.onError("");
                    }

                    @Override
                    public void onSuccess(List<ShopRushListBean> giftList) {
                        // The list is forwarded unchanged, including null, which showList turns
                        // into its error path.
                        presenter.onListLoaded(giftList);
                    }
                });
    }

    @Override
    public void requestList(int page) {
        // The site-wide request sends no shopId, only siteId, page and phoneNum.
        EasyHttp.post(ShopUrl.giftListBySiteUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page + "")
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .execute(new SimpleCallBack<List<ShopRushListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onError("");
                    }

                    @Override
                    public void onSuccess(List<ShopRushListBean> giftList) {
                        presenter.onListLoaded(giftList);
                    }
                });
    }
}
