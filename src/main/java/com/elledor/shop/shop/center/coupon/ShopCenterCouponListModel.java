/*
 * Performs the coupon list request for ShopCenterCouponListPresenter and reports the outcome back
 * to it. loadCoupons picks one of three URLs from the type and posts the site id, phone number and
 * page. It then forwards the parsed list to presenter.showCoupons, or any failure to
 * presenter.showError.
 */
package com.elledor.shop.shop.center.coupon;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCenterCouponBean;

import java.util.List;

public class ShopCenterCouponListModel implements ShopCenterCouponListContract.ShopCenterCouponListModel {
    private ShopCenterCouponListPresenter presenter;

    public ShopCenterCouponListModel(ShopCenterCouponListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCoupons(int type, int page, String phoneNum) {
        String url;
        // Only 2 and 3 have their own URLs; 1 and every other value, including 0 and negatives,
        // use userCouponListUrl.
        switch (type) {
            case 2:
                url = ShopUrl.userUsedCouponListUrl;
                break;
            case 3:
                url = ShopUrl.userExpireCouponListUrl;
                break;
            default:
                url = ShopUrl.userCouponListUrl;
                break;
        }
        // All parameters are sent as strings; for example, page 2 is sent as "2".
        EasyHttp.post(url)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phoneNum", phoneNum)
                .params("page", "" + page)
                .execute(new SimpleCallBack<List<ShopCenterCouponBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is dropped, so the presenter receives the same message
                        // for every failure.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<ShopCenterCouponBean> shopCenterCouponBeans) {
                        // The list may be null or empty here, and the presenter decides how that
                        // is shown.
                        presenter.showCoupons(shopCenterCouponBeans);
                    }
                });
    }

}
