/*
 * Fetches a city's entries over HTTP and reports the outcome to the presenter: a non-empty list is
 * reported as news, and anything else as a load-state flag.
 */
package com.elledor.webtv.module_news.news.jlnews.multi.fragment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.news.JLMultiNewsListBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class JLMultiNewsItemModel implements JLMultiNewsItemContract.JLMultiNewsItemModel {
    private JLMultiNewsItemPresenter presenter;

    JLMultiNewsItemModel(JLMultiNewsItemPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void loadNews(int cityId) {
        // cityId is sent as a string query parameter on NewsUrl.subscribeUrl.
        EasyHttp.get(NewsUrl.subscribeUrl).params("cityId", cityId + "").execute(new SimpleCallBack<List<JLMultiNewsListBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is reported like an empty result (flag 0), and every other error
                // code becomes flag 1.
                if (e.getCode() == 202) {
                    presenter.showLoadState(0);
                } else {
                    presenter.showLoadState(1);
                }
            }

            @Override
            public void onSuccess(List<JLMultiNewsListBean> jlMultiNewsListBeanList) {
                // A null or zero-length success body also counts as empty, so showNews never
                // receives an empty list from here.
                if (jlMultiNewsListBeanList != null && jlMultiNewsListBeanList.size() > 0) {
                    presenter.showNews(jlMultiNewsListBeanList);
                } else {
                    presenter.showLoadState(0);
                }

            }
        });

    }
}
