/*
 * Relays between view and model. loadDetail passes the id to the model, and the model's
 * showCourseDetail and showError callbacks are forwarded to the view unchanged.
 */
package com.elledor.school.school.column.course.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolCourseDetailBean;

public class SchoolColumnCourseDetailPresenter implements SchoolColumnCourseDetailContract.SchoolColumnCourseDetailPresenter {

    private SchoolColumnCourseDetailContract.SchoolColumnCourseDetailView view;
    private SchoolColumnCourseDetailModel model;

    public SchoolColumnCourseDetailPresenter(SchoolColumnCourseDetailContract.SchoolColumnCourseDetailView view) {
        this.view = view;
        // Each presenter owns one model, built with this presenter so its callbacks come back
        // here.
        model = new SchoolColumnCourseDetailModel(this);
    }


    @Override
    public void showCourseDetail(SchoolCourseDetailBean data) {
        view.showCourseDetail(data);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void loadDetail(int id) {
        model.loadDetail(id);
    }
}
