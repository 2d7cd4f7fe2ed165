/*
 * Fetches the category list and keyword search results over HTTP and reports every outcome to the
 * presenter passed in. Both requests send the current site id from CommonUtils, and the search
 * also sends the keyword as content. Each request first checks NetUtil.isNetworkAvailable on the application
 * context; when that check is false, it reports a fixed offline message and sends nothing.
 * Category failures go to showLoadError and search failures go to showError, which keeps the
 * view's two error paths apart.
 */
package com.elledor.module_home.city.bestone;

import com.elledor.module_home.app.HomeApplication;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.elledor.webtv.commonlib.entity.home.BestoneTypeBean;

import java.util.List;

public class BestoneModel implements BestoneContract.BestoneModel {
    private BestoneContract.BestonePresenter presenter;

    public BestoneModel(BestoneContract.BestonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void searchItems(String keyword) {
        // The connectivity check runs before every request; nothing is queued to retry later.
        if (NetUtil.isNetworkAvailable(HomeApplication.getContext())){
            EasyHttp.get(HomeUrl.phoneSearchUrl)
                    .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                    .params("content",keyword)
                    .execute(new SimpleCallBack<List<BestoneItemTypeBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            // The ApiException detail is dropped; the view only ever sees a fixed
                            // message.
                            presenter.showError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onSuccess(List<BestoneItemTypeBean> t) {
                            // The list is forwarded as delivered; the view treats null or empty as
                            // no results.
                            presenter.showSearchResults(t);
                        }
                    });
        }else {
            presenter.showError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void getData() {
        if (NetUtil.isNetworkAvailable(HomeApplication.getContext())){
            EasyHttp.get(HomeUrl.phoneTypeListUrl)
                    .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                    .execute(new SimpleCallBack<List<BestoneTypeBean>>() {
                        @Override
                        public void onError(ApiException e) {
                            // Routed to showLoadError, not showError, so a failed category load
                            // leaves canSearch unchanged.
                            presenter.showLoadError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onSuccess(List<BestoneTypeBean> t) {
                            presenter.showClasses(t);
                        }
                    });
        }else {
            presenter.showLoadError("无网络连接，请检查您的网络...");
        }
    }
}
