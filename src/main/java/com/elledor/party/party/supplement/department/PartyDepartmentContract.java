package com.elledor.party.party.supplement.department;

import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public interface PartyDepartmentContract {

    interface PartyDepartmentPresenter {
        void showError(String msg);

        void loadZones(int level, String keyword);

        void showZones(List<PartyZoneBean> zones);
    }

    interface PartyDepartmentView {
        void showError(String msg);

        void showZones(List<PartyZoneBean> zones);
    }

    interface PartyDepartmentModel {
        void loadZones(int level, String keyword);
    }
}
