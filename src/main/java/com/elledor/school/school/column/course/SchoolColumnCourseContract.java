/*
 * Declares the three roles of the school course list. The view shows results, the model issues the
 * request, and the presenter relays between them. isLoadMore tells the view whether to append to
 * the list or replace it.
 */
package com.elledor.school.school.column.course;

import com.elledor.webtv.commonlib.entity.school.SchoolCourseListBean;

import java.util.List;

/**
 * @描述 学校课程列表
 */
public interface SchoolColumnCourseContract {

    interface SchoolColumnCourseModel {
        void requestCourses(int schoolId, int lastId, int lastViewCount);
    }

    interface SchoolColumnCourseView {
        void showError(String error, boolean isLoadMore);

        void showCourses(List<SchoolCourseListBean> courseList, boolean isLoadMore);
    }

    interface SchoolColumnCoursePresenter {
        void loadCourses(int schoolId, int lastId, int lastViewCount);

        void showError(String error, boolean isLoadMore);

        void showCourses(List<SchoolCourseListBean> courseList, boolean isLoadMore);
    }
}
