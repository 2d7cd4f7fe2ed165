package com.elledor.webtv.module_user.shop;

import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;

import java.util.List;

/**
 * Declares the three roles of the exchange-order screen: the model requests a page, the presenter
 * forwards loads to it and relays results, and the view shows orders or errors.
 */
public interface ShopExchangeContract {
  interface ShopExchangePresenter{
      void showError(String error,boolean isLoadMore);
      void showOrders(List<ShoppingOrderBean> shoppingOrderBeans,boolean isLoadMore);
      void loadOrders(String phone,String currPage);
  }
    interface ShopExchangeModel{
        void requestOrders(String phone,String currPage);
    }
    interface ShopExchangeView{
        void showError(String error,boolean isLoadMore);
        void showOrders(List<ShoppingOrderBean> shoppingOrderBeans,boolean isLoadMore);
    }
}
