/*
 * Connects the home-list view to its model. Load requests are forwarded unchanged to a
 * HomeListModelImpl that this presenter creates for itself, and each model callback is translated
 * into view calls. Beyond the view and model references, its only shared state is the Hawk cache:
 * it reads the home entry and clears both cached entries after a gather display failure.
 */
package com.elledor.module_home.home.fragment2.main;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public class HomeListPresenterImpl implements HomeListContract.HomeListViewPresenter, HomeListContract.HomeListModelPresenter {
    private HomeListContract.HomeListModel model;
    private HomeListContract.HomeListView view;

    public HomeListPresenterImpl(HomeListContract.HomeListView view){
        this.model = new HomeListModelImpl(this);
        this.view = view;
    }

    /**
     * Code 1 shows the failure page only when Hawk has no home entry, then shows the error either
     * way. Codes 2 to 4 show only the error, code 5 shows the empty state, and any other code is
     * ignored.
     */
    @Override
    public void onError(int errorCode, String message) {
        if (errorCode == 1) {
            if (!Hawk.contains("home")) {
                view.showHomeFailure(message);
            }
            view.showError(message);
        } else if (errorCode == 2) {
            view.showError(message);
        } else if (errorCode == 3) {
            view.showError(message);
        } else if (errorCode == 4) {
            view.showError(message);
        } else if (errorCode == 5) {
            view.showEmptyState("");
        }
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void loadHome() {
        model.loadHome();
    }

    @Override
    public void loadAdvs() {
        model.loadAdvs();
    }

    @Override
    public void loadGather(int page, int lastId,String type) {
        model.loadGather(page, lastId,type);
    }

    @Override
    public void loadShopping() {
        model.loadShopping();
    }


    @Override
    public void onGatherLoaded(List<GatherBean> gatherBeans, boolean isLoadMore) {
        // If the view throws while rendering, the cached home and gather entries are deleted, so a
        // later start cannot find them in the cache. The exception does not propagate back into
        // the network callback.
        try {
            view.showGather(gatherBeans, isLoadMore);
        }catch (Exception e){
            Hawk.delete("home");
            Hawk.delete("gather");
        }
    }

    @Override
    public void onShoppingLoaded(List<ShoppingListBean> shoppingListBeans) {
        view.showShopping(shoppingListBeans);
    }

    @Override
    public void onAdvLoaded(boolean isLoadSuccess, List<AdvHomeBean> beans) {
        // Normalises the failure case to a null list, whatever list the model passed.
        if (isLoadSuccess) {
            view.showAdvs(true, beans);
        } else {
            view.showAdvs(false, null);
        }
    }

    @Override
    public void onHomeLoaded(HomeBean homeBean) {
        // Each section is judged on its own. For example, empty topNews with two secMenus gives
        // showTopNews(false, null) and then showSecMenus(true, list).
        List<HomeBean.TopNews> topNews = homeBean.getTopNews();
        List<HomeBean.SecMenus> secMenus = homeBean.getSecMenus();

        if (topNews != null && topNews.size() != 0) {
            view.showTopNews(true, topNews);
        } else {
            view.showTopNews(false, null);
        }

        if (secMenus != null && secMenus.size() != 0) {
            view.showSecMenus(true, secMenus);
        } else {
            view.showSecMenus(false, null);
        }
    }
}
