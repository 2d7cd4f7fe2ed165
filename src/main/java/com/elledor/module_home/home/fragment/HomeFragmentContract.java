/*
 * Declares the home feed's roles. The view asks the presenter for data, the presenter hands each
 * request to the model, and the model's network callbacks come back to the presenter's show
 * methods and onLoadError, which decide what the view displays.
 */
package com.elledor.module_home.home.fragment;

import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public interface HomeFragmentContract {
    interface HomeFragmentView {
        void showError(String msg);

        void showEmptyState(String msg);

        void showHomeError(String message);

        /**
         * The presenter always pairs a false ifShow with a null list, so check the flag before the
         * list.
         */
        void showTopNews(boolean ifShow, List<HomeBean.TopNews> topNews);

        void showSecMenus(boolean ifShow, List<HomeBean.SecMenus> secMenus);

        /**
         * isLoadMore is true for page 2 and later and false for the first page.
         */
        void showGatherList(List<GatherBean> list, boolean isLoadMore);

        void showShoppingList(List<ShoppingListBean> list);

        void showAdvList(boolean ifShow, List<AdvHomeBean> list);

    }

    interface HomeFragmentPresenter {

        /**
         * flag picks the failure: 1 is home data, 2 is the first gather page, 3 is a later gather
         * page, and 5 is an empty gather result.
         */
        void onLoadError(int flag, String msg);

        void requestHomeData();

        /**
         * page starts at 1. page 1 with lastId 0 marks a fresh load, whose result is also cached.
         */
        void requestGatherList(final int page, int lastId, String type);

        void requestShoppingList();

        void requestAdvList();

        void showGatherList(List<GatherBean> list, boolean isLoadMore);

        void showHomeData(HomeBean homeBean);

        void showShoppingList(List<ShoppingListBean> list);

        void showAdvList(boolean ifShow, List<AdvHomeBean> list);

    }


    interface HomeFragmentModel {
        void requestHomeData();

        void requestGatherList(final int page, int lastId, String type);

        void requestShoppingList();

        void requestAdvList();

    }
}
