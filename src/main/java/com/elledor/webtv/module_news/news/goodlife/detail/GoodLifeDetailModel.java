/*
 * Performs the two network requests for the detail screen and reports back only through the
 * presenter passed to its constructor. requestDetail sends the bean or a numeric status to that
 * presenter, while recordHit is fire-and-forget and ignores both outcomes.
 */
package com.elledor.webtv.module_news.news.goodlife.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

public class GoodLifeDetailModel implements GoodLifeDetailContract.GoodLifeDetailModel {

    private GoodLifeDetailPresenter presenter;

    public GoodLifeDetailModel(GoodLifeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestDetail(String id) {
        // The current user name is sent as userName together with the news id.
        String mobile = CommonUtils.getInstance().getUserName();
        EasyHttp.get(NewsUrl.shopNewsDetailUrl)
                .params("userName", mobile)
                .params("newsId", id)
                .execute(new SimpleCallBack<NormalNewsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // An ApiException with code 202 reaches the presenter as status 2, which
                        // the presenter routes to the view's showEmpty; every other failure goes
                        // as status 1 to showError.
                        if (e.getCode() == 202) {
                            presenter.showStatus(2, "暂无任何内容！");
                        } else {
                            presenter.showStatus(1, "数据解析异常，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(NormalNewsBean normalNewsBean) {
                        presenter.showNewsDetail(normalNewsBean);
                    }
                });
    }

    @Override
    public void recordHit(String newsId) {
        // tagName is always "hsh" and siteId is always the fixed value 142; both callbacks are
        // empty, so a failed hit never affects the screen.
        EasyHttp.get(NewsUrl.newsCountUrl)
                .params("newsId", newsId)
                .params("tagName", "hsh")
                .params("siteId", String.valueOf(142))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }
}
