/*
 * Declares the three roles of the order-code screen. The view shows a loaded order or an error,
 * the presenter relays load requests and results, and the model performs the request.
 */
package com.elledor.webtv.module_user.shop.code;

import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;

public interface ShopCodeContract {
    interface ShopCodeView{
        void showError(String massage);
        void showOrder(ShoppingOrderBean orderBean);
    }
    //交互层
    interface ShopCodePresenter{
        void showError(String massage);
        void loadOrder(String orderId);
        void showOrder(ShoppingOrderBean orderBean);
    }
    //数据层
    interface ShopCodeModel{
        void requestOrder(String orderId);
    }

}
