/*
 * Fetches one page of exchange orders by phone number and page, then reports to the presenter.
 * isLoadMore is true for any page other than "1". Server code 202 and a null or empty list both
 * become the 暂无 message; other failures get a generic retry message.
 */
package com.elledor.webtv.module_user.shop;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.module_user.common.UserUrl;

import java.util.List;

public class ShopExchangeModel implements ShopExchangeContract.ShopExchangeModel{
    private ShopExchangePresenter presenter;
    public ShopExchangeModel(ShopExchangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestOrders(String phone, String currPage) {
        EasyHttp.get(UserUrl.orderListUrl)
                .params("phone",phone)
                .params("page",currPage)
                .execute(new SimpleCallBack<List<ShoppingOrderBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202){
                            presenter.showError("暂无任何内容！",!currPage.equals("1"));
                        }else {
                            presenter.showError("请求出错，请重新获取！",!currPage.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShoppingOrderBean> shoppingOrderBeans) {
                        // Example: an empty page "3" calls showError with true, so showOrders
                        // never gets an empty list and pageNum stops rising at the last page.
                        if (shoppingOrderBeans != null && shoppingOrderBeans.size()>0){
                            presenter.showOrders(shoppingOrderBeans,!currPage.equals("1"));
                        }else {
                            presenter.showError("暂无任何内容！",!currPage.equals("1"));
                        }
                    }
                });
    }
}
