/*
 * Connects BestoneView and BestoneModel in both directions. It creates its own model with itself
 * as the callback, sends getData and search requests down, and passes each model result up to the
 * view unchanged.
 */
package com.elledor.module_home.city.bestone;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.elledor.webtv.commonlib.entity.home.BestoneTypeBean;

import java.util.List;

public class BestonePresenter implements BestoneContract.BestonePresenter {
    private BestoneContract.BestoneView view;
    private BestoneContract.BestoneModel model;

    public BestonePresenter(BestoneContract.BestoneView view) {
        this.view = view;
        // Each presenter owns exactly one model, created here with this presenter as its only
        // reporting target.
        model = new BestoneModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showLoadError(String s) {
        view.showLoadError(s);
    }

    @Override
    public void search(String keyword) {
        model.searchItems(keyword);
    }

    @Override
    public void showClasses(List<BestoneTypeBean> typelist) {
        view.showClasses(typelist);
    }

    @Override
    public void showSearchResults(List<BestoneItemTypeBean> searchResults) {
        view.showSearchResults(searchResults);
    }

    @Override
    public void getData() {
        model.getData();
    }
}
