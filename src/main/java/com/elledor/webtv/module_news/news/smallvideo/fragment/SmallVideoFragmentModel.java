/*
 * Fetches one page of news items for a section and reports the result to the presenter, either as
 * a list with an append flag or as a numeric load status. Section "0" queries a fixed group of
 * section ids on one URL; any other section uses its own list URL with 10 items per page. Both
 * branches map results the same way except for the text sent when a later page fails. Page "1"
 * selects the first-load outcomes (empty screen, full error) over the later-page ones (no more,
 * toast).
 */
package com.elledor.webtv.module_news.news.smallvideo.fragment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class SmallVideoFragmentModel implements SmallVideoFragmentContract.SVFragmentModel {
    private SmallVideoFragmentPresenter  presenter;

    public SmallVideoFragmentModel(SmallVideoFragmentPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void requestNews(String sectionId, final String page) {
        // Only the literal "0" selects the combined request; a null sectionId goes to the
        // per-section branch, since equals is called on the literal.
        if ("0".equals(sectionId)) {
            String idStr = "1000010,1000009,1000008,1000007,1000006";
            // This branch sends no number parameter.
            EasyHttp.get(NewsUrl.newNewsUrl)
                    .params("siteId", "142")
                    .params("sectionId", idStr)
                    .params("page",page)
                    .execute(new SimpleCallBack<List<NewsBean>>() {

                        @Override
                        public void onError(ApiException e) {
                            // Status codes sent to the presenter are 2 for an empty first page, 3
                            // for no more, 4 for a first-page failure and 5 for a later-page
                            // failure. Example: page "3" with code 202 sends 3, which only stops
                            // the load-more indicator.
                            if (e.getCode() == 202) {
                                //空内容
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(2,"暂无任何内容！");
                                } else {
                                    presenter.setLoadStatus(3,"no more");
                                }
                            } else {
                                //超时，服务器错误
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(4,"解析出错，加载失败！");
                                } else {
                                    presenter.setLoadStatus(5,"解析出错，加载失败！");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(List<NewsBean> response) {
                            // A null or empty list is handled the same way as code 202.
                            if (response != null && response.size() > 0) {
                                //第一次加载，无下拉加载更多
                                if ("1".equals(page)) {
                                    presenter .onNewsLoaded(response,false);
                                } else {
                                    presenter .onNewsLoaded(response,true);
                                }
                            } else {
                                //数据为空
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(2,"暂无任何内容！");
                                } else {
                                    presenter.setLoadStatus(3,"no more");
                                }
                            }
                        }
                    });
        } else {
            String number = "10";
            EasyHttp.get(NewsUrl.listBySectionUrl)
                    .params("siteId", "142")
                    .params("sectionId",sectionId)
                    .params("page", page)
                    .params("number", number)
                    .execute(new SimpleCallBack<List<NewsBean>>() {

                        @Override
                        public void onError(ApiException e) {
                            if (e.getCode() == 202) {
                                //空内容
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(2,"暂无任何内容！");
                                } else {
                                    presenter.setLoadStatus(3,"no more");
                                }
                            } else {
                                //超时，服务器错误
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(4,"解析出错，加载失败！");
                                } else {
                                    // This is the same status 5 as in the other branch, but with
                                    // the text "error", which the presenter shows as a toast.
                                    presenter.setLoadStatus(5,"error");
                                }
                            }
                        }

                        @Override
                        public void onSuccess(List<NewsBean> response) {
                            if (response != null && response.size() > 0) {
                                //第一次加载，无下拉加载更多
                                if ("1".equals(page)) {
                                    presenter.onNewsLoaded(response,false);
                                } else {
                                    presenter.onNewsLoaded(response,true);
                                }
                            } else {
                                //数据为空
                                if ("1".equals(page)) {
                                    presenter.setLoadStatus(2,"暂无任何内容！");
                                } else {
                                    presenter.setLoadStatus(3,"no more");
                                }
                            }
                        }
                    });
        }
    }
}
