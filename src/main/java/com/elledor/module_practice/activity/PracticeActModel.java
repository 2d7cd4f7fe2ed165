/*
 * Loads practice activity lists in three ways: by organisation, by a status filter with a keyword,
 * or by institution. Each method posts its query to its own PracticeUrl endpoint and passes the
 * outcome to the presenter. Every callback decides isLoadMore the same way: any page other than
 * "1" counts as loading more. For example, page "1" gives false and page "3" gives true. An error
 * code of 202, a null list or an empty list all give "暂无任何内容！", and any other error gives the
 * retry message. page must not be null, because the callbacks call page.equals.
 */
package com.elledor.module_practice.activity;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public class PracticeActModel implements PracticeActContract.PracticeActModel {
    /**
     * Every result goes back through this presenter. It is set once, by the presenter that creates
     * this model.
     */
    private PracticeActPresenter presenter;

    PracticeActModel(PracticeActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadActivitiesByOrg(String id, final String page) {
        EasyHttp.get(PracticeUrl.actListByOrgUrl)
                .params("orgId", id)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error code of 202 is treated as an empty result, not as a failed
                        // request.
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        } else {
                            presenter.showMessage("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeanList) {
                        // A null or empty list is shown as "no content" instead of passing an
                        // empty list to the view.
                        if (practiceAcitivityBeanList != null && practiceAcitivityBeanList.size() > 0) {
                            presenter.showActivities(practiceAcitivityBeanList,!page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void loadActivitiesByFilter(final String page, String status, String key,String matchType) {
        EasyHttp.get(PracticeUrl.actListByStatusUrl)
                .params("siteId", ""+ CommonUtils.getInstance().getSiteId())
                .params("status", status)
                .params("page", page)
                .params("type", matchType)
                .params("key", key)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        } else {
                            presenter.showMessage("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeanList) {
                        if (practiceAcitivityBeanList != null && practiceAcitivityBeanList.size() > 0) {
                            presenter.showActivities(practiceAcitivityBeanList,!page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void loadActivitiesByInstitution(String id, final String page,String phone) {
        EasyHttp.get(PracticeUrl.actListUrl)
                .params("instId", id)
                .params("page", page)
                .params("phone",phone)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        } else {
                            presenter.showMessage("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeanList) {
                        if (practiceAcitivityBeanList != null && practiceAcitivityBeanList.size() > 0) {
                            presenter.showActivities(practiceAcitivityBeanList,!page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }

}
