/*
 * Fetches one page of the user's deals and hands the list or the error message to the presenter
 * that created it.
 */
package com.elledor.shop.shop.gift;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;

import java.util.List;

/**
 * The user's own deals (gift/userGiftList), a page at a time.
 */
public class ShopGiftListModel implements ShopGiftListContract.ShopGiftListModel {

    private ShopGiftListPresenter presenter;

    public ShopGiftListModel(ShopGiftListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestList(String phoneNum, int page) {
        // siteId and page are sent as strings made by concatenating with an empty string; the
        // response is delivered as a list of ShopRushListBean.
        EasyHttp.post(ShopUrl.userGiftListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phoneNum", phoneNum)
                .params("page", "" + page)
                .execute(new SimpleCallBack<List<ShopRushListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<ShopRushListBean> response) {
                        // The list is passed on as received, null or empty included; the presenter
                        // decides what the view sees.
                        presenter.showList(response);
                    }
                });
    }
}
