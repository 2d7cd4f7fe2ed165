/*
 * Sends each network request for the sign-up screen through EasyHttp and turns every reply or
 * failure into exactly one call on the presenter given at construction. Every request except the
 * organization lookup adds the site id from CommonUtils as a siteId parameter. The two submissions
 * read the reply as raw text and parse it with Gson into ApiResult. Its code then chooses between
 * a success message, a contract list or a retry message. The upload token request differs from the
 * rest: its body is encrypted with a key rebuilt from a fresh timestamp on each call, and the
 * request is marked encrypted with that same key.
 */
package com.elledor.module_practice.volunteer.sign;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignTagBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PracticeVolunteerSignModel implements PracticeVolunteerSignContract.PracticeVolunteerSignModel {
    /**
     * This is the only receiver of results, and every callback below reports through it.
     */
    private PracticeVolunteerSignPresenter presenter;

    PracticeVolunteerSignModel(PracticeVolunteerSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSignInfo() {
        // Appending an empty string turns the site id into the text form the parameter expects.
        EasyHttp.get(PracticeUrl.VOLUNTEER_SIGN_INFO)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .execute(new SimpleCallBack<PracticeSignBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showLoadError("获取服务类型失败！");
                    }

                    @Override
                    public void onSuccess(PracticeSignBean response) {
                        presenter.showSignInfo(response);
                    }
                });
    }

    @Override
    public void submitVolunteerApplication(String sex, String permanentAddress, String politicalFace, String name, String phone, String logo, String tagIds, String orgIds,String orgName, String orgDes, String orgInsId, String orgType, String orgCon, String workAddress, String card) {
        // The fifteen form fields are sent as given, with no checks in this method, together with
        // siteId.
        EasyHttp.post(PracticeUrl.VOLUNTEER_REGISTER)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .params("sex", sex)
                .params("permanentAddress", permanentAddress)
                .params("politicalFace", politicalFace)
                .params("name", name)
                .params("phone", phone)
                .params("logo", logo)
                .params("tagIds", tagIds)
                .params("orgIds", orgIds)
                .params("orgName", orgName)
                .params("orgDes", orgDes)
                .params("orgInsId", orgInsId)
                .params("orgType", orgType)
                .params("orgCon", orgCon)
                .params("workAddress", workAddress)
                .params("card", card)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request reports no contract list, only a retry message.
                        presenter.showSubmitResult(null, "提交出错，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Because the reply is read as plain text, its code and data fields can be
                        // inspected directly.
                        ApiResult result = new Gson().fromJson(response, ApiResult.class);
                        if (result.getCode() == 200) {
                            // 判断是立即成为志愿者还是审核志愿者
                            String msg;
                            // If data is "0", the immediate-registration text is chosen; any other
                            // value gives the awaiting-review text. For example, code 200 with
                            // data "1" shows the review message.
                            if (result.getData().equals("0")) {
                                msg = "恭喜你，已成功注册成为志愿者！";
                            } else {
                                msg = "志愿者申请提交成功，请等待审核！";
                            }
                            presenter.showSuccess(msg);
                        } else if (result.getCode() == 305|| result.getCode() == 306){

                            Type type = new TypeToken<List<PracticeVolunteerSignActivity.ContractBean>>(){}.getType();
                            Gson gson = new Gson();
                            List<PracticeVolunteerSignActivity.ContractBean> contractData = gson.fromJson(gson.toJsonTree(result.getData()), type);
                           // Only this branch forwards the server's own message; the others use
                           // fixed text.
                           presenter.showSubmitResult(contractData, result.getMessage());
                        } else {
                            presenter.showSubmitResult(null, "提交失败，请重新尝试！");
                        }
                    }
                });
    }

    @Override
    public void loadOrganizations(String instId) {
        EasyHttp.get(PracticeUrl.orgListByInsUrl)
                .params("instId", instId)
                .execute(new SimpleCallBack<List<PracticeListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 counts as "nothing found" and gets a no-content toast
                        // instead of the failure toast.
                        if (e.getCode() == 202) {
                            presenter.showToast("暂无任何内容！");
                        } else {
                            presenter.showToast("机构获取失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeListBean> data) {
                        // A null or empty list ends in a toast, so showOrganizations only ever
                        // receives at least one entry.
                        if (data != null && data.size() > 0) {
                            presenter.showOrganizations(data);
                        } else {
                            presenter.showToast("暂无任何机构！");
                        }
                    }
                });
    }

    @Override
    public void loadServiceTags() {
        // 获取服务类型列表
        EasyHttp.get(PracticeUrl.orgTagsUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .execute(new SimpleCallBack<List<PracticeSignTagBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showTagsError("获取服务类型失败！");
                    }

                    @Override
                    public void onSuccess(List<PracticeSignTagBean> tags) {
                        // Unlike organizations, the tag list is passed on with no emptiness check.
                        presenter.showServiceTags(tags);
                    }
                });
    }

    @Override
    public void fetchUpToken(final boolean isEvent) {
        // The millisecond timestamp is used both in the URL query and inside the key. Both uses
        // must come from this single value so that they agree.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // 加密密钥由固定前后缀与时间戳拼接而成
        String key = "YOUR_KEY_PREFIX" + timeStamp + "YOUR_KEY_SUFFIX";

        String baseUrl = CommonUtils.getInstance().getCircleUrl();
        // The body is the query text siteId=…&method=getUpToken&type=3 encrypted with key. Because
        // the timestamp changes, the key differs on every call.
        EasyHttp.post(baseUrl+"?timestamp="+timeStamp)
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3"))
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<UpTokenBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // isEvent is captured as final so both callbacks can return it with their
                        // result.
                        presenter.onUpTokenError(isEvent);
                    }

                    @Override
                    public void onSuccess(UpTokenBean response) {
                        presenter.onUpTokenReceived(response, isEvent);
                    }
                });
    }

    @Override
    public void submitSignUp(String name, String phone, String sex, String actId) {
        // Activity sign-up posts only name, phone, sex, actId and siteId.
        EasyHttp.post(PracticeUrl.volJoinUrl)
                .params("name", name)
                .params("phone", phone)
                .params("sex", sex)
                .params("actId", actId)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showSubmitResult(null, "提交失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only code 200 counts as success. Every other code gets the same retry
                        // message as a transport failure, with no contract list.
                        ApiResult result = new Gson().fromJson(response, ApiResult.class);
                        if (result.getCode() == 200) {
                            presenter.showSuccess("报名成功！");
                        } else {
                            presenter.showSubmitResult(null, "提交失败，请重新尝试！");
                        }
                    }
                });
    }
}
