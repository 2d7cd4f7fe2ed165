/*
 * Declares the view, presenter and model roles of the sign-up screen as three nested interfaces.
 * Requests flow from view to presenter to model, and results flow back through the presenter's
 * callbacks to the view. The submit flag given to requestToken comes back unchanged, so the view
 * knows whether to continue a submit.
 */
package com.elledor.school.school.reporter.sign;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public interface SchoolReportSignContract {

    interface SchoolReportSignView {

        void onTokenLoaded(UpTokenBean upToken, boolean submit);

        /**
         * The model calls this when the token request fails.
         */
        void onApplyFailed(boolean submit);

        void onSignResult(boolean state, String message);
    }

    interface SchoolReportSignPresenter {

        /**
         * submit is passed back in the callbacks.
         */
        void requestToken(boolean submit);

        /**
         * logo carries the comma-joined URLs of the uploaded photos.
         */
        void submitSignUp(String username, String realName, int sexType, String phoneNum, int ageValue, int schoolId, String schoolName, String logo);

        void onTokenLoaded(UpTokenBean bean, boolean submit);

        void onApplyFailed(boolean submit);
        /**
         * 申请状态
         */
        void onSignResult(boolean state, String message);
    }

    interface SchoolReportSignModel {

        void requestToken(boolean submit);

        void submitSignUp(String username, String realName, int sexType, String phoneNum, int ageValue, int schoolId, String schoolName, String logo);
    }
}
