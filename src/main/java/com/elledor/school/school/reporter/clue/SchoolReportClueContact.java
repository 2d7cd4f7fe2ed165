/*
 * Declares the view, presenter and model roles of the clue screen. A submit flows from view to
 * presenter to model, and the result comes back through showSubmitResult. The isSubmit flag passes
 * unchanged through requestToken and back in onTokenLoaded or onTokenFailed, so the view knows
 * whether a submit is waiting.
 */
package com.elledor.school.school.reporter.clue;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

/**
 * 功能描述：提供线索
 */
public interface SchoolReportClueContact {
    interface SchoolReportClueView{
        void showSubmitResult(boolean isSuccess, String msg);
        void onTokenLoaded(UpTokenBean upTokenBean, boolean isSubmit);
        void onTokenFailed( boolean isSubmit);
    }
    interface SchoolReportCluePresenter{
        void showSubmitResult(boolean isSuccess, String msg);
        void submitClue(String userName, String titleText, String contentText, String address
                , String phoneNumber, double longitude, double latitude, String imagesToString);
        void onTokenLoaded(UpTokenBean upTokenBean, boolean isSubmit);
        void onTokenFailed( boolean isSubmit);
        void requestToken(boolean isSubmit);
    }
    interface SchoolReportClueModel{
        void submitClue(String userName, String titleText, String contentText, String address
                , String phoneNumber, double longitude, double latitude, String imagesToString);
        void requestToken(boolean isSubmit);
    }
}
