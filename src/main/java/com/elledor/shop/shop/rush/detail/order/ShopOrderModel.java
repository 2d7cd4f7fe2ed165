/*
 * Sends the two network requests of the gift order page with EasyHttp and reports each outcome to
 * its presenter. Both posts send the gift id along with the phone number and site id read from
 * CommonUtils. The pay post also adds the sign and the pay type.
 */
package com.elledor.shop.shop.rush.detail.order;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopPayResultBean;

/**
 * 礼品详情订单页的model
 */
public class ShopOrderModel implements ShopOrderContract.ShopOrderModel{
    private ShopOrderPresenter presenter;
    public ShopOrderModel(ShopOrderPresenter presenter){
        // Keeps the concrete presenter so that both callbacks can report back to it.
        this.presenter = presenter;
    }

    @Override
    public void requestDetail(int userGiftId) {
        EasyHttp.post(ShopUrl.userGiftDetailUrl)
                .params("userGiftId",""+userGiftId)
                .params("phoneNum", CommonUtils.getInstance().getUserName())
                .params("siteId",""+ CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<ShopGiftDetailBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is dropped and an empty message goes up, so the view
                        // shows its error page.
                        presenter.showMessage("");
                    }

                    @Override
                    public void onSuccess(ShopGiftDetailBean giftDetail) {
                        presenter.showDetail(giftDetail);
                    }
                });
    }

    @Override
    public void requestPay(int userGiftId, String userName, String sign, int payType) {
        EasyHttp.post(ShopUrl.giftPayUrl)
                .params("phoneNum",CommonUtils.getInstance().getUserName())
                .params("siteId",""+CommonUtils.getInstance().getSiteId())
                .params("userGiftId",""+userGiftId)
                .params("sign",sign)
                .params("payType",""+payType)
                .execute(new SimpleCallBack<ShopPayResultBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // Unlike the detail request, a pay failure passes the exception message
                        // on, and the view shows it as a toast.
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(ShopPayResultBean payResult) {
                        // The parsed pay result, including the pay body used for Alipay, reaches
                        // the view through showPayInfo.
                        presenter.showPayInfo(payResult);
                    }
                });
    }
}
