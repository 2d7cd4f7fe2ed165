package com.elledor.module_home.coupon.tag;

import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.module_home.coupon.entity.AlbumShopBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

/**
 * Loads a tag's goods (the album list filtered by tag and cat, in the given sort) and a tag's
 * detail by its id.
 */
public class TagShopModel implements TagShopContract.TagShopModel {
    private final TagShopContract.TagShopPresenter mPresenter;

    TagShopModel(TagShopContract.TagShopPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getAlbumShop(String tag, String cat, String sort, int page, final boolean isRefresh, final boolean isTop) {
        EasyHttp.get(CouponUrl.ALBUM_SHOP_LIST)
                .params("tag", tag)
                .params("cat", cat)
                .params("page", page + "")
                .params("sort", sort)
                .params("sex", AppConfigUtil.getInstance().get("coupon_sex").toString())
                .execute(new SimpleCallBack<AlbumShopBean>() {
                    @Override
                    public void onError(ApiException e) {
                        mPresenter.error(isRefresh);
                    }

                    @Override
                    public void onSuccess(AlbumShopBean bean) {
                        mPresenter.success(bean.getData(), isRefresh, isTop);
                    }
                });
    }

    @Override
    public void getTagDetail(String tagid) {
        EasyHttp.get(CouponUrl.TAG_DETAIL)
                .params("id", tagid)
                .execute(new SimpleCallBack<ShopDetailsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        mPresenter.getTagerror();
                    }

                    @Override
                    public void onSuccess(ShopDetailsBean bean) {
                        mPresenter.getTagSuccess(bean);
                    }
                });
    }
}
