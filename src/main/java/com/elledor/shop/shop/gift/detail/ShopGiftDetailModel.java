/*
 * Fetches one gift's detail over HTTP and reports the outcome to the presenter that created it.
 */
package com.elledor.shop.shop.gift.detail;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;

public class ShopGiftDetailModel implements ShopGiftDetailContract.ShopGiftDetailModel{

    /**
     * Set once in the constructor; every callback result goes here.
     */
    private ShopGiftDetailPresenter presenter;

    public ShopGiftDetailModel(ShopGiftDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadGiftDetail(int userGiftId) {
        // Posts the gift id with the current user's phone number and site id, all as string
        // parameters; the reply is parsed into a ShopGiftDetailBean.
        EasyHttp.post(ShopUrl.userGiftDetailUrl)
                .params("userGiftId", userGiftId + "")
                .params("phoneNum", CommonUtils.getInstance().getPhoneNum())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<ShopGiftDetailBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // The exception's details are dropped; the view receives a fixed message
                        // instead.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(ShopGiftDetailBean giftDetail) {
                        presenter.showDetail(giftDetail);
                    }
                });
    }
}
