/*
 * Splits the activity list into view, presenter and model roles: loadPage passes from presenter to
 * model, and results come back through showList or showError, where isFooter marks a later page.
 */
package com.elledor.school.school.center.activity;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.List;

public interface SchoolCenterActContract {

    interface SchoolCenterActView {
        void showError(String msg, boolean isFooter);

        void showList(List<SchoolReporterActBean> list, boolean isFooter);
    }

    interface SchoolCenterActPresenter {
        void showError(String msg, boolean isFooter);

        void showList(List<SchoolReporterActBean> list, boolean isFooter);

        void loadPage(String username, int lastId);
    }

    interface SchoolCenterActModel {
        void loadPage(String username, int lastId);
    }
}
