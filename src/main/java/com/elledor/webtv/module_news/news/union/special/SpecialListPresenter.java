/*
 * Links the view and a model built in the constructor: load requests go to the model, and its
 * results return through showUnionList or showState to the view.
 */
package com.elledor.webtv.module_news.news.union.special;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class SpecialListPresenter implements SpecialListContract.SpecialPresenter {
    private SpecialListContract.SpecialView view;
    private SpecialListModel model;

    public SpecialListPresenter(SpecialListContract.SpecialView view) {
        this.view = view;
        model=new SpecialListModel(this);
    }

    @Override
    public void showState(int type, String msg) {
        // Codes 0, 1 and 2 select network error, parse error and no data. Any other code leaves
        // the view unchanged.
        switch (type){
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showParseError(msg);
                break;
            case 2:
                view.showNoData(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSections(String setions) {
        model.loadSections(setions);
    }

    @Override
    public void showUnionList(List<UnionBean> newsList) {
        view.showUnionList(newsList);
    }
}
