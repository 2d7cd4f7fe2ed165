/*
 * Relays between the list view and its model. Load calls go to a model created with this presenter
 * as its callback target, and results come back through the show methods directly to the view.
 * showError holds the only logic, turning the model's numeric codes into view states.
 */
package com.elledor.module_home.home.panzhou;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;

import java.util.List;

public class PanZhouListPresenter implements PanZhouListContract.PanZhouListPresenter {
    private PanZhouListContract.PanZhouListView view;
    private PanZhouListModel model;

    public PanZhouListPresenter(PanZhouListContract.PanZhouListView view) {
        this.view = view;
        model = new PanZhouListModel(this);
    }


    @Override
    public void showAdv(List<AdvHomeBean> result) {
        view.showAdv(result);
    }

    @Override
    public void showError(int type, String msg) {
        // With home data cached, code 1 shows the cached home and then the load error; without a
        // cache it calls showHomeError and then showLoadError. Codes 2, 3 and 4 only show the load
        // error, code 5 shows the empty state with an empty message, and any other code does
        // nothing.
        if (type == 1) {
            if (Hawk.contains("home")){
                showHome((HomeBean) Hawk.get("home"));
            } else {
                view.showHomeError(msg);
            }
            view.showLoadError(msg);
        } else if (type == 2) {
            view.showLoadError(msg);
        } else if (type == 3) {
            view.showLoadError(msg);
        } else if (type == 4) {
            view.showLoadError(msg);
        } else if (type == 5) {
            view.showEmpty("");
        }
    }

    @Override
    public void loadHome() {
        model.loadHome();
    }

    @Override
    public void loadAdv() {
        model.loadAdv();
    }

    @Override
    public void loadGather(int page, int lastId, String type) {
        model.loadGather(page, lastId, type);
    }

    @Override
    public void showGathers(List<GatherBean> result, boolean isLoadMore) {
        view.showGathers(result, isLoadMore);
    }

    @Override
    public void showHome(HomeBean result) {
        view.showHome(result);
    }
}
