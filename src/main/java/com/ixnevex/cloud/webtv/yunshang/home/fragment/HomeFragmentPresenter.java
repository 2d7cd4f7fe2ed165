/*
 * Sits between a view and a HomeFragmentModel, which it creates in its constructor with itself as
 * the callback target. The get calls forward straight to the model. The set calls are the model's
 * callbacks and turn results into view calls, for example hiding a banner or the navigation when
 * its list is null or empty. setError maps a numeric request type to a message, an error page or
 * an empty state.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.HomeFragmentPresenter {

    private HomeFragmentContract.HomeFragmentView mView;
    private HomeFragmentModel mModel;

    public HomeFragmentPresenter(HomeFragmentContract.HomeFragmentView view) {
        this.mView = view;
        mModel = new HomeFragmentModel(this);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    @Override
    public void getAdvData() {
        mModel.getAdvData();
    }

    @Override
    public void setConfig(HomeBean config) {

        // config must be non-null; the model calls this only with non-null data.
        List<HomeBean.TopNews> topNews = config.getTopNews();
        List<HomeBean.SecMenus> menus = config.getSecMenus();
        if (topNews == null || topNews.size() == 0) {
            mView.setBanner(false, null);
        } else {
            mView.setBanner(true, topNews);
        }
        if (menus == null || menus.size() == 0) {
            mView.setNavigation(false, null);
        } else {
            mView.setNavigation(true, menus);
        }
    }

    @Override
    public void setError(int requestType, String message) {
        // Type 1 shows the error page only when no config is cached, and shows the message either
        // way. Types 2, 3 and 4 only show the message, 5 shows the empty state, and any other code
        // does nothing.
        if (requestType == 1) {
            if (!Hawk.contains("home")) {
                mView.showError(message);
            }
            mView.showMessage(message);
        } else if (requestType == 2) {
            mView.showMessage(message);
        } else if (requestType == 3) {
            //新闻上拉加载更多异常
            mView.showMessage(message);
        } else if (requestType == 4) {
            mView.showMessage(message);
        } else if (requestType == 5) {
            mView.showEmpty("无结果！");
        }
    }

    @Override
    public void setAdvBanner(boolean show, List<AdvHomeBean> advList) {
        if (show) {
            mView.setAdvBanner(true, advList);
        } else {
            mView.setAdvBanner(false, null);
        }
    }

    @Override
    public void getGatherData(int page, int lastNewsID, String order) {
        mModel.getGatherData(page, lastNewsID, order);
    }

    @Override
    public void setGatherNews(JsonGather response, boolean isLoadMoreOpeation) {
        // If the view throws while binding, both caches are dropped, so later starts cannot
        // rebuild from them.
        try {
            mView.setGatherNews(response.getData(), isLoadMoreOpeation);
        } catch (Exception e) {
            e.printStackTrace();
            Hawk.delete("home");
            Hawk.delete("gather");
            mView.showMessage("数据加载失败！");
        }
    }

}
