/*
 * Declares the three roles of the apply screen: the view callbacks the activity implements, the
 * requests the model serves, and a presenter side that carries both, so view requests and model
 * results all pass through the presenter. submitAfter travels with the token fetch and comes back
 * unchanged, so the view knows whether a submit is waiting.
 */
package com.elledor.module_practice.activity.detail.apply;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public interface PracticeActApplyContract {
    interface PracticeActApplyView {
        //展示错误信息
        void showError(String message);

        //提交成功
        void onSubmitSuccess(String message);

        //获取UpToken成功
        void onUpTokenResult(UpTokenBean upToken, boolean submitAfter);

        //上传失败
        void onUploadFailed(boolean submitAfter);

        //展示提交错误信息
        void showSubmitError(String message);

        //展示活动列表
        void showActivities(List<PracticeAcitivityBean> activities);
    }

    interface PracticeActApplyModel {
        /**
         * The caller passes the title as name and creator as the user name. imgs is a
         * comma-separated list of uploaded image URLs.
         */
        void submitApply(String volId, String name, String desc, String actId, String createor, String imgs);

        void loadActivities(String volId);

        //自动获取UpToken
        void fetchUpToken(boolean submitAfter);
    }

    interface PracticeActApplyPresenter {
        //展示错误信息
        void showError(String message);

        //展示提交错误信息
        void showSubmitError(String message);

        //提交成功
        void onSubmitSuccess(String message);

        //获取UpToken成功
        void onUpTokenResult(UpTokenBean upToken, boolean submitAfter);

        //上传失败
        void onUploadFailed(boolean submitAfter);

        //提交申请
        void submitApply(String volId, String name, String desc, String actId, String createor, String imgs);

        //获取活动
        void loadActivities(String volId);

        //获取UpToken
        void fetchUpToken(boolean submitAfter);

        /**
         * Receives the non-empty activity list loaded for a volunteer.
         */
        void showActivities(List<PracticeAcitivityBean> activities);
    }
}
