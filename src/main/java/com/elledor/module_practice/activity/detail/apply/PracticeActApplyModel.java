/*
 * Performs the three network calls of the apply screen with EasyHttp and reports every outcome to
 * the presenter, never to the view directly. Submitting posts the application fields together with
 * the current site id. Loading lists the volunteer's activities and turns both an error code 202
 * and an empty list into the same "nothing available" message. Fetching an upload token sends an
 * encrypted request keyed per timestamp and hands submitAfter back unchanged.
 */
package com.elledor.module_practice.activity.detail.apply;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PracticeActApplyModel implements PracticeActApplyContract.PracticeActApplyModel {
    /**
     * Receives every result and error from the three requests.
     */
    private PracticeActApplyPresenter presenter;

    PracticeActApplyModel(PracticeActApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void submitApply(String volId, String name, String desc, String actId, String createor, String imgs) {
        EasyHttp.post(PracticeUrl.volCheckScoreUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("volId", volId)
                .params("title", name)
                .params("desc", desc)
                .params("actId", actId)
                .params("creator", createor)
                .params("imgs", imgs)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any network failure gives the same generic submit error.
                        presenter.showSubmitError("提交失败，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw response is parsed with Gson; only code 200 counts as success,
                        // and every other code reports a generic submit error.
                        Gson gson = new Gson();
                        ApiResult result = gson.fromJson(s, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.onSubmitSuccess("提交成功，请耐心等待积分审核发放！");
                        } else {
                            presenter.showSubmitError("提交出错，请稍后再试！");
                        }
                    }
                });
    }

    @Override
    public void loadActivities(String volId){
        EasyHttp.get(PracticeUrl.actNotCheckListUrl)
                .params("volId",volId)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 produces the same message as an empty list, so the view shows
                        // its empty image rather than the error image.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无未上传资料申请积分的志愿者服务项目！");
                        } else {
                            presenter.showError("获取出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeans) {
                        // A null or empty list is treated as having nothing to show.
                        if (practiceAcitivityBeans != null && practiceAcitivityBeans.size() > 0) {
                            presenter.showActivities(practiceAcitivityBeans);
                        } else {
                            presenter.showError("暂无未上传资料申请积分的志愿者服务项目！");
                        }
                    }
                });
    }

    @Override
    public void fetchUpToken(boolean submitAfter) {
        // One millisecond timestamp goes into both the query string and the triple-DES key, so
        // each request uses its own key. The form-encoded body is encrypted with that key, and the
        // same key is given to the request through setEncryptKey.
        String timeStampSting = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        String des3Key = "XX" + timeStampSting + "XXXXX";
        EasyHttp.post(CommonUtils.getInstance().getCircleUrl() + "?timestamp=" + timeStampSting)
                .upString(DESedeUtil.encrypt(des3Key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3"))
                .setEncrypt(true)
                .setEncryptKey(des3Key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // submitAfter is passed through unchanged, so the view only reacts when a
                        // submit is waiting on the token.
                        presenter.onUploadFailed(submitAfter);
                    }

                    @Override
                    public void onSuccess(UpTokenBean upTokenBean) {
                        presenter.onUpTokenResult(upTokenBean, submitAfter);
                    }
                });
    }

}
