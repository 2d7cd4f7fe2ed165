/*
 * Connects the sign-up activity to its model. Request methods pass their arguments unchanged to
 * the model, and result methods pass theirs unchanged to the activity. It keeps no state beyond
 * these two references and does no checking or conversion. The model is created in the constructor
 * and given this presenter, so every asynchronous reply comes back through here before reaching
 * the screen.
 */
package com.elledor.module_practice.volunteer.sign;

import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignTagBean;

import java.util.List;

public class PracticeVolunteerSignPresenter implements PracticeVolunteerSignContract.PracticeVolunteerSignPresenter {
    /**
     * This field holds the concrete activity class, not the view interface, so results go straight
     * to the activity's own methods.
     */
    private PracticeVolunteerSignActivity activity;
    private PracticeVolunteerSignModel model;

    PracticeVolunteerSignPresenter(PracticeVolunteerSignActivity activity) {
        this.activity = activity;
        // Passing this makes the presenter the model's only callback target. The model must
        // therefore be created here, after the activity reference is set.
        this.model = new PracticeVolunteerSignModel(this);
    }

   @Override
    public void showSignInfo(PracticeSignBean bean) {
        activity.showSignInfo(bean);
    }

    @Override
    public void showServiceTags(List<PracticeSignTagBean> tags) {
        activity.showServiceTags(tags);
    }

    @Override
    public void showToast(String msg) {
        activity.showToast(msg);

    }

    @Override
    public void loadSignInfo() {
        model.loadSignInfo();
    }

    @Override
    public void showSuccess(String msg) {
        activity.showSuccess(msg);
    }

    @Override
    public void showOrganizations(List<PracticeListBean> data) {
        activity.showOrganizations(data);
    }

    @Override
    public void submitVolunteerApplication(String sex,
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
                                           String card) {
        // The argument order must match the model's parameter list exactly. All fifteen are
        // Strings, so a swapped pair would still compile but would send values under the wrong
        // names.
        model.submitVolunteerApplication(sex, permanentAddress, politicalFace, name, phone, logo, tagIds, orgIds, orgName, orgDes, orgInsId, orgType, orgCon, workAddress, card);
    }

    @Override
    public void loadOrganizations(String instId) {
        model.loadOrganizations(instId);
    }

    @Override
    public void showTagsError(String msg) {
        activity.showTagsError(msg);
    }

    @Override
    public void onUpTokenReceived(UpTokenBean upToken, boolean isEvent) {
        activity.onUpTokenReceived(upToken, isEvent);
    }

    @Override
    public void loadServiceTags() {
        model.loadServiceTags();
    }

    @Override
    public void onUpTokenError(boolean isEvent) {
        activity.onUpTokenError(isEvent);
    }

    @Override
    public void showSubmitResult(List<PracticeVolunteerSignActivity.ContractBean> contractData, String msg) {
        // contractData may be null; it is passed on without checking.
        activity.showSubmitResult(contractData, msg);
    }

    @Override
    public void fetchUpToken(boolean b) {
        // b is the isEvent flag, and it returns with the token result or error.
        model.fetchUpToken(b);
    }

    @Override
    public void submitSignUp(String name, String phone, String sex, String actId) {
        model.submitSignUp(name, phone, sex, actId);
    }

    @Override
    public void showLoadError(String msg) {
        // This one message is also used when loading the sign-up info fails.
        activity.showLoadError(msg);
    }
}
