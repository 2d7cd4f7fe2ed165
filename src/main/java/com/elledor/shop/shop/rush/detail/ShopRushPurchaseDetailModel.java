/*
 * Sends the two rush-purchase requests, gift detail and purchase, as form POSTs and passes each
 * outcome to the presenter it was built with, which hands it to the view. Both methods return at
 * once and report their results later through the callbacks.
 */
package com.elledor.shop.shop.rush.detail;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopRushDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushPurchaseTicketBean;

public class ShopRushPurchaseDetailModel implements ShopRushPurchaseDetailContract.ShopRushPurchaseDetailModel {
    /**
     * This is the concrete presenter class rather than the contract interface; every callback goes
     * to it.
     */
    private ShopRushPurchaseDetailPresenter presenter;

    public ShopRushPurchaseDetailModel(ShopRushPurchaseDetailPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void requestRushDetail(int giftId) {
        // The phone number and site id come from the shared CommonUtils instance, and the ints are
        // converted to strings for the form parameters.
        EasyHttp.post(ShopUrl.giftDetailUrl)
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("giftId", giftId + "")
                .execute(new SimpleCallBack<ShopRushDetailBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's code and message are dropped here, so the view only
                        // learns that loading failed.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(ShopRushDetailBean rushDetail) {
                        presenter.showRushDetail(rushDetail);
                    }
                });
    }

    @Override
    public void requestPurchase(int giftId, String phoneNum, String sign) {
        // Unlike the detail request, the phone number and sign are supplied by the caller rather
        // than read from CommonUtils.
        EasyHttp.post(ShopUrl.giftReceiveUrl)
                .params("giftId", giftId + "")
                .params("phoneNum", phoneNum)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("sign", sign)
                .execute(new SimpleCallBack<ShopRushPurchaseTicketBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both the code and the message are passed on, so the view can tell
                        // failure causes apart.
                        presenter.showPurchaseError(e.getCode(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(ShopRushPurchaseTicketBean purchaseTicketBean) {
                        presenter.showPurchaseTicket(purchaseTicketBean);
                    }
                });
    }
}
