/*
 * Fetches one page of news for the current site over HTTP and hands the outcome to its presenter.
 */
package com.elledor.shop.shop.news;

import com.elledor.shop.common.ShopUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopDetailNewsBean;

import java.util.List;

public class ShopNewsListModel implements ShopNewsListContract.ShopNewsListModel {
    private ShopNewsListPresenter presenter;

    public ShopNewsListModel(ShopNewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(int page) {
        // The site id and page number are sent as string parameters of a POST; the result arrives
        // later through the callback, not as a return value.
        EasyHttp.post(ShopUrl.newsListBySiteUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page + "")
                .execute(new SimpleCallBack<List<ShopDetailNewsBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // The exception's detail is dropped; the presenter receives a fixed
                        // message.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<ShopDetailNewsBean> shopDetailNewsBeans) {
                        // The list is passed on as received, even if null or empty; the presenter
                        // decides what empty means.
                        presenter.showNewsList(shopDetailNewsBeans);
                    }
                });
    }
}
