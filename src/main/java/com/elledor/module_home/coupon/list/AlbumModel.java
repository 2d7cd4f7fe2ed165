/*
 * Sends three list requests, each a GET to the same album list URL, and hands each result or error
 * to the presenter given in the constructor. The page request uses the given tag and page. The two
 * header requests fix the tag, page 1 and sort, and pass the category as cat. Every request also
 * sends the coupon_sex value from the app configuration.
 */
package com.elledor.module_home.coupon.list;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.module_home.coupon.entity.AlbumShopBean;


/**
 * Runs the album list requests and passes their results to the presenter.
 */
public class AlbumModel implements AlbumContract.AlbumModel {

    /**
     * Receives every success and error call from the three requests.
     */
    private final AlbumContract.AlbumPresenter mPresenter;


    AlbumModel(AlbumContract.AlbumPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getGoods99List(String tag) {
        // Fixed tag with sort new, first page only, narrowed to the category passed as cat.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "9.9包邮")
                .params("page", "1")
                .params("sort", "new")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .params("cat", tag)
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.errorGoods99();
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                            mPresenter.successGoods99(response);
                    }
                });

    }

    @Override
    public void getRankList(String tag) {
        // Same shape as getGoods99List, but with tag hot and sort hot.
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", "hot")
                .params("page", "1")
                .params("sort", "hot")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .params("cat", tag)
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.errorRank();
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                            mPresenter.successRank(response);
                    }
                });
    }

    @Override
    public void getAlbumShop(String tag, final boolean isTop, int page, final boolean isRefresh) {
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", tag)
                .params("page", page + "")
                .params("sort", "new")
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                            mPresenter.error(isRefresh);
                    }

                    @Override
                    public void onSuccess(AlbumShopBean response) {
                        // The nested data is passed on as it is, and the fragment then iterates it.
                        mPresenter.success(response.getData(), isTop, isRefresh);
                    }
                });
    }


}
