/*
 * Declares the three roles of the course-detail screen: a model that loads by id, a presenter that
 * starts loads and relays results, and a view that shows a detail or an error.
 */
package com.elledor.school.school.column.course.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolCourseDetailBean;

public interface SchoolColumnCourseDetailContract {
    interface SchoolColumnCourseDetailModel {
        void loadDetail(int id);
    }

    /**
     * Repeats the view's two callbacks so the model can report to the presenter through the same
     * method names.
     */
    interface SchoolColumnCourseDetailPresenter {
        void showCourseDetail(SchoolCourseDetailBean data);

        void showError(String message);

        void loadDetail(int id);
    }

    interface SchoolColumnCourseDetailView {
        void showCourseDetail(SchoolCourseDetailBean data);

        void showError(String message);
    }
}
