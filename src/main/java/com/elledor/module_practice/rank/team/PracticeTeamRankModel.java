/*
 * Fetches one page of team rankings and reports the outcome to the presenter. The type selects the
 * endpoint, and the site id comes from CommonUtils. Every callback marks the result as load-more
 * whenever the requested page was not "1".
 */
package com.elledor.module_practice.rank.team;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

import java.util.List;

public class PracticeTeamRankModel implements PracticeTeamRankContract.PracticeTeamRankModel {
    private PracticeTeamRankPresenter presenter;

    PracticeTeamRankModel(PracticeTeamRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPage(final String page, int type) {
        String url="";
        switch (type){
            case 1:
                url = PracticeUrl.orgListByActTimeUrl;
                break;
            case 2:
                url = PracticeUrl.orgListByActNumsUrl;
                break;
            case 3:
                url = PracticeUrl.orgListBySiteAltUrl;
                break;
        }
        EasyHttp.get(url)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeTeamBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // API code 202 is given the same "no teams" text as an empty list, so the
                        // activity shows its empty icon; any other error gets a generic retry
                        // message.
                        if (e.getCode() == 202) {
                            presenter.showLoadError("暂无任何服务队！", !page.equals("1"));
                        } else {
                            presenter.showLoadError("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeTeamBean> teams) {
                        // A null or empty list becomes the "no teams" error, so showList never
                        // receives an empty page; on a later page this only ends the load-more.
                        if (teams != null && teams.size() > 0) {
                            presenter.showList(teams, !page.equals("1"));
                        } else {
                            presenter.showLoadError("暂无任何服务队！", !page.equals("1"));
                        }
                    }
                });
    }
}
