/*
 * Passes load requests from the view to the model and passes the model's results back to the view
 * without changing them. It creates its own model and hands that model a reference to itself for
 * the callbacks.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.live;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;

import java.util.List;

public class ClassicLivePresenter implements ClassicLiveContract.ClassicLivePresenter {
    private ClassicLiveContract.ClassicLiveView view;
    private ClassicLiveModel model;

    ClassicLivePresenter(ClassicLiveContract.ClassicLiveView view) {
        this.view = view;
        // The model keeps this presenter so its asynchronous callbacks can reach the view.
        model = new ClassicLiveModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void showNotices(List<ClassicProgramNoticeBean> notices) {
        view.showNotices(notices);
    }

    @Override
    public void loadNotices(String proId) {
        model.loadNotices(proId);
    }
}
