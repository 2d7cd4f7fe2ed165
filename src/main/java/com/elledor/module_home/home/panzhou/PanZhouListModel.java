/*
 * Sends the list screen's three GET requests through EasyHttp and reports every outcome to the
 * presenter, turning failures and empty results into numeric showError codes. Successful home data
 * and the first page of gathered items are also cached with Hawk, and each successful ad load
 * rewrites the ad cache. These caches let the presenter fall back to stored data. The requests are
 * asynchronous, so their callbacks can arrive in any order.
 */
package com.elledor.module_home.home.panzhou;

import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public class PanZhouListModel implements PanZhouListContract.PanZhouListModel {
    private PanZhouListPresenter presenter;

    public PanZhouListModel(PanZhouListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadHome() {
        EasyHttp
                .get(HomeUrl.homePageUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<HomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 1 lets the presenter fall back to cached home data; the exception's
                        // details are dropped.
                        presenter.showError(1, "");
                    }

                    @Override
                    public void onSuccess(HomeBean result) {
                        // Only non-null results are cached, but showHome is still called with a
                        // null result.
                        if (result != null) {
                            // 存储home菜单数据
                            Hawk.put("home", result);
                        }
                        presenter.showHome(result);
                    }


                });
    }

    @Override
    public void loadAdv() {
        EasyHttp
                .get(HomeUrl.advListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<AdvHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request leaves the cached ads in place and sends null to the
                        // view.
                        presenter.showAdv(null);
                    }

                    @Override
                    public void onSuccess(List<AdvHomeBean> result) {
                        // A non-empty list replaces the cached ads, while an empty or null one
                        // deletes the same key so stale ads are not kept. In that case the view
                        // gets null rather than an empty list.
                        if (result != null && result.size() > 0) {
                            Hawk.put("", result);
                            presenter.showAdv(result);
                        } else {
                            Hawk.delete("");
                            presenter.showAdv(null);
                        }
                    }


                });
    }

    @Override
    public void loadGather(final int page, final int lastId, String type) {

        String sectionId= CommonUtils.getInstance().getSectionId();
        String tagName= CommonUtils.getInstance().getSiteName();
        String siteId=String.valueOf( CommonUtils.getInstance().getSiteId());
        EasyHttp
                .get(HomeUrl.polNewsUrl)
                .params("siteId", siteId)
                .params("tagName",tagName)
                .params("", String.valueOf(lastId))
                .params("page", String.valueOf(page))
                .params("sectionId", sectionId)
                .params("type", type)
                .execute(new SimpleCallBack<List<GatherBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure on page 2 reports code 3 (load-more error), while a failure on
                        // page 1 reports code 2.
                        if (page > 1) {
                            presenter.showError(3, "");
                        } else {
                            presenter.showError(2, "");
                        }
                    }

                    @Override
                    public void onSuccess(List<GatherBean> result) {
                        if (result != null && result.size() > 0) {
                            // Only the fresh first page (page 1 with lastId 0) is cached, so later
                            // pages never overwrite it.
                            if (lastId == 0 && page == 1) {
                                Hawk.put("gather", result);
                            }
                            // Page 2 or later arrives with isLoadMore true, so it is added to the
                            // list; page 1 replaces it.
                            if (page > 1) {
                                presenter.showGathers(result, true);
                            } else {
                                presenter.showGathers(result, false);
                            }
                        } else {
                            // An empty result maps to code 5 on any page, including a load-more
                            // that found nothing further.
                            presenter.showError(5, "");
                        }
                    }


                });
    }
}
