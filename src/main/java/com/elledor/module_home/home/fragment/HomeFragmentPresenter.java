/*
 * Mediates between the home fragment view and a HomeFragmentModel it creates for itself. Request
 * methods pass straight down to the model. Callbacks come back to onLoadError and the show
 * methods, which turn missing or empty data into hide flags or error states before calling the
 * view. Hawk is read to decide on the home error and cleared when the gather list fails to
 * display.
 */
package com.elledor.module_home.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.HomeFragmentPresenter {
    private HomeFragmentContract.HomeFragmentView view;
    private HomeFragmentModel model;

    public HomeFragmentPresenter(HomeFragmentContract.HomeFragmentView view) {
        this.view = view;
        this.model = new HomeFragmentModel(this);
    }

    @Override
    public void onLoadError(int flag, String msg) {
        // Flag 1 calls showHomeError only when "home" was never cached, then calls showError in
        // every case. Flags 2 to 4 only call showError, flag 5 shows the empty state, and any
        // other value does nothing.
        if (flag == 1) {
            if (!Hawk.contains("home")) {
                view.showHomeError(msg);
            }
            view.showError(msg);
        } else if (flag == 2) {
            view.showError(msg);
        } else if (flag == 3) {
            view.showError(msg);
        } else if (flag == 4) {
            view.showError(msg);
        } else if (flag == 5) {
            view.showEmptyState("");
        }
    }

    @Override
    public void requestHomeData() {
        model.requestHomeData();
    }

    @Override
    public void requestAdvList() {
        model.requestAdvList();
    }

    @Override
    public void requestGatherList(int page, int lastId, String type) {
        model.requestGatherList(page, lastId, type);
    }

    @Override
    public void requestShoppingList() {
        model.requestShoppingList();
    }

    @Override
    public void showGatherList(List<GatherBean> list, boolean isLoadMore) {
        // If the view throws while showing the list, both cached "home" and "gather" are removed
        // so the cached data is not reused. The exception is swallowed here, so the caller sees no
        // failure.
        try {
            view.showGatherList(list, isLoadMore);
        }catch (Exception e){
            Hawk.delete("home");
            Hawk.delete("gather");
        }

    }

    @Override
    public void showShoppingList(List<ShoppingListBean> list) {
        view.showShoppingList(list);
    }

    @Override
    public void showAdvList(boolean ifShow, List<AdvHomeBean> list) {
        // When the flag is false, any list is dropped, so the view always receives null alongside
        // false.
        if (ifShow) {
            view.showAdvList(true, list);
        } else {
            view.showAdvList(false, null);
        }
    }

    @Override
    public void showHomeData(HomeBean homeBean) {
        // A null homeBean is treated as empty and hides both sections. Example: 3 top news and an
        // empty secMenus list give showTopNews(true, list) and showSecMenus(false, null).
        List<HomeBean.TopNews> topNews = homeBean != null ? homeBean.getTopNews() : null;
        List<HomeBean.SecMenus> secMenus = homeBean != null ? homeBean.getSecMenus() : null;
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
