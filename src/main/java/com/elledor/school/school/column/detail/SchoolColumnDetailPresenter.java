/*
 * Passes calls between the detail view and its model: loadDetail goes to the model, and the
 * model's results come back through showDetail and showError to the view. The presenter creates
 * its own model and hands it this, so each presenter drives exactly one model.
 */
package com.elledor.school.school.column.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolDetailBean;

public class SchoolColumnDetailPresenter implements SchoolColumnDetailContract.SchoolColumnDetailPresenter {
    private SchoolColumnDetailContract.SchoolColumnDetailView view;
    private SchoolColumnDetailModel model;

    public SchoolColumnDetailPresenter(SchoolColumnDetailContract.SchoolColumnDetailView view) {
        this.view = view;
        this.model = new SchoolColumnDetailModel(this);
    }


    /**
     * 错误信息
     */
    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    /**
     * 获取校园详情
     */
    @Override
    public void loadDetail(int id) {
        model.loadDetail(id);
    }

    /**
     * 展示详情
     */
    @Override
    public void showDetail(SchoolDetailBean schoolDetailBean) {
        view.showDetail(schoolDetailBean);
    }

}
