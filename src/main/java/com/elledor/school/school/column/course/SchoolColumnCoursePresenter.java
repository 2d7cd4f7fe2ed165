/*
 * A thin relay. It creates its own model bound to itself, passes load requests down unchanged and
 * passes results and errors up unchanged to the view. It keeps no paging state; the cursor lives
 * in the activity.
 */
package com.elledor.school.school.column.course;

import com.elledor.webtv.commonlib.entity.school.SchoolCourseListBean;

import java.util.List;

/**
 * @描述 学校课程列表
 */
public class SchoolColumnCoursePresenter implements SchoolColumnCourseContract.SchoolColumnCoursePresenter {
    private SchoolColumnCourseContract.SchoolColumnCourseView view;
    private SchoolColumnCourseModel model;

    public SchoolColumnCoursePresenter(SchoolColumnCourseContract.SchoolColumnCourseView view) {
        this.view = view;
        // The model keeps this presenter as its callback target, so results and errors from its
        // requests return through this object.
        model = new SchoolColumnCourseModel(this);
    }

    @Override
    public void loadCourses(int schoolId, int lastId, int lastViewCount) {
        model.requestCourses(schoolId, lastId, lastViewCount);
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        view.showError(error, isLoadMore);
    }

    @Override
    public void showCourses(List<SchoolCourseListBean> courseList, boolean isLoadMore) {
        view.showCourses(courseList, isLoadMore);
    }
}
