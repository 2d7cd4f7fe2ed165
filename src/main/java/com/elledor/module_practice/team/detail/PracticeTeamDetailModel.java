/*
 * Sends the three team requests with orgId and volId as parameters and turns each response into
 * exactly one presenter callback. Apply and quit post to their URLs and parse the raw response
 * string as an ApiResult, treating code 200 as success. The detail request is a GET whose body is
 * parsed into a PracticeTeamBean through the callback's type, and its failures are split into
 * empty and failed cases.
 */
package com.elledor.module_practice.team.detail;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.module_practice.common.PracticeUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

public class PracticeTeamDetailModel implements PracticeTeamDetailContract.PracticeTeamDetailModel {
    /**
     * Every callback goes to the concrete presenter, which creates this model and passes itself
     * in.
     */
    private PracticeTeamDetailPresenter presenter;

    PracticeTeamDetailModel(PracticeTeamDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void applyTeam(String orgId, String volId) {
        PostRequest postRequest = EasyHttp.post(PracticeUrl.volJoinOrgUrl)
                .params("orgId", orgId)
                .params("volId", volId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showApplyError("申请出错，请重新尝试！");
            }

            // A successful transport still needs its body code checked. Any code other than 200 is
            // turned into text by PracticeUtils.getCodeMessage and reported as an apply error.
            @Override
            public void onSuccess(String s) {
                ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                if (apiResult.getCode() == 200) {
                    presenter.onApplySuccess("申请成功，等待审核！");
                } else {
                    presenter.showApplyError(PracticeUtils.getCodeMessage(apiResult.getCode()));

                }
            }
        });

    }

    @Override
    public void quitTeam(String orgId, String volId) {
        PostRequest postRequest = EasyHttp.post(PracticeUrl.volExitOrgUrl)
                .params("orgId", orgId)
                .params("volId", volId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showExitError("退出出错，请重新尝试！");
            }

            // As with applying, only body code 200 counts as success; other codes go through
            // PracticeUtils.getCodeMessage and are reported as an exit error.
            @Override
            public void onSuccess(String s) {
                ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                if (apiResult.getCode() == 200) {
                    presenter.onQuitSuccess("您已成功退出该服务队！");
                } else {
                    presenter.showExitError(PracticeUtils.getCodeMessage(apiResult.getCode()));

                }
            }
        });
    }

    @Override
    public void loadTeamDetail(String orgId, String volId) {

        GetRequest getRequest = EasyHttp.get(PracticeUrl.orgDetailsUrl)
                .params("orgId", orgId)
                .params("volId", volId);
        getRequest.execute(new SimpleCallBack<PracticeTeamBean>() {
            @Override
            public void onError(ApiException e) {
                // Code 202 counts as no content. Its message contains "暂无", which showLoadError
                // uses to pick the empty-content image instead of the error image.
                if (e.getCode() == 202) {

                    presenter.showLoadError("暂无任何内容！");
                } else {
                    presenter.showLoadError("获取详情失败，请重新尝试！");

                }
            }

            @Override
            public void onSuccess(PracticeTeamBean practiceTeamBean) {

                presenter.showTeamDetail(practiceTeamBean);
            }


        });
    }
}
