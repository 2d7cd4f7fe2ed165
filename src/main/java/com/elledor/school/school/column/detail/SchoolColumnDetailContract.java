/*
 * Declares the model, view and presenter roles of the school detail screen: loading by int id, and
 * returning either an error message or a SchoolDetailBean.
 */
package com.elledor.school.school.column.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolDetailBean;

public interface SchoolColumnDetailContract {
    interface SchoolColumnDetailModel{
        void loadDetail(int id);
    }

    interface SchoolColumnDetailView {
        void showError(String msg);
        void showDetail(SchoolDetailBean detailBean);
    }

    interface SchoolColumnDetailPresenter {
        void loadDetail(int id);
        void showError(String msg);

        void showDetail(SchoolDetailBean detailBean);
    }
}
