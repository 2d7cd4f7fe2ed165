/*
 * Connects the activity's view to its model with no logic of its own. Load requests go to the
 * model, and results come back through this presenter to the view unchanged.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.activity;

import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;

import java.util.List;

public class TeleTextShopListPresenter implements TeleTextShopListContract.TeleTextShopListPresenter {
    private TeleTextShopListModel model;
    private TeleTextShopListContract.TeleTextShopListView view;

    public TeleTextShopListPresenter(TeleTextShopListContract.TeleTextShopListView view){
        this.view=view;
        // The model holds this presenter, so its asynchronous callbacks come back here before
        // reaching the view.
        this.model=new TeleTextShopListModel(this);
    }

    @Override
    public void showShopList(List<ShoppingListBean> shoppingList,boolean isLoadMore){
        view.showShopList(shoppingList,isLoadMore);
    }

    @Override
    public void loadShops(String page){
        model.loadShops(page);
    }

    @Override
    public void showLoadError(String error,boolean isLoadMore){
        view.showLoadError(error,isLoadMore);
    }
}
