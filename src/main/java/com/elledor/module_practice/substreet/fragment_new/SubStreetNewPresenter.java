/*
 * Relays calls in both directions: view requests go to the model, and model results go back to the
 * view unchanged. It creates its own model and passes itself in, so the model's callbacks return
 * here.
 */
package com.elledor.module_practice.substreet.fragment_new;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class SubStreetNewPresenter implements SubStreetNewContract.SubStreetNewPresenter {
    private SubStreetNewContract.SubStreetNewView view;
    private SubStreetNewModel model;

    public SubStreetNewPresenter(SubStreetNewContract.SubStreetNewView view) {
        this.view = view;
        model = new SubStreetNewModel(this);
    }

    @Override
    public void loadList(String instId, String type, String page) {
        model.loadList(instId, type, page);
    }

    @Override
    public void search(String key, String type) {
        model.search(key, type);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        // Passes isLoadMore through, so the view chooses between footer-only and full-mask error
        // handling.
        view.showError(msg, isLoadMore);
    }

    @Override
    public void appendList(List<PracticeListBean> list, boolean isLoadMore) {
        view.appendList(list, isLoadMore);
    }

    @Override
    public void showList(List<PracticeListBean> list) {
        view.showList(list);
    }
}
