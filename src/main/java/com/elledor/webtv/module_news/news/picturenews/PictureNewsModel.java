/*
 * Builds HTTP GET requests for the picture news screen and turns each answer into one presenter
 * call. Every request carries the site name and site id from the CommonUtils singleton. Article
 * loading also sends the user name, and errors are sorted into the presenter's three error types.
 * Collecting and taking the collect back share one endpoint and differ only in the method
 * parameter. Results arrive asynchronously through EasyHttp callbacks, and the view count's answer
 * is dropped.
 */
package com.elledor.webtv.module_news.news.picturenews;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.PictureBean;
import com.elledor.webtv.module_news.common.NewsUrl;

/**
 * Requests for the picture news screen: the article, its view count, and collecting it. Every
 * outcome goes back through the presenter.
 */
public class PictureNewsModel implements PictureNewsContract.PictureNewsModel {

    /**
     * Receives every callback result. It is set once in the constructor and never replaced, so
     * each request reports to the presenter that created this model.
     */
    private PictureNewsPresenter mPresenter;

    public PictureNewsModel(PictureNewsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getDetail(String newsId) {
        // The user name is read when the request is built, so a login change after this call does
        // not affect a request already in flight.
        String userName = CommonUtils.getInstance().getUserName();
        EasyHttp.get(NewsUrl.imageNewsUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("userName", userName)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("newsId", newsId)
                .execute(new SimpleCallBack<PictureBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network and timeout failures map to type 0, which lets the view show its
                        // no-network page. Code 202 maps to type 2, nothing to show. Any other
                        // code, including parse failures, maps to type 1.
                        if (e.getCode() == ApiException.NETWORK_ERROR || e.getCode() == ApiException.TIMEOUT_ERROR) {
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else if (e.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(PictureBean pictureBean) {
                        // A missing bean or a content list of size 0 both become type 2, so
                        // setDetail only ever receives a bean with at least one content entry.
                        if (pictureBean != null && pictureBean.getContent() != null && pictureBean.getContent().size() > 0) {
                            mPresenter.setDetail(pictureBean);
                        } else {
                            mPresenter.setError(2, "暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void count(String newsId) {
        // Fire-and-forget: the count answer is not shown.
        EasyHttp.get(NewsUrl.newsCountUrl)
                .params("newsId", newsId)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                    }
                });
    }

    @Override
    public void collect(String newsId) {
        // The URL comes from CommonUtils rather than NewsUrl, and the method parameter
        // "collectArticle" selects the action on that endpoint.
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        String username = CommonUtils.getInstance().getUserName();
        EasyHttp.get(url)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "collectArticle")
                .params("userName", username)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", newsId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every failure reports the same message; the exception code is not
                        // inspected here, unlike in getDetail.
                        mPresenter.collectError("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Success is a substring test, so a body such as {"result":"SUCCESS"}
                        // counts because it contains SUCCESS anywhere. Any other body, including
                        // an empty one, goes to collectError.
                        if (response.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollect(String newsId) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        String username = CommonUtils.getInstance().getUserName();
        EasyHttp.get(url)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "deleteCollectArticle")
                .params("userName", username)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", newsId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mPresenter.cancelCollectError("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Success passes no message to the presenter, since onCancelCollectSuccess
                        // takes no argument, while failure passes a retry text.
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
