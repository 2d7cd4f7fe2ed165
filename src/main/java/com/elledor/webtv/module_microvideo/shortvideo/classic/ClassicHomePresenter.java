/*
 * Builds its own model and connects it to the activity: loadData() goes down to the model, and the
 * model's showData/showError calls go back up to ClassicHomeActivity unchanged.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicHomeBean;

public class ClassicHomePresenter implements ClassicHomeContract.ClassicHomePresenter {

    private final ClassicHomeActivity activity;
    private final ClassicHomeModel model;

    public ClassicHomePresenter(ClassicHomeActivity activity) {
        this.activity = activity;
        // Passing this lets the model's HTTP callbacks reach showData and showError.
        this.model = new ClassicHomeModel(this);
    }

    @Override
    public void showError(String error) {
        activity.showError(error);
    }

    @Override
    public void loadData() {
        model.loadData();
    }

    @Override
    public void showData(ClassicHomeBean bean) {
        activity.showData(bean);
    }
}
