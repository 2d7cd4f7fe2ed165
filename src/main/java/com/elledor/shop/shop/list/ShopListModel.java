/*
 * Fetches one page of shops of a given type over HTTP and hands the result to the presenter it was
 * built with. Results arrive later through the callback, not as a return value, and each call
 * stands alone with no state kept between pages. The site id comes from the shared CommonUtils
 * instance on every call.
 */
package com.elledor.shop.shop.list;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;

import java.util.List;

public class ShopListModel implements ShopListContract.ShopListModel {
    private ShopListPresenter presenter;

    public ShopListModel(ShopListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadShops(int typeId, int page) {
        // Sends siteId, type and page as string form parameters; for example, type 3 and page 2
        // are sent as "3" and "2".
        EasyHttp.post(ShopUrl.shopListByTypeUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("type", typeId + "")
                .params("page", page + "")
                .execute(new SimpleCallBack<List<ShopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception's detail is not passed on; the presenter always gets the
                        // same fixed message.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<ShopListBean> shopBeans) {
                        // Passes the list on as received, null or empty included; the presenter
                        // handles both cases.
                        presenter.showList(shopBeans);
                    }
                });
    }
}
