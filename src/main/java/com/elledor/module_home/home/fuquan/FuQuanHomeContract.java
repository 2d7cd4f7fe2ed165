/*
 * Declares the model-view-presenter roles for the FuQuan home screen, with the same shape as the
 * home-list contract plus a news channel. A load goes from the view to FuQuanHomePresenter and on
 * to FuQuanHomeModel. The result then comes back through FuQuanHomeModelPresenter to
 * FuQuanHomeView. FuQuanHomePresenter implements both presenter interfaces, so requests and
 * results meet in one object.
 */
package com.elledor.module_home.home.fuquan;

import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.home.NewsBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public interface FuQuanHomeContract {
    interface FuQuanHomeView {
        void showHomeFailure(String message);
        void showEmptyState(String message);
        void showTopNews(boolean isLoadSuccess, List<HomeBean.TopNews> data);
        void showSecMenus(boolean isLoadSuccess, List<HomeBean.SecMenus> data);
        /**
         * Receives null when the news request fails or returns nothing, never an empty list.
         */
        void showNews(List<NewsBean> data);
        void showError(String message);
        void showGather(List<GatherBean> list, boolean isLoadMore);
        void showShopping(List<ShoppingListBean> data);
        void showAdvs(boolean isLoadSuccess, List<AdvHomeBean> data);
    }

    interface FuQuanHomePresenter {
        void loadHome();
        void loadAdvs();
        void loadGather(int page,int lastId,String type);
        void loadShopping();
        /**
         * innerCode is sent to the server as the InnerCode query value.
         */
        void loadNews(int innerCode);
        void onDestroy();
    }

    interface FuQuanHomeModel {
        void loadHome();
        void loadAdvs();
        void loadGather(int page,int lastId,String type);
        void loadShopping();
        void loadNews(int innerCode);
    }

    interface FuQuanHomeModelPresenter {
        /**
         * Uses the model's codes: 1 for home, 2 for the first gather page, 3 for a later gather
         * page, and 5 when nothing was returned.
         */
        void onError(int errorCode,String message);

        void onNewsLoaded(List<NewsBean> list);

        /**
         * isLoadMore is true for any page after the first.
         */
        void onGatherLoaded(List<GatherBean> gatherBeans,boolean isLoadMore);

        void onShoppingLoaded(List<ShoppingListBean> shoppingListBeans);

        void onAdvLoaded(boolean isLoadSuccess, List<AdvHomeBean> beans);

        void onHomeLoaded(HomeBean homeBean);
    }
}
