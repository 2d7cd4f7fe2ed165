/*
 * Fetches one page of brand-special album shops over HTTP and hands the outcome to the presenter
 * that built this model. getSpeList sends a GET with a fixed tag value, sort "new", the caller's
 * category and page, and a sex value read from app config. The callback passes either the error or
 * the shop list back, along with the caller's refresh and top flags, so the presenter can tell
 * which kind of request a reply belongs to.
 */
package com.elledor.module_home.coupon.special;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.AlbumShopBean;


public class SpecialListModel implements SpecialContract.SpecialListModel {

    private final SpecialContract.SpecialListPresenter mpresenter;

    SpecialListModel(SpecialContract.SpecialListPresenter presenter) {
        this.mpresenter = presenter;
    }

    @Override
    public void getSpeList(String cat, int page, final boolean isRefresh, final boolean isTop) {
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "品牌专场")
                .params("page", page+"")
                .params("sort", "new")
                .params("cat", cat)
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            // Only isRefresh is reported on failure, because the receiver needs
                            // just that flag to decide whether to roll back a page or show an
                            // error page.
                            mpresenter.error(isRefresh);
                    }

                    @Override
                    public void onSuccess(AlbumShopBean shopDetailsBean) {
                        // The presenter receives the bean's data list, not the bean itself.
                        mpresenter.success(shopDetailsBean.getData(), isRefresh, isTop);
                    }
                });
    }
}
