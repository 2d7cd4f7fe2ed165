/*
 * Declares the view, presenter and model roles of the team detail screen. The model issues the
 * load, apply and quit requests and reports back through the presenter's show and on callbacks,
 * which the presenter relays to the view's methods of the same names.
 */
package com.elledor.module_practice.team.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

public interface PracticeTeamDetailContract {

    interface PracticeTeamDetailView {
        void showLoadError(String error);

        void showApplyError(String message);

        void showExitError(String message);


        void showTeamDetail(PracticeTeamBean practiceTeamBean);

        void onApplySuccess(String message);

        void onQuitSuccess(String message);
    }

    /**
     * Combines the three request methods the view calls with the result callbacks the model calls
     * back into.
     */
    interface PracticeTeamDetailPresenter {

        void showLoadError(String error);

        void showApplyError(String message);


        void showExitError(String message);



        void showTeamDetail(PracticeTeamBean practiceTeamBean);

        void onApplySuccess(String message);

        void loadTeamDetail(String orgId, String volId);

        void applyTeam(String orgId, String volId);

        void quitTeam(String orgId, String volId);

        void onQuitSuccess(String message);

    }


    interface PracticeTeamDetailModel {


        void applyTeam(String orgId, String volId);

        void quitTeam(String orgId, String volId);

        void loadTeamDetail(String orgId, String volId);
    }
}
