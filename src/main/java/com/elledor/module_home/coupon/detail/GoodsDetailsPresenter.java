/*
 * Passes calls from the goods-detail view to its model and passes model results back to the view,
 * with no logic of its own. The isRefresh flag and the coin results go through unchanged.
 */
package com.elledor.module_home.coupon.detail;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.module_home.coupon.entity.QuanDetailsBean;

public class GoodsDetailsPresenter implements GoodsDetailsContract.GoodsDetailsPresenter {

    GoodsDetailsContract.GoodsDetailsView view;
    GoodsDetailsModel model;
    /**
     * Each presenter builds its own model and hands it this presenter, so model callbacks return
     * here. The view must be non-null before any request finishes.
     */
    GoodsDetailsPresenter(GoodsDetailsContract.GoodsDetailsView view){
        this.view=view;
        model=new GoodsDetailsModel(this);
    }
    @Override
    public void error(boolean isRefresh) {
        view.onError(isRefresh);
    }

    @Override
    public void success(QuanDetailsBean data, boolean isRefresh) {
        view.onSuccess(data,isRefresh);
    }

    @Override
    public void getQuanDetails(String itemId, boolean isRefresh) {
        model.getQuanDetails(itemId,isRefresh);
    }

    @Override
    public void getCoin(String userName) {
        model.getCoin(userName);
    }

    @Override
    public void getCoinSuccess(CoinBean coinBean) {
        view.getCoinSuccess(coinBean);
    }

    @Override
    public void getCoinFailure(String msg) {
        view.getCoinFailure(msg);
    }
}
