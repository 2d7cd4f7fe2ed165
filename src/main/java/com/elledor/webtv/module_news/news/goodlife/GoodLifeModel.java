/*
 * Fetches the banner and the news list over HTTP and reports each result back through
 * GoodLifePresenter. loadBanner sends the site id and site name and sends an empty, null or failed
 * result to showLoadError. loadList sends no parameters and maps results to showList or to
 * showFailure codes.
 */
package com.elledor.webtv.module_news.news.goodlife;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

/**
 * 好生活首页model
 */
public class GoodLifeModel implements GoodLifeContract.GoodLifeModel {
    /**
     * Each callback reports back to this presenter, which forwards the result to the view.
     */
    private GoodLifePresenter presenter;

    public GoodLifeModel(GoodLifePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 发送请求加载banner图数据
     *
     */
    @Override
    public void loadBanner() {
        // The site id is turned into a string by concatenation; a null or empty response is
        // treated like a request error, so the banner is hidden in both cases.
        EasyHttp.get(NewsUrl.lifeTopUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showLoadError();
                    }

                    @Override
                    public void onSuccess(List<NewsBean> list) {
                        if (list != null && list.size() > 0) {
                            presenter.showBanner(list);

                        } else {
                            presenter.showLoadError();
                        }
                    }
                });
    }

    /**
     * 发送请求加载新闻列表
     *
     */
    @Override
    public void loadList() {
        EasyHttp.get(NewsUrl.lifeNewsUrl)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 2 falls to the presenter's default branch and becomes
                        // showListError.
                        presenter.showFailure(2, "信息异常，加载出错！");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> list) {
                        // A null or empty list is reported with code 1 and shown through
                        // showListEmpty, not treated as a success.
                        if (list != null && list.size() >= 1) {
                            presenter.showList(list);
                        } else {
                            presenter.showFailure(1, "暂无推荐内容！");
                        }
                    }
                });
    }
}
