/*
 * Requests one page of the shop list over HTTP and reports the result to the presenter. It echoes
 * isTop and isRefresh back so the view knows how to merge the page or report the failure.
 */
package com.elledor.module_home.coupon.hot;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.AlbumShopBean;


public class GoodsHotModel implements GoodsHotContract.GoodsHotModel {

    private final GoodsHotContract.GoodsHotPresenter mPresenter;

    GoodsHotModel(GoodsHotContract.GoodsHotPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getAlbumShop(String tag, String sec_tag, String sort, String cat, int page, final boolean isTop, final boolean isRefresh) {
        // The page number is sent as its decimal string. The sex value is read from the app config
        // under "coupon_sex" on each request.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", tag)
                .params("sec_tag", sec_tag)
                .params("page", page + "")
                .params("sort", sort)
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .params("cat", cat)
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            // Only isRefresh is passed on; the ApiException is dropped.
                            mPresenter.error(isRefresh);
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                        // Only the list inside the response goes on, through the presenter to the
                        // view.
                        mPresenter.success(response.getData(), isTop, isRefresh);
                    }
                });
    }
}
