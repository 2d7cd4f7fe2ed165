/*
 * Passes calls between the clue view and the model it creates in its constructor. submitClue and
 * requestToken go down to the model unchanged, while showSubmitResult, onTokenLoaded and
 * onTokenFailed come back up to the view. It holds no state beyond those two references.
 */
package com.elledor.school.school.reporter.clue;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class SchoolReportCluePresenter implements SchoolReportClueContact.SchoolReportCluePresenter {
    private SchoolReportClueContact.SchoolReportClueView view;
    private SchoolReportClueModel model;

    public SchoolReportCluePresenter(SchoolReportClueContact.SchoolReportClueView view) {
        this.view = view;
        this.model = new SchoolReportClueModel(this);
    }

    @Override
    public void showSubmitResult(boolean isSuccess, String msg) {
        view.showSubmitResult(isSuccess, msg);
    }

    @Override
    public void submitClue(String userName, String titleText, String contentText, String address, String phoneNumber, double longitude, double latitude, String imagesToString) {
        // The arguments keep the interface's order. Longitude and latitude are both doubles, so
        // swapping them would compile and silently move the reported location.
        model.submitClue(userName,titleText,contentText,address,phoneNumber
        ,longitude,latitude,imagesToString);
    }

    @Override
    public void onTokenLoaded(UpTokenBean upTokenBean, boolean isSubmit) {
        view.onTokenLoaded(upTokenBean,isSubmit);
    }

    @Override
    public void onTokenFailed(boolean isSubmit) {
        view.onTokenFailed(isSubmit);
    }

    @Override
    public void requestToken(boolean isSubmit) {
        // The isSubmit flag is passed on untouched, because the view relies on getting it back to
        // decide whether to resume a submit.
        model.requestToken(isSubmit);
    }
}
