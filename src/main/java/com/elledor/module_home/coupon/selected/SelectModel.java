/*
 * Sends the three HTTP GET requests behind the coupon shop screen, all to the same album shop list
 * endpoint and differing only in their tag, page and sort query values. Each request method
 * returns at once. Later, the EasyHttp callback reports to the presenter stored at construction,
 * calling its error method on failure or its success method for that feed. The sex filter is read
 * from app config on every request, so a changed setting applies to the next call.
 */
package com.elledor.module_home.coupon.selected;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.AlbumShopBean;


public class SelectModel implements SelectContract.SelectModel {
    /**
     * Receives every result. The presenter that creates this model passes itself here, so the two
     * hold references to each other.
     */
    private final SelectContract.SelectPresenter mPresenter;

    SelectModel(SelectContract.SelectPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSelctList(String tag, int page, final boolean isTop, final boolean isRefresh) {
        // The page number goes out as a string, so page 3 is sent as "3". The other query values
        // are the fixed strings shown.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "all")
                .params("page", page + "")
                .params("sort", "new")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            // On failure only isRefresh is passed on, and isTop is dropped.
                            mPresenter.error(isRefresh);
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                        // Only code 200 counts as success; any other code, even with a body, is
                        // reported the same way as a network failure.
                            // Only the inner list is passed on, with isTop and isRefresh echoed
                            // back unchanged.
                        mPresenter.success(response.getData(), isTop, isRefresh);
                    }
                });
    }

    @Override
    public void getSpecialList() {
        // Always asks for page 1 of one fixed tag, so this feed never pages.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "品牌专场")
                .params("page", "1")
                .params("sort", "new")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.getSpeError();
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                        // Unlike the main list, this hands over the whole response bean, not just
                        // its data list.
                        mPresenter.getSpeSuccess(response);
                    }
                });
    }

    @Override
    public void getRankGoodsList() {
        // Fixed to page 1 like the special feed, but with tag and sort both set to hot.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "hot")
                .params("page", "1")
                .params("sort", "hot")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.getRankError();
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                        mPresenter.getRankListSuccess(response);
                    }
                });
    }

}
