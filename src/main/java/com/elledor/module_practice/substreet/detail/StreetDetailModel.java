/*
 * Fetches a street's detail over HTTP and reports the outcome to StreetDetailPresenter. A parsed
 * PracticeListBean goes to showDetail, and any ApiException becomes one of two fixed messages for
 * showError.
 */
package com.elledor.module_practice.substreet.detail;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

/**
 * 加载部门详情列表
 **/
public class StreetDetailModel implements StreetDetailContract.StreetDetialModel {
    private StreetDetailPresenter presenter;

    StreetDetailModel(StreetDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String streetId) {
        // The street id is sent under the query key instId, together with version 1.
        EasyHttp.get(PracticeUrl.streetDetailUrl)
                .params("instId", streetId)
                .params("version", "1")
                .execute(new SimpleCallBack<PracticeListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets the 暂无 message, which the activity's showError recognises
                        // and shows with an empty-content look; every other failure gets the
                        // generic retry message.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("获取详情失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeListBean dataBean) {
                        presenter.showDetail(dataBean);
                    }
                });
    }
}
