/*
 * Declares the three roles of the report screen. The model makes the network calls, the presenter
 * passes requests down and results up, and the view shows them. The boolean flag on the token
 * methods travels unchanged from request to callback.
 */
package com.elledor.webtv.module_user.report;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public interface UserReportContract {
    interface UserReportModel {
        void submitReport(int reportType, String desc, String picture);
        void requestUpToken(boolean flag);
    }

    interface UserReportView {
        void showMessage(String msg);
        void onUpTokenReceived(UpTokenBean upToken,boolean flag);
        void onUpTokenError(boolean flag);
        void onSubmitSuccess(String msg);
    }

    interface UserReportPresenter {
        void showMessage(String msg);
        void submitReport(int reportType, String desc, String picture);
        void onUpTokenReceived(UpTokenBean upToken,boolean flag);
        void onUpTokenError(boolean flag);
        void onSubmitSuccess(String msg);

        void requestUpToken(boolean flag);
    }
}
