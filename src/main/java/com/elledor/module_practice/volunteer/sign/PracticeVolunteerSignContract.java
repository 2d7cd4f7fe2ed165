/*
 * Defines the three roles of a model-view-presenter split for a volunteer sign-up screen. The
 * screen asks the presenter to load data or submit a form, and the presenter hands the request to
 * the model. In the implementation shown, the model answers asynchronously by calling the
 * presenter's show and on methods, and the presenter passes each result to the view. The view and
 * the presenter therefore declare matching result methods. The contract list type is nested in
 * PracticeVolunteerSignActivity rather than in the shared entity package.
 */
package com.elledor.module_practice.volunteer.sign;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignTagBean;

import java.util.List;

public interface PracticeVolunteerSignContract {
    /**
     * These are network-facing operations and all return void. In the implementation shown, each
     * call starts a request and reports its outcome later through the presenter instead of
     * returning it.
     */
    interface PracticeVolunteerSignModel {
        // 获取报名相关信息
        void loadSignInfo();

        // 提交志愿者注册信息
        void submitVolunteerApplication(String sex,
                                        String permanentAddress,
                                        String politicalFace,
                                        String name,
                                        String phone,
                                        String logo,
                                        String tagIds,
                                        String orgIds,
                                        String orgName,
                                        String orgDes,
                                        String orgInsId,
                                        String orgType,
                                        String orgCon,
                                        String workAddress,
                                        String card);

        // 获取归属机构列表
        void loadOrganizations(String instId);

        // 获取志愿者服务类型列表
        void loadServiceTags();

        // 获取上传Token
        void fetchUpToken(boolean isEvent);

        // 提交活动报名信息
        void submitSignUp(String name, String phone, String sex, String actId);
    }

    /**
     * Carries both directions of the flow. The request methods are called from the screen and
     * passed to the model. The show and on methods are called by the model with results and passed
     * on to the view.
     */
    interface PracticeVolunteerSignPresenter {
        // 加载志愿注册信息
        void loadSignInfo();

        // 显示志愿注册信息
        void showSignInfo(PracticeSignBean bean);

        // 加载志愿者服务类型列表错误
        void showTagsError(String message);

        // 显示志愿者服务类型列表
        void showServiceTags(List<PracticeSignTagBean> tags);

        // 加载机构列表
        void loadOrganizations(String instId);

        // 显示机构列表
        void showOrganizations(List<PracticeListBean> data);

        // 提交志愿者入驻信息
        void submitVolunteerApplication(String sex,
                                        String permanentAddress,
                                        String politicalFace,
                                        String name,
                                        String phone,
                                        String logo,
                                        String tagIds,
                                        String orgIds,
                                        String orgName,
                                        String orgDes,
                                        String orgInsId,
                                        String orgType,
                                        String orgCon,
                                        String workAddress,
                                        String card);

        void showToast(String msg);

        void loadServiceTags();

        /**
         * In the model shown, contractData is null for every failure except server codes 305 and
         * 306, which supply a parsed list. The message is either fixed text or the server's own.
         */
        void showSubmitResult(List<PracticeVolunteerSignActivity.ContractBean> contractData, String msg);

        /**
         * isEvent is the same flag given to fetchUpToken, echoed back so the caller can tell which
         * of its two token requests failed.
         */
        void onUpTokenError(boolean isEvent);

        /**
         * The flag comes back unchanged alongside the token, matching the value passed to
         * fetchUpToken.
         */
        void onUpTokenReceived(UpTokenBean upToken, boolean isEvent);

        void showLoadError(String s);

        /**
         * b is passed to the model as its isEvent flag.
         */
        void fetchUpToken(boolean b);

        void submitSignUp(String name, String phone, String sex, String actId);

        void showSuccess(String s);
    }

    /**
     * Only result methods are declared here, so any request has to go through the presenter. Each
     * method mirrors one presenter method of the same name.
     */
    interface PracticeVolunteerSignView {

        void showTagsError(String message);

        void showToast(String msg);

        void onUpTokenError(boolean isEvent);

        void showSuccess(String msg);

        void showServiceTags(List<PracticeSignTagBean> tags);

        void showLoadError(String s);

        void onUpTokenReceived(UpTokenBean upToken, boolean isEvent);

        void showSubmitResult(List<PracticeVolunteerSignActivity.ContractBean> tags, String message);

        void showOrganizations(List<PracticeListBean> data);

        void showSignInfo(PracticeSignBean bean);
    }
}
