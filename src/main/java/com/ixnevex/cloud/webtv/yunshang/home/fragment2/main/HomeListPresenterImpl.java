/*
 * Mediates between the home list view and its model. The view-side methods forward requests to the
 * HomeListModelImpl created with this presenter, and the model-side methods turn its results into
 * view calls. Both model and view are cleared by onDestroy, so requests and replies are only
 * handled before that. Error handling depends on the Hawk cache: a config failure replaces the
 * page only when no config is cached, and a failure while showing news deletes that cache.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public class HomeListPresenterImpl implements HomeListContract.HomeListViewPresenter, HomeListContract.HomeListModelPresenter {

    private HomeListContract.HomeListView homeListView;
    private HomeListContract.HomeListModel model = new HomeListModelImpl(this);

    public HomeListPresenterImpl(HomeListContract.HomeListView homeListView) {
        this.homeListView = homeListView;
    }

    @Override
    public void getConfig() {
        model.getConfig();
    }

    @Override
    public void getAdvData() {
        model.getAdvData();
    }

    @Override
    public void onDestroy() {
        model = null;
        homeListView = null;
    }

    @Override
    public void getGatherData(int page, int lastNewsId, String orderType) {
        model.getGatherData(page, lastNewsId, orderType);
    }

    @Override
    public void setError(int type, String message) {
        // Type 1 shows the full error only when no config is cached, and shows the message in both
        // cases; types 2 to 4 show only the message; type 5 ignores the message and shows a fixed
        // empty text; any other type does nothing.
        if (type == 1) {
            if (!Hawk.contains("home")) {
                homeListView.showError(message);
            }
            homeListView.showMessage(message);
        } else if (type == 2) {
            homeListView.showMessage(message);
        } else if (type == 3) {
            homeListView.showMessage(message);
        } else if (type == 4) {
            homeListView.showMessage(message);
        } else if (type == 5) {
            homeListView.showEmpty("无结果！");
        }
    }

    @Override
    public void setConfig(HomeBean bean) {
        List<HomeBean.TopNews> topNews = bean.getTopNews();
        List<HomeBean.SecMenus> secMenus = bean.getSecMenus();
        // A null or empty list hides the section by passing false and null rather than the list.
        if (topNews != null && topNews.size() != 0) {
            homeListView.setBanner(true, topNews);
        } else {
            homeListView.setBanner(false, null);
        }
        if (secMenus != null && secMenus.size() != 0) {
            homeListView.setNavigation(true, secMenus);
        } else {
            homeListView.setNavigation(false, null);
        }
    }

    @Override
    public void setAdvBanner(boolean haveData, List<AdvHomeBean> data) {
        if (haveData) {
            homeListView.setAdvBanner(true, data);
        } else {
            homeListView.setAdvBanner(false, null);
        }
    }

    @Override
    public void setGatherNews(JsonGather gather, boolean loadMore) {
        // If the view throws while taking the items, the cached config is deleted, so the next
        // config failure shows the full error.
        try {
            homeListView.setGatherNews(gather.getData(), loadMore);
        } catch (Exception e) {
            //数据异常时清除首页缓存
            Hawk.delete("home");
        }
    }
}
