/*
 * Relays calls between the vlog view and its model. Load requests from the view are forwarded to a
 * model the presenter creates for itself. The model's results come back through the show and
 * reload methods, which pass them unchanged to the view. No state is kept beyond these two
 * references.
 */
package com.elledor.school.school.center.vlog;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

public class SchoolCenterVlogPresenter implements SchoolCenterVlogContract.SchoolCenterVlogPresenter {
    private SchoolCenterVlogModel model;
    private SchoolCenterVlogContract.SchoolCenterVlogView view;

    public SchoolCenterVlogPresenter(SchoolCenterVlogContract.SchoolCenterVlogView view) {
        this.view = view;
        // The model gets this presenter so its asynchronous callbacks can reach the view through
        // it.
        this.model = new SchoolCenterVlogModel(this);
    }


    @Override
    public void reloadVlogs(String msg) {
        view.reloadVlogs(msg);
    }

    @Override
    public void loadThemes(String username) {
        model.loadThemes(username);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg,isLoadMore);
    }

    @Override
    public void showVlogs(List<SchoolVlogBean> vlogBeans, boolean isLoadMore) {
        view.showVlogs(vlogBeans,isLoadMore);
    }

    @Override
    public void showThemes(List<SchoolThemeBean> list) {
        view.showThemes(list);
    }

    @Override
    public void loadVlogs(String username, int themeId, int lastId) {
        model.loadVlogs(username,themeId,lastId);
    }
}
