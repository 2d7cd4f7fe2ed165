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
    private HomeListContract.HomeListModelPresenter presenter;

    public HomeListModelImpl(HomeListContract.HomeListModelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadHome() {
        EasyHttp.n(HomeUrl.homePageUrl)
                .E("tagName", CommonUtils.getInstance().getSiteName())
                .E("siteId", CommonUtils.getInstance().getSiteId() + "")
                .W(new SimpleCallBack<HomeBean>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.onError(1, "");
                    }

                    @Override
                    public void f(HomeBean response) {
                        if (response != null) {
                            Hawk.k("home", response);
                        }
                        presenter.onHomeLoaded(response);
                    }

                });
    }

    @Override
    public void loadAdvs() {
        EasyHttp.n(HomeUrl.advListUrl)
                .E("siteId", "" + CommonUtils.getInstance().getSiteId())
                .W(new SimpleCallBack<List<AdvHomeBean>>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.onAdvLoaded(false, null);
                    }

                    @Override
                    public void f(List<AdvHomeBean> list) {
                        if (list != null && list.size() > 0) {
                            Hawk.k("", list);
                            presenter.onAdvLoaded(true, list);
                        } else {
                            presenter.onAdvLoaded(false, null);
                        }
                    }
                });
    }

    @Override
    public void loadGather(int page, int lastId, String type) {
        String sectionId = CommonUtils.getInstance().getSectionId();
        String tagName = CommonUtils.getInstance().getSiteName();
        String siteId = String.valueOf(CommonUtils.getInstance().getSiteId());

        EasyHttp.n(HomeUrl.polNewsUrl)
                .E("siteId", siteId)
                .E("tagName", tagName)
                .E("", String.valueOf(lastId))
                .E("page", String.valueOf(page))
                .E("sectionId", sectionId)
                .E("type", type)
                .W(new SimpleCallBack<List<GatherBean>>() {
                    @Override
                    public void d(ApiException e) {
                        if (page > 1) {
                            presenter.onError(3, "");
                        } else {
                            presenter.onError(2, "");
                        }
                    }

                    @Override
                    public void f(List<GatherBean> gatherBeans) {
                        if (gatherBeans != null && gatherBeans.size() > 0) {
                            if (lastId == 0 && page == 1) {
                                Hawk.k("gather", gatherBeans);
                            }
                            if (page > 1) {
                                presenter.onGatherLoaded(gatherBeans, true);
                            } else {
                                presenter.onGatherLoaded(gatherBeans, false);
                            }
                        } else {
                            presenter.onError(5, "");
                        }
                    }
                });
    }

    @Override
    public void loadShopping() {
        EasyHttp.n(HomeUrl.appTopUrl)
                .E("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .W(new SimpleCallBack<List<ShoppingListBean>>() {
                    @Override
                    public void d(ApiException e) {
                        presenter.onShoppingLoaded(null);
                    }

                    @Override
                    public void f(List<ShoppingListBean> list) {
                        presenter.onShoppingLoaded(list);
                    }
                });
    }
}
