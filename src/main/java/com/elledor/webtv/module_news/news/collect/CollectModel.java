/*
 * Makes the two network calls behind the collection list and reports every outcome through
 * CollectPresenter. A load sends the tag, site, user name and paging ID. The ID "0" marks a first
 * page, and both success and failure are sorted by it so the view can tell a refresh from a
 * load-more. A delete calls the service URL with method deleteCollectArticle and, if the reply
 * contains SUCCESS, asks for a full reload.
 */
package com.elledor.webtv.module_news.news.collect;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class CollectModel implements CollectContract.CollectModel {

    /**
     * Set once in the constructor; every callback below reports through it.
     */
    private CollectPresenter presenter;

    public CollectModel(CollectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadCollectList(final String lastNewsId) {
        String commonUrl = NewsUrl.collectNewsUrl;
        String userName = CommonUtils.getInstance().getUserName();
        EasyHttp.get(commonUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("ID", lastNewsId)
                .params("userName", userName)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        //202代表无内容
                        if (e.getCode() == 202) {
                            //需要区分刷新还是加载更多
                            if ("0".equals(lastNewsId)) {
                                // Code 202 on a first page means there are no collections, so
                                // state 2 shows the empty state.
                                presenter.showStateMessage(2, "暂无收藏，快去收藏吧！");
                            } else {
                                // Code 202 on a later page means the end has been reached, so
                                // state 3 leaves the list as it is.
                                presenter.showStateMessage(3, "no more");
                            }
                        } else {
                            if ("0".equals(lastNewsId)) {
                                // For other failures, state 4 puts the error state over a first
                                // page, while state 5 only shows a message above rows already
                                // loaded.
                                presenter.showStateMessage(4, "解析出错，加载失败！");
                            } else {
                                presenter.showStateMessage(5, "解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsDataInfo) {
                        if ("0".equals(lastNewsId)) {
                            // A null or empty first page is treated as having no collections, the
                            // same as code 202.
                            if (newsDataInfo != null && newsDataInfo.size() > 0) {
                                presenter.showNewsList(newsDataInfo, false);
                            } else {
                                presenter.showStateMessage(2, "暂无收藏，快去收藏吧！");
                            }
                        } else {
                            // A non-empty later page is appended; a null or empty one is reported
                            // as the end, as with 202.
                            if (newsDataInfo != null && newsDataInfo.size() > 0) {
                                presenter.showNewsList(newsDataInfo, true);
                            } else {
                                presenter.showStateMessage(3, "no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void deleteCollect(String newsId) {
        String commonUrl = CommonUtils.getInstance().getHttpCodeUrl();
        String userName = CommonUtils.getInstance().getUserName();
        // Uses the general service URL rather than the list URL, and sends the row's news ID as
        // articleID.
        EasyHttp.get(commonUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "deleteCollectArticle")
                .params("userName", userName)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", newsId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showToast("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Success is judged only by the reply text containing SUCCESS. Any other
                        // reply, like a network error, ends in a toast and the list is not
                        // reloaded.
                        if (s.contains("SUCCESS")) {
                            presenter.reloadCollection();
                        } else {
                            presenter.showToast("取消失败，请稍后重试！");
                        }
                    }
                });
    }
}
