/*
 * Fetches one order's details with a GET to UserUrl.orderDetailUrl, sending orderId as a
 * parameter. It reports every outcome to the presenter passed to its constructor. Success hands
 * the parsed ShoppingOrderBean on as is, while errors are turned into display messages.
 */
package com.elledor.webtv.module_user.shop.code;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.module_user.common.UserUrl;

public class ShopCodeModel implements ShopCodeContract.ShopCodeModel{

    private ShopCodePresenter presenter;

    public ShopCodeModel(ShopCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestOrder(String orderId) {
        EasyHttp.get(UserUrl.orderDetailUrl)
                .params("orderId",orderId)
                .execute(new SimpleCallBack<ShoppingOrderBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 becomes the "暂无" empty-content message, which the activity
                        // recognises by that substring. Every other error code gets the generic
                        // retry message.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("请求出错，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(ShoppingOrderBean shoppingOrderBean) {
                        presenter.showOrder(shoppingOrderBean);
                    }
                });

    }
}
