/*
 * Issues the service-team list requests for the team list screen and sends every answer back to
 * the presenter that owns this model. Each request registers a SimpleCallBack whose two overridden
 * handlers turn the result into exactly one presenter call. A non-empty list goes to showTeams or
 * showAllTeams. An ApiException or an empty list goes to showError. The volunteer check passes its
 * bean, or null, to showVolunteerStatus.
 */
package com.elledor.module_practice.team.list;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

import java.util.List;

public class PracticeTeamListModel implements PracticeTeamListContract.PracticeTeamListModel {
    /**
     * Set once by the constructor; every handler reports through it, and no handler here touches
     * the view.
     */
    private PracticeTeamListPresenter presenter;

    PracticeTeamListModel(PracticeTeamListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void searchTeams(String searchKey, String page) {
        // The site id is turned into a string before it is sent. The page string also decides the
        // append flag in both handlers.
        EasyHttp.get(PracticeUrl.orgSearchUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("name", searchKey)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeTeamBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets the no-teams message and any other code gets the retry
                        // message. In both cases append is true for every page except "1": page
                        // "1" gives false, page "3" gives true.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeTeamBean> practiceTeamBeans) {
                        // A null or empty list is reported as the no-teams message, so showTeams
                        // only ever receives a non-empty list.
                        if (practiceTeamBeans != null && practiceTeamBeans.size() > 0) {
                            presenter.showTeams(practiceTeamBeans, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void loadTeams(String page, String id, boolean isinstitution) {
        // isinstitution picks the institution or the site endpoint, but both requests send insId
        // and siteId whichever is chosen.
        EasyHttp.get(isinstitution ? PracticeUrl.orgListByInsUrl : PracticeUrl.orgListBySiteUrl)
                .params("insId", id)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeTeamBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeTeamBean> practiceTeamBeans) {
                        if (practiceTeamBeans != null && practiceTeamBeans.size() > 0) {
                            // Successful loads go to showAllTeams, whereas searchTeams uses
                            // showTeams.
                            presenter.showAllTeams(practiceTeamBeans, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何服务队！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void loadMyTeams(String volId) {
        EasyHttp.get(PracticeUrl.orgListByVolUrl)
                .params("volId", volId)
                .execute(new SimpleCallBack<List<PracticeTeamBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            // This request has no page, so append is always false and each result
                            // replaces the list.
                            presenter.showError("暂无任何服务队！", false);
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", false);
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeTeamBean> practiceTeamBeans) {
                        if (practiceTeamBeans != null && practiceTeamBeans.size() > 0) {
                            presenter.showAllTeams(practiceTeamBeans, false);
                        } else {
                            presenter.showError("暂无任何服务队！", false);
                        }
                    }
                });
    }

    @Override
    public void checkVolunteer(String phone) {
        EasyHttp.post(PracticeUrl.volIsVolUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeIsVolunteerBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // On the ApiException handler null is passed, so the view must accept a
                        // null status.
                        presenter.showVolunteerStatus(null);
                    }

                    @Override
                    public void onSuccess(PracticeIsVolunteerBean practiceIsVolunteerBean) {
                        presenter.showVolunteerStatus(practiceIsVolunteerBean);
                    }
                });
    }
}
