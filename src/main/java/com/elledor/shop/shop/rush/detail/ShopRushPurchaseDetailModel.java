package com.elledor.shop.shop.rush.detail;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopRushDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushPurchaseTicketBean;

public class ShopRushPurchaseDetailModel implements ShopRushPurchaseDetailContract.ShopRushPurchaseDetailModel {
    private ShopRushPurchaseDetailPresenter presenter;

    public ShopRushPurchaseDetailModel(ShopRushPurchaseDetailPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void requestRushDetail(int giftId) {
        EasyHttp.post(ShopUrl.giftDetailUrl)
                .add("phoneNum", CommonUtils.getInstance().getUserName())
                .add("siteId", CommonUtils.getInstance().getSiteId() + "")
                .add("giftId", giftId + "")
                .doRequest(new SimpleCallBack<ShopRushDetailBean>() {
                    @Override
                    public void doError(ApiException e) {
                        presenter.showToast("");
                    }

                    @Override
                    public void doNext(ShopRushDetailBean purchaseTicketBean) {
                        presenter.showRushDetail(purchaseTicketBean);
                    }
                });
    }

    @Override
    public void requestPurchase(int giftId, String phoneNum, String sign) {
        EasyHttp.post(ShopUrl.giftReceiveUrl)
                .add("giftId", giftId + "")
                .add("phoneNum", phoneNum)
                .add("siteId", CommonUtils.getInstance().getSiteId() + "")
                .add("sign", sign)
                .doRequest(new SimpleCallBack<ShopRushPurchaseTicketBean>() {
                    @Override
                    public void doError(ApiException e) {
                        presenter.showPurchaseError(e.getCode(), e.getMsg());
                    }

                    @Override
                    public void doNext(ShopRushPurchaseTicketBean purchaseTicketBean) {
                        presenter.showPurchaseTicket(purchaseTicketBean);
                    }
                });
    }
}
