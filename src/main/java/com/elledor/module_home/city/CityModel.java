/*
 * Loads the city menu over HTTP for the current site and reports the outcome to the CityPresenter
 * that created this model, using its onDataLoaded and onError methods.
 */
package com.elledor.module_home.city;

import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.CityBean;

public class CityModel implements CityContract.CityModel {

    private CityPresenter presenter;

    public CityModel(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData() {
        // Query parameters come from CommonUtils: tagName is the site name, and siteId is the site
        // id converted to a string.
        EasyHttp.get(HomeUrl.cityMenuUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .execute(new SimpleCallBack<CityBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // An ApiException code of 202 is reported as presenter code 1, which shows
                        // the empty state. Any other failure becomes code 2, which shows an error.
                        if (e.getCode() == 202 || e == null) {
                            presenter.onError(1, "暂无任何数据！");
                        } else {
                            presenter.onError(2, "数据加载出错，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(CityBean data) {
                        // The parsed CityBean is passed to the presenter unchanged.
                        presenter.onDataLoaded(data);
                    }

                });
    }
}
