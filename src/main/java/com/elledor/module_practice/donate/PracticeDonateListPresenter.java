/*
 * Relays list requests from the activity to the model, and the model's results back to the
 * activity, unchanged. It creates its own model and passes itself as the callback target, so the
 * three objects form a fixed chain for the activity's lifetime.
 */
package com.elledor.module_practice.donate;

import com.elledor.webtv.commonlib.entity.civilized.PracticeDonateBean;

import java.util.List;

public class PracticeDonateListPresenter implements PracticeDonateListContract.PracticeDonateListPresenter {

    private PracticeDonateListModel model;
    private PracticeDonateListActivity activity;

    PracticeDonateListPresenter(PracticeDonateListActivity activity) {
        this.activity = activity;
        model = new PracticeDonateListModel(this);
    }

    @Override
    public void loadList(String page) {
        model.loadList(page);
    }

    @Override
    public void onLoadError(String info, boolean isLoad) {
        activity.onLoadError(info, isLoad);
    }

    @Override
    public void onLoadSuccess(List<PracticeDonateBean> list, boolean isLoad) {
        activity.onLoadSuccess(list, isLoad);
    }
}
