/*
 * Sits between the upload activity and SchoolVlogUploadModel without adding logic. Requests from
 * the view are forwarded to the model, and every model callback is forwarded to the view with the
 * same arguments. It owns the model and is the model's only callback target, so results reach the
 * view only through this object.
 */
package com.elledor.school.school.vlog.upload;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;

import java.util.List;

public class SchoolVlogUploadPresenter implements SchoolVlogUploadContract.SchoolVlogUploadPresenter {
    private SchoolVlogUploadContract.SchoolVlogUploadView view;
    private SchoolVlogUploadModel model;

    public SchoolVlogUploadPresenter(SchoolVlogUploadContract.SchoolVlogUploadView view) {
        this.view = view;
        // Created here with a reference back to this presenter, so each presenter has its own
        // model.
        model = new SchoolVlogUploadModel(this);
    }

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showThemes(List<SchoolThemeBean> themeBeanList) {
        view.showThemes(themeBeanList);
    }

    @Override
    public void onPublishSuccess(String msg) {
        view.onPublishSuccess(msg);
    }

    @Override
    public void uploadVlog(String info, String videoUrl, String logo, String userAccount,  int tagId) {
        model.uploadVlog(info,videoUrl,logo,userAccount,tagId);
    }

    @Override
    public void loadTags() {
        model.loadTags();
    }

    @Override
    public void onTokenResult(UpTokenBean upToken,boolean isSubmit) {
        view.onTokenResult(upToken,isSubmit);
    }

    @Override
    public void onUploadFailed(boolean isSubmit) {
        view.onUploadFailed(isSubmit);
    }

    @Override
    public void requestUploadToken(boolean isSubmit) {
        model.requestUploadToken(isSubmit);
    }
}
