/*
 * Fetches the phone entries for a type id over HTTP and reports back through the presenter, either
 * with the received list or with a fixed error message.
 */
package com.elledor.module_home.city.bestone.ontype;

import com.elledor.module_home.app.HomeApplication;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;

import java.util.List;

/**
 * 便民服务类型数据获取
 *
 */
public class BestoneTypeModel implements BestoneTypeContract.BestoneTypeModel {
    private BestoneTypeContract.BestoneTypePresenter presenter;

    public BestoneTypeModel(BestoneTypeContract.BestoneTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData(String typeId) {
        // Connectivity is checked first; without a network no request is sent, and the error is
        // reported at once.
        if (NetUtil.isNetworkAvailable(HomeApplication.getContext())) {
            EasyHttp.get(HomeUrl.phoneListByTypeUrl)
                    .params("typeId", typeId)
                    .execute(new SimpleCallBack<List<BestoneItemTypeBean>>() {

                        @Override
                        public void onError(ApiException e) {
                            // Every API failure maps to this one message; the exception's own
                            // detail is not passed on.
                            presenter.showError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onSuccess(List<BestoneItemTypeBean> t) {
                            // The list is passed on as received, which may be null or empty; the
                            // view's showList treats both cases as empty.
                            presenter.showList(t);
                        }
                    });
        } else {
            presenter.showError("无网络连接，请检查您的网络...");
        }
    }
}
