/*
 * Fetches one level of departments for the current site, filtered by name, and reports the outcome
 * to the presenter that created it. The request is asynchronous; the result arrives later through
 * the onError or onSuccess callback, which forwards it to the presenter. Nothing is kept between
 * calls, so each load is independent.
 */
package com.elledor.party.party.supplement.department;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;

import java.util.List;

public class PartyDepartmentModel implements PartyDepartmentContract.PartyDepartmentModel {

    private PartyDepartmentPresenter presenter;
    public PartyDepartmentModel(PartyDepartmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadDepartments(final int level, String keyword) {
        // Numbers are sent as strings by concatenation. For example, level 3 becomes the parameter
        // "3", and the keyword goes out unchanged under "name".
        EasyHttp.post(PartyUrl.depListUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("level", "" + level)
                .params("name",keyword)
                .execute(new SimpleCallBack<List<PartyZoneBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is not passed on; the presenter always receives the
                        // same fixed message.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<PartyZoneBean> partyZoneBeans) {
                        // The parsed list is handed over unchanged, and the fragment copies it
                        // into its own list.
                        presenter.showDepartments(partyZoneBeans);
                    }
                });
    }
}
