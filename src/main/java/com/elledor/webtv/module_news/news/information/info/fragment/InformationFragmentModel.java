/*
 * Makes three independent GET requests for one section: the news page, the list adverts and the
 * top-article count. Each callback reports to InformationFragmentPresenter. News results become
 * either a list flagged as first page or load-more, or a numbered message. Adverts and the
 * top-article count use their own callbacks, so their failures never touch the news state.
 */
package com.elledor.webtv.module_news.news.information.info.fragment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragmentModel implements InformationFragmentContract.InformationFragmentModel {
    private InformationFragmentPresenter presenter;

    public InformationFragmentModel(InformationFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNews(String innerCode, String id) {
        EasyHttp.get(NewsUrl.homeNewsUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("InnerCode", innerCode)
                .params("ID", id)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The id "0" or "1" marks a first page. There, code 202 sends type 2 and
                        // other errors send type 3. For any other id, 202 sends type 4, meaning no
                        // more, and other errors send type 5. For example, id "25" with code 202
                        // reaches showNoMore.
                        if ("0".equals(id)||"1".equals(id)) {
                            if (e.getCode() == 202) {
                                presenter.dispatchMessage(2, "暂无内容！");
                            } else {
                                presenter.dispatchMessage(3, "解析出错，加载失败！");
                            }
                        } else {
                            if (e.getCode() == 202) {
                                presenter.dispatchMessage(4, "no more");
                            } else {
                                presenter.dispatchMessage(5, "解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeans) {
                        // The same first-page test sets the loadMore flag. A non-empty list for id
                        // "1" is shown with false, and for id "25" with true. An empty list
                        // becomes type 2 or type 4 in the same way as on the error path.
                        if ("0".equals(id)||"1".equals(id)) {
                            if (newsBeans != null && newsBeans.size() > 0) {
                                presenter.showNews(newsBeans, false);
                            } else {
                                presenter.dispatchMessage(2, "暂无内容！");
                            }
                        } else {
                            if (newsBeans != null && newsBeans.size() > 0) {
                                presenter.showNews(newsBeans, true);
                            } else {
                                presenter.dispatchMessage(4, "no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void loadAdvs(String catalogId) {
        EasyHttp.get(NewsUrl.getListAdvUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("catalogId", catalogId)
                .execute(new SimpleCallBack<List<AdvHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Advert errors and an empty advert list both end in showAdvMessage, just
                        // with different text, so the news list is unaffected.
                        presenter.showAdvMessage("广告数据解析失败！");
                    }

                    @Override
                    public void onSuccess(List<AdvHomeBean> advHomeBeans) {
                        if (advHomeBeans != null && advHomeBeans.size() > 0) {
                            presenter.showAdvs(advHomeBeans);
                        } else {
                            presenter.showAdvMessage("无广告！");
                        }
                    }
                });
    }

    @Override
    public void loadTopArticle(String catalogId) {
        // The request goes to the site's generic code URL, and the method parameter selects
        // queryTopArticle.
        EasyHttp.get(CommonUtils.getInstance().getHttpCodeUrl())
                .params("method", "queryTopArticle")
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("catalogID", catalogId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showTopArticleError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The count arrives as text under "returnMeg" and is turned into an
                            // int. For example, "3" calls showTopArticle(3). A body that is not
                            // valid JSON goes to showTopArticleError.
                            JSONObject object = new JSONObject(s);
                            String returnMeg = object.optString("returnMeg");
                            int resultQty = Integer.valueOf(returnMeg);
                            presenter.showTopArticle(resultQty);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            presenter.showTopArticleError();
                        }
                    }
                });
    }
}
