/*
 * Relays between the brand list screen and PracticeBrandModel: page requests go down to the
 * model, results and errors come back to the view with the load-more flag the model worked out.
 */
package com.elledor.module_practice.brand;

import com.elledor.webtv.commonlib.entity.civilized.PracticeBrandBean;

import java.util.List;

public class PracticeBrandPresenter implements PracticeBrandContract.PracticeBrandPresenter {
    private PracticeBrandContract.PracticeBrandView view;
    private PracticeBrandModel model;

    PracticeBrandPresenter(PracticeBrandContract.PracticeBrandView view) {
        this.view = view;
        model = new PracticeBrandModel(this);
    }

    @Override
    public void getBrandList(String page) {
        model.getBrandList(page);
    }

    @Override
    public void setBrandList(List<PracticeBrandBean> list, boolean isLoadMore) {
        view.setBrandList(list, isLoadMore);
    }

    @Override
    public void showError(String info, boolean isLoadMore) {
        view.showError(info, isLoadMore);
    }
}
