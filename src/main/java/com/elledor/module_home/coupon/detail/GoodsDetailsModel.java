/*
 * Fetches coupon details for one item over HTTP and asks an integral service, looked up through
 * ARouter by path, to grant the "readCoupon" coin. Each request runs asynchronously, and its
 * callback reports to the presenter given at construction: error or success for the details,
 * getCoinFailure or getCoinSuccess for the coin. The isRefresh flag is not used here; it is only
 * carried through to the presenter so the view can tell a refresh from a first load.
 */
package com.elledor.module_home.coupon.detail;

import android.util.Log;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.module_home.coupon.CouponUrl;
import com.elledor.module_home.coupon.entity.QuanDetailsBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailsModel implements GoodsDetailsContract.GoodsDetailsModel {
    GoodsDetailsPresenter presenter;

    /**
     * The presenter must be non-null, since every callback below calls it.
     */
    GoodsDetailsModel(GoodsDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * isRefresh is final so the anonymous callback can capture it and hand it back unchanged.
     */
    @Override
    public void getQuanDetails(String itemId, final boolean isRefresh) {
        Log.e("goodsDetail", "4***" + itemId);
        EasyHttp.get(CouponUrl.QUAN_DETAILS)
                .params("item_id", itemId)
                .execute(new SimpleCallBack<QuanDetailsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("goodsDetail", "5");
                        // The ApiException is dropped; the presenter gets only the isRefresh flag.
                        presenter.error(isRefresh);
                        Log.e("goodsDetail", "51");
                    }

                    @Override
                    public void onSuccess(QuanDetailsBean response) {
                        Log.e("goodsDetail", "6");
                        presenter.success(response, isRefresh);
                    }
                });
    }
    @Override
    public void getCoin(String userName) {
        Log.e("goodsDetail","12");
        // The "readCoupon" coin goes through the integral service, which signs the request with
        // the logged-in user; its failure message comes from the service.
        IntergralService intergralService = (IntergralService) ARouter.getInstance().build("/intergral/service").navigation();
        intergralService.gainCoin("", "readCoupon", new IntergralService.GainCoinCallBack() {
                    @Override
                    public void onError(String msg) {
                        presenter.getCoinFailure(msg);
                    }

                    @Override
                    public void onSuccess(CoinBean response) {
                        presenter.getCoinSuccess(response);
                    }
                });
    }
}
