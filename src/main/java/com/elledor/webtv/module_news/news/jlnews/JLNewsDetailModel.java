/*
 * Requests one subscribed-area article by id, adding the current site id and site name from
 * CommonUtils as extra parameters. Each outcome is reported to the presenter. Server code 202 and
 * a null body both count as "nothing to show" (type 0). Every other error is reported as a failure
 * (type 1).
 */
package com.elledor.webtv.module_news.news.jlnews;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

/**
 * Fetches one subscribed-area article from otherNews/detail.
 */
public class JLNewsDetailModel implements JLNewsDetailContract.JLNewsDetailModel {
    /**
     * The model holds the presenter that created it. The reference runs in both directions, since
     * the presenter also holds this model.
     */
    private final JLNewsDetailPresenter presenter;

    public JLNewsDetailModel(JLNewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDetail(String newsId) {
        EasyHttp.get(NewsUrl.otherDetailUrl)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("newsId", newsId)
                .execute(new SimpleCallBack<NormalNewsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Example: a 202 error shows the empty state with the "no content yet"
                        // text, while a 500 error shows the error state with the load-failed text.
                        if (e.getCode() == 202) {
                            presenter.onLoadFailed(0, "暂无任何内容！");
                        } else {
                            presenter.onLoadFailed(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(NormalNewsBean bean) {
                        // A successful call without a body is treated like code 202, not as an
                        // error.
                        if (bean == null) {
                            presenter.onLoadFailed(0, "暂无任何内容！");
                        } else {
                            presenter.onDetailLoaded(bean);
                        }
                    }
                });
    }
}
