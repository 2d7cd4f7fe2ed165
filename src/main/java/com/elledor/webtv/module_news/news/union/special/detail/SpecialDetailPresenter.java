/*
 * Relays between SpecialDetailActivity and SpecialDetailModel. Load calls go down to the model,
 * and the model's results come back through showUnionTags, showSpecialDetails and showState,
 * which forward them unchanged to the activity.
 */
package com.elledor.webtv.module_news.news.union.special.detail;

import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class SpecialDetailPresenter implements SpecialDetailContract.SpecialDetailPresenter {
    private SpecialDetailActivity activity;
    private SpecialDetailModel model;

    public SpecialDetailPresenter(SpecialDetailActivity activity) {
        this.activity = activity;
        // The model is built here with this presenter as its callback target, so the two hold
        // references to each other.
        model = new SpecialDetailModel(this);
    }

    @Override
    public void showUnionTags(List<UnionBean> list) {
        activity.showUnionTags(list);
    }

    @Override
    public void showState(int type, String msg) {
        // Page type 0 shows the network-error page, 1 the error page and 2 the empty page; any
        // other value is ignored. The model above only sends 1 or 2.
        switch (type) {
            case 0:
                activity.showNetworkError(msg);
                break;
            case 1:
                activity.showError(msg);
                break;
            case 2:
                activity.showEmpty(msg);
                break;
        }
    }

    @Override
    public void loadUnionNews(String sections) {
        model.loadUnionNews(sections);
    }

    @Override
    public void loadSpecialDetail(String sections) {
        model.loadSpecialDetail(sections);
    }

    @Override
    public void showSpecialDetails(List<SpecialDetailBean> list) {
        activity.showSpecialDetails(list);
    }
}
