/*
 * Requests one page of orders over HTTP, either by volunteer id or by phone, and reports the
 * outcome to the presenter. Both requests map results the same way. A non-empty list is a success,
 * while a null or empty list and error code 202 give the "暂无" empty message. Other errors give a
 * generic message. The load-more flag comes from the page string alone: any page other than "1"
 * counts as load-more.
 */
package com.elledor.module_practice.order.mine;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderBean;

import java.util.List;

/**
 * 描述：我的点单模型层
 */

public class PracticeOrderMineModel implements PracticeOrderMineContract.PracticeOrderMineModel {
    private PracticeOrderMinePresenter presenter;

    PracticeOrderMineModel(PracticeOrderMinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchVolunteerOrders(String volunteerId, final String page) {
        EasyHttp.get(PracticeUrl.orderListUrl)
                .params("volId", volunteerId)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeOrderBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as an empty result, so the activity shows its
                        // empty-content image instead of the error one.
                        if (e.getCode() == 202) {
                            presenter.onLoadError("暂无任何点单内容！", !page.equals("1"));
                        } else {
                            presenter.onLoadError("获取出错，请稍后再试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeOrderBean> objectBaseApi) {
                        // An empty page is reported as an error. E.g. page "3" returning [] calls
                        // onLoadError with load-more true, so the activity keeps its list and
                        // pageIndex stays 3.
                        if (objectBaseApi != null && objectBaseApi.size() > 0) {
                            presenter.onLoadSuccess(objectBaseApi, !page.equals("1"));
                        } else {
                            presenter.onLoadError("暂无任何点单内容！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void fetchPhoneOrders(String userName, final String page) {
        EasyHttp.get(PracticeUrl.orderListByMassUrl)
                .params("phone", userName)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeOrderBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.onLoadError("暂无任何点单内容！", !page.equals("1"));
                        } else {
                            presenter.onLoadError("获取出错，请稍后再试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeOrderBean> objectBaseApi) {
                        if (objectBaseApi != null && objectBaseApi.size() > 0) {
                            presenter.onLoadSuccess(objectBaseApi, !page.equals("1"));
                        } else {
                            presenter.onLoadError("暂无任何点单内容！", !page.equals("1"));
                        }
                    }
                });
    }
}
