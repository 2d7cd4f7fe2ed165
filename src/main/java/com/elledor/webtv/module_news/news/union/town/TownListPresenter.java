/*
 * Relays between the town list fragment and its model: loadList is passed down to the model, and
 * the model's results are passed up to the view, with numeric statuses turned into specific view
 * calls.
 */
package com.elledor.webtv.module_news.news.union.town;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class TownListPresenter implements TownListContract.TownListPresenter {

    private TownListContract.TownListView view;
    private TownListModel model;

    public TownListPresenter(TownListContract.TownListView view) {
        this.view = view;
        // The model is built with this presenter so its callbacks return here. Each presenter owns
        // exactly one model.
        model = new TownListModel(this);
    }



    /**
     * @param status 0 无网络，1 出错，2 无数据
     */
    @Override
    public void showStatus(int status, String msg) {
        // For example, status 2 with "暂无任何内容！" leads to showEmpty. Values outside 0 to 2 match no
        // case and leave the view unchanged.
        switch (status) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showError(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
        }
    }

    @Override
    public void loadList(String setions) {
        model.loadList(setions);
    }

    @Override
    public void showUnions(List<UnionBean> dataList) {
        view.showUnions(dataList);
    }
}
