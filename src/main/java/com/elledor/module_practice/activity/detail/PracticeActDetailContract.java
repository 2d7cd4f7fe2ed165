/*
 * Sets out how the activity detail screen works across its layers. The model runs four requests:
 * the volunteer check, the detail load, the like and the sign-up. The presenter has both the
 * request methods and the result methods. The view has only the result methods the presenter
 * passes on.
 */
package com.elledor.module_practice.activity.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;

public interface PracticeActDetailContract {

    interface PracticeActDetailModel {
        void checkVolunteer(String phone);

        void loadDetail(String actId, String phone);

        void likeAct(String actId, String phone);

        /**
         * Sign-up takes a volunteer id, while the other three requests take a phone.
         */
        void signUp(String actId, String volId);
    }

    interface PracticeActDetailPresenter {
        void showLikeMessage(String message);

        void showLikeCount(int count);

        void showDetail(PracticeAcitivityBean detailBean);

        void checkVolunteer(String phone);

        void loadDetail(String actId, String phone);

        void likeAct(String actId, String phone);

        void showDetailMessage(String message);

        void signUp(String actId,String volId);

        void showSignUpResult(boolean success);

        /**
         * The shown model passes null here when the volunteer check fails, so implementations must
         * accept null.
         */
        void showVolunteerState(PracticeIsVolunteerBean isVolunteerBean);
    }

    interface PracticeActDetailView {
        void showLikeMessage(String message);

        void showLikeCount(int count);

        void showDetail(PracticeAcitivityBean detailBean);

        void showDetailMessage(String message);

        void showSignUpResult(boolean success);

        void showVolunteerState(PracticeIsVolunteerBean isVolunteerBean);
    }
}
