/*
 * Passes calls between the add-scoop screen and a ScoopAddModel. Requests from the view (getToken,
 * uploadVideo, uploadImages) go unchanged to the model. The model reports back through showError,
 * showSuccess, onTokenReceived, resetSubmit and setProgress, which are forwarded straight to the
 * view. The constructor gives the model this presenter as its callback target, so presenter and
 * model hold references to each other. The presenter keeps no other state.
 */
package com.elledor.webtv.module_broke.scoop.addscoop;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

import java.io.File;
import java.util.List;

public class ScoopAddPresenter implements ScoopAddContract.ScoopAddPresenter {
    private ScoopAddContract.ScoopAddView view;
    private ScoopAddModel model;

    public ScoopAddPresenter(ScoopAddContract.ScoopAddView view) {
        this.view = view;
        // The model is handed this instance, so its results return through the callback methods
        // below.
        this.model = new ScoopAddModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void uploadVideo(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file, String coverPath, int isPrivate, String token, String host) {
        // All sixteen arguments reach the model unchanged, with no validation here.
        model.addScoopWithFile(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address, file, coverPath, isPrivate, token, host);
    }

    @Override
    public void onTokenReceived(UpTokenBean upTokenBean) {
        view.onTokenReceived(upTokenBean);
    }

    @Override
    public void uploadImages(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, List<String> imagePaths, int isPrivate, String token, String host) {
        model.addScoopWithImages(anonymous, title, content, type, author, plateId, creator, creatorAvatar, audioDuration, phone, address, imagePaths, isPrivate, token, host);
    }

    @Override
    public void getToken() {
        model.getToken();
    }

    @Override
    public void showSuccess(String message) {
        view.showSuccess(message);
    }

    @Override
    public void resetSubmit() {
        view.resetSubmit();
    }

    @Override
    public void setProgress(float progress) {
        // The value is forwarded as given; the activity treats it as a fraction and converts it to
        // a whole percent.
        view.setProgress(progress);
    }
}
