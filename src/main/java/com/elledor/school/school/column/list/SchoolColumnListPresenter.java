/*
 * Sits between the fragment and the model: load requests go down to the model, and the list or
 * message that comes back goes up to the view unchanged.
 */
package com.elledor.school.school.column.list;

import com.elledor.webtv.commonlib.entity.school.SchoolListBean;

import java.util.List;

public class SchoolColumnListPresenter implements SchoolColumnListContract.SchoolColumnListPresenter {

    private SchoolColumnListContract.SchoolColumnListView view;
    private SchoolColumnListModel model;

    public SchoolColumnListPresenter(SchoolColumnListContract.SchoolColumnListView view) {
        this.view = view;
        // Each presenter creates its own model and gives it this reference, so the network
        // callbacks report back here.
        this.model = new SchoolColumnListModel(this);
    }

    @Override
    public void loadList(int type, int lastId) {
        model.loadList(type,lastId);
    }

    @Override
    public void showMessage(String message, boolean isLoadMore) {
        view.showMessage(message,isLoadMore);
    }

    @Override
    public void showList(List<SchoolListBean> items, boolean isLoadMore) {
        view.showList(items,isLoadMore);
    }
}
