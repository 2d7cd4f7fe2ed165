/*
 * Loads every practice venue of an institution for the map in one request (street/placeList) and
 * reports the list or a message to the presenter. Code 202, a null list or an empty list all mean
 * there is nothing to plot.
 */
package com.elledor.module_practice.map;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class PracticeMapModel implements PracticeMapContract.PracticeMapModel {
    private PracticeMapPresenter presenter;

    PracticeMapModel(PracticeMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestPractices(String instId) {
        EasyHttp.get(PracticeUrl.streetPlaceListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("instId", instId)
                .execute(new SimpleCallBack<List<PracticeListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.onError("暂无任何阵地！");
                        } else {
                            presenter.onError("获取阵地失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeListBean> list) {
                        if (list != null && list.size() > 0) {
                            presenter.onDataLoaded(list);
                        } else {
                            presenter.onError("暂无任何阵地！");
                        }
                    }
                });
    }
}
