/*
 * Relays program-list requests and results between ClassicListActivity and ClassicListModel
 * without changing them. It keeps the concrete activity and not the view interface, and it builds
 * its own model, passing itself in for the callbacks.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.list;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;

import java.util.List;

public class ClassicListPresenter implements ClassicListContract.ClassicListPresenter {
    private ClassicListActivity activity;
    private ClassicListModel model;

    ClassicListPresenter(ClassicListActivity activity) {
        this.activity = activity;
        // The model calls back into this presenter, which passes each result on to the activity.
        model = new ClassicListModel(this);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        activity.showError(error, isLoadMore);
    }

    @Override
    public void showPrograms(List<ClassicProgramBean> programs, boolean isLoadMore) {
        activity.showPrograms(programs, isLoadMore);
    }

    @Override
    public void loadPrograms(String cateId, String page) {
        model.loadPrograms(cateId, page);
    }
}
