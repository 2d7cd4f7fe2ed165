/*
 * Declares the three roles of the volunteer's own score screen in a model-view-presenter split.
 * The view renders detail, load errors, upload-token results and toasts, and the model runs the
 * requests. The presenter carries both sets of methods, passing the view's requests down to the
 * model and the model's results back up to the view under the same method names.
 */
package com.elledor.module_practice.score.mine;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

public interface PracticeScoreMineContract {
    interface PracticeScoreMineView {
        void showDetail(PracticeVolunteerDetailBean volunteerDetailBean);
        void showLoadError(String msg);
        void onUpTokenLoaded(UpTokenBean tokenBean, boolean isOperate);
        void onUpTokenFailed(boolean isOperate);
        void showSuccessToast(String msg);
        void showErrorToast(String msg);
    }

    interface PracticeScoreMinePresenter{
        void showDetail(PracticeVolunteerDetailBean volunteerDetailBean);
        void showLoadError( String msg);
        void onUpTokenLoaded(UpTokenBean tokenBean, boolean isOperate);
        void onUpTokenFailed(boolean isOperate);
        void showSuccessToast(String msg);
        void showErrorToast(String msg);
        void updateHead(String volId, String logo);
        void loadDetail(String volId);
        void requestUpToken(boolean isOperate);
    }

    interface PracticeScoreMineModel {
        void updateHead(String volId, String logo);
        void loadDetail(String volId);
        void requestUpToken(boolean isOperate);
    }
}
