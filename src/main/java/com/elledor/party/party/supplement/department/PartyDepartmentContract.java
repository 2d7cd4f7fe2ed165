/*
 * Splits the department list into three roles: the view shows a list or an error, the model runs
 * the load, and the presenter passes loads down and results up. That is why the presenter repeats
 * the view's two methods next to the model's one.
 */
package com.elledor.party.party.supplement.department;

import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public interface PartyDepartmentContract {

    interface PartyDepartmentPresenter {
        void showError(String msg);

        void loadDepartments(int level, String keyword);

        void showDepartments(List<PartyZoneBean> zones);
    }

    interface PartyDepartmentView {
        void showError(String msg);

        void showDepartments(List<PartyZoneBean> zones);
    }

    interface PartyDepartmentModel {
        void loadDepartments(int level, String keyword);
    }
}
