/*
 * Issues the home screen's four HTTP GET requests and hands each outcome to the model-facing
 * presenter, never directly to a view. Every request carries the current site's identifiers from
 * CommonUtils. Successful home and first-page gather responses are also written to Hawk, and the
 * presenter later checks the home entry to decide whether cached content exists. Callbacks are
 * asynchronous, so several loads can be in flight at once and their results can arrive in any
 * order.
 */
package com.elledor.module_home.home.fragment2.main;

import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public class HomeListModelImpl implements HomeListContract.HomeListModel {
    /**
     * Set once in the constructor and dereferenced in every callback without a check, so it must
     * be non-null.
     */
    private HomeListContract.HomeListModelPresenter presenter;

    public HomeListModelImpl(HomeListContract.HomeListModelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadHome() {
        // Fetches the header data. A failure reports code 1, and the presenter then shows a
        // failure page only when no cached home exists.
        EasyHttp.get(HomeUrl.homePageUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<HomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onError(1, "");
                    }

                    @Override
                    public void onSuccess(HomeBean response) {
                        // Only a non-null body is cached, but onHomeLoaded is called either way,
                        // so the receiver also sees a null response.
                        if (response != null) {
                            Hawk.put("home", response);
                        }
                        presenter.onHomeLoaded(response);
                    }

                });
    }

    @Override
    public void loadAdvs() {
        // Fetches the site's advertisements. Failures and empty results are both reported as
        // (false, null), so the receiver never gets an empty list.
        EasyHttp.get(HomeUrl.advListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<AdvHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onAdvLoaded(false, null);
                    }

                    @Override
                    public void onSuccess(List<AdvHomeBean> list) {
                        // An empty list is treated like an error instead of being passed through.
                        if (list != null && list.size() > 0) {
                            Hawk.put("", list);
                            presenter.onAdvLoaded(true, list);
                        } else {
                            presenter.onAdvLoaded(false, null);
                        }
                    }
                });
    }

    @Override
    public void loadGather(int page, int lastId, String type) {
        // Site and section values are read fresh on each call, so switching site between pages
        // changes the query.
        String sectionId = CommonUtils.getInstance().getSectionId();
        String tagName = CommonUtils.getInstance().getSiteName();
        String siteId = String.valueOf(CommonUtils.getInstance().getSiteId());

        EasyHttp.get(HomeUrl.polNewsUrl)
                .params("siteId", siteId)
                .params("tagName", tagName)
                .params("", String.valueOf(lastId))
                .params("page", String.valueOf(page))
                .params("sectionId", sectionId)
                .params("type", type)
                .execute(new SimpleCallBack<List<GatherBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The failure code depends on the page. Page 2 or later reports 3, and
                        // page 1 or lower reports 2, so the receiver can tell a failed load-more
                        // from a failed first load.
                        if (page > 1) {
                            presenter.onError(3, "");
                        } else {
                            presenter.onError(2, "");
                        }
                    }

                    @Override
                    public void onSuccess(List<GatherBean> gatherBeans) {
                        if (gatherBeans != null && gatherBeans.size() > 0) {
                            // Only the opening page of a fresh list is cached. For example, page 1
                            // with lastId 0 is stored, while page 1 with lastId 57, or page 2, is
                            // not.
                            if (lastId == 0 && page == 1) {
                                Hawk.put("gather", gatherBeans);
                            }
                            // isLoadMore is derived from page alone: page 3 gives true (append),
                            // and page 1 gives false (replace).
                            if (page > 1) {
                                presenter.onGatherLoaded(gatherBeans, true);
                            } else {
                                presenter.onGatherLoaded(gatherBeans, false);
                            }
                        } else {
                            // A null or empty page becomes code 5, which the presenter turns into
                            // the empty state on any page, including the end of a longer list.
                            presenter.onError(5, "");
                        }
                    }
                });
    }

    @Override
    public void loadShopping() {
        // Results pass through unfiltered and errors become null, so the receiver must handle both
        // a null and an empty list.
        EasyHttp.get(HomeUrl.appTopUrl)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .execute(new SimpleCallBack<List<ShoppingListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onShoppingLoaded(null);
                    }

                    @Override
                    public void onSuccess(List<ShoppingListBean> list) {
                        presenter.onShoppingLoaded(list);
                    }
                });
    }
}
