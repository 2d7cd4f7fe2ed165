/*
 * Sends the home feed's GET requests through EasyHttp, each carrying the current site from
 * CommonUtils, and turns every response into a call on the presenter. Some results are cached in
 * Hawk: the home data under "home" and a fresh first gather page under "gather". The presenter
 * reads "home" when a later home request fails, to decide whether to show the home error.
 */
package com.elledor.module_home.home.fragment;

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

public class HomeFragmentModel implements HomeFragmentContract.HomeFragmentModel {

    private HomeFragmentPresenter presenter;

    public HomeFragmentModel(HomeFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestHomeData() {
        EasyHttp.get(HomeUrl.homePageUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<HomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // 请求失败
                        presenter.onLoadError(1, "");
                    }

                    @Override
                    public void onSuccess(HomeBean homeBean) {
                        // A null body skips caching, so the last good copy stays in Hawk. It is
                        // still passed on, and the presenter hides both sections for it.
                        if (homeBean != null) {
                            Hawk.put("home", homeBean);
                        }
                        presenter.showHomeData(homeBean);
                    }
                });
    }

    @Override
    public void requestAdvList() {
        EasyHttp.get(HomeUrl.advListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<List<AdvHomeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showAdvList(false, null);
                    }

                    @Override
                    public void onSuccess(List<AdvHomeBean> advHomeBean) {
                        // A null or empty list hides the ad area, the same outcome as a failed
                        // request.
                        if (advHomeBean != null && advHomeBean.size() > 0) {
                            Hawk.put("", advHomeBean);
                            presenter.showAdvList(true, advHomeBean);
                        } else {
                            Hawk.delete("");
                            presenter.showAdvList(false, null);
                        }
                    }
                });
    }

    @Override
    public void requestGatherList(final int page, final int lastId, String type) {

        String sectionId = CommonUtils.getInstance().getSectionId();


        EasyHttp.get(HomeUrl.polNewsUrl)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("", String.valueOf(lastId))
                .params("page", String.valueOf(page))
                .params("sectionId", sectionId)
                .params("type", type)
                .execute(new SimpleCallBack<List<GatherBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Example: a failure on page 3 gives flag 3 and a failure on page 1 gives
                        // flag 2. The presenter sends both to showError.
                        if (page > 1) {
                            presenter.onLoadError(3, "");
                        } else {
                            presenter.onLoadError(2, "");
                        }

                    }

                    @Override
                    public void onSuccess(List<GatherBean> abstractGatherIndex) {
                        if (abstractGatherIndex != null && abstractGatherIndex.size() > 0) {
                            // Only a fresh first page replaces the cached "gather" list. Example:
                            // page 1 with lastId 42 is shown as a first page but not cached.
                            if (lastId == 0 && page == 1) {
                                Hawk.put("gather", abstractGatherIndex);
                            }
                            if (page > 1) {
                                presenter.showGatherList(abstractGatherIndex, true);
                            } else {
                                presenter.showGatherList(abstractGatherIndex, false);
                            }
                        } else {
                            // Applies to any page, so an empty page 4 also ends in showEmptyState
                            // rather than an append.
                            presenter.onLoadError(5, "");
                        }
                    }
                });
    }

    @Override
    public void requestShoppingList() {
        EasyHttp.get(HomeUrl.appTopUrl)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .execute(new SimpleCallBack<List<ShoppingListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        e.toString();
                        // A failure passes null, the same value as a null success body, so the
                        // view cannot tell the two apart.
                        presenter.showShoppingList(null);
                    }

                    @Override
                    public void onSuccess(List<ShoppingListBean> shoppingListBeans) {
                        // Passed on unchanged, including null or empty lists.
                        presenter.showShoppingList(shoppingListBeans);
                    }
                });
    }
}
