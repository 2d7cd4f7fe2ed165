/*
 * Runs the detail screen's four requests and turns each response into a single presenter call. The
 * detail and volunteer requests return typed beans. The like and sign-up requests return the raw
 * response string, which is parsed with Gson into ApiResult, and the decision depends on its code.
 * No state is kept apart from the presenter, so the requests do not depend on each other's order.
 */
package com.elledor.module_practice.activity.detail;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;

public class PracticeActDetailModel implements PracticeActDetailContract.PracticeActDetailModel {

    private PracticeActDetailPresenter presenter;

    PracticeActDetailModel(PracticeActDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void checkVolunteer(String phone) {
        EasyHttp.post(PracticeUrl.volIsVolUrl)
                .params("siteId", ""+CommonUtils.getInstance().getSiteId())
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeIsVolunteerBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed check is reported as a null state, not as a message.
                        presenter.showVolunteerState(null);
                    }

                    @Override
                    public void onSuccess(PracticeIsVolunteerBean isVolunteerBean) {
                        presenter.showVolunteerState(isVolunteerBean);
                    }
                });
    }

    @Override
    public void loadDetail(String actId, String phone) {
        EasyHttp.get(PracticeUrl.actDetailUrl)
                .params("actId", actId)
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeAcitivityBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 means the activity has no content. Any other error gets the
                        // retry text.
                        if (e.getCode() == 202) {
                            presenter.showDetailMessage("暂无任何内容！");
                        } else {
                            presenter.showDetailMessage("获取详情出错，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeAcitivityBean detailBean) {
                        // A success with no body is treated the same as the 202 case.
                        if (detailBean != null) {
                            presenter.showDetail(detailBean);
                        } else {
                            presenter.showDetailMessage("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void likeAct(String actId, String phone) {
        EasyHttp.get(PracticeUrl.actLikeUrl)
                .params("actId", actId)
                .params("phone", phone)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request and a response that is not 200 give slightly different
                        // messages, so the view can tell them apart.
                        presenter.showLikeMessage("点赞失败，请重新尝试！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        // The body comes in as a plain string and is parsed by hand, because the
                        // callback is typed to String.
                        ApiResult apiResult = gson.fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            // For code 200 the new like count is the data field, turned into text
                            // and then parsed as an int.
                            presenter.showLikeCount(Integer.parseInt(apiResult.getData().toString()));
                        } else {
                            presenter.showLikeMessage("点赞出错，请重新尝试！");
                        }
                    }
                });
    }

    @Override
    public void signUp(String actId, String volId) {
        EasyHttp.post(PracticeUrl.volJoinUrl)
                .params("volId", volId)
                .params("actId", actId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every kind of failure, whether the request fails or the code is not 200,
                        // ends as a false result.
                        presenter.showSignUpResult(false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.showSignUpResult(true);
                        } else {
                            presenter.showSignUpResult(false);
                        }
                    }
                });
    }
}
