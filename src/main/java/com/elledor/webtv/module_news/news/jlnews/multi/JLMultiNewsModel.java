/*
 * Fetches the city list with a GET to NewsUrl.getAreaUrl and hands the parsed list, or a failure,
 * back to the presenter that created it.
 */
package com.elledor.webtv.module_news.news.jlnews.multi;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.news.JLCityBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class JLMultiNewsModel implements JLMultiNewsContract.JLMultiNewsModel {
    /**
     * This is the back-reference passed in by the presenter's constructor; every outcome goes
     * through it, never straight to a view.
     */
    private JLMultiNewsPresenter presenter;

    JLMultiNewsModel(JLMultiNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCities() {
        // loadCities returns at once, and the outcome arrives later through onError or onSuccess.
        EasyHttp.get(NewsUrl.getAreaUrl)
                .execute(new SimpleCallBack<List<JLCityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception is dropped, so the view learns only that loading failed.
                        presenter.showError();
                    }

                    @Override
                    public void onSuccess(List<JLCityBean> list) {
                        presenter.showCities(list);
                    }
                });
    }
}
