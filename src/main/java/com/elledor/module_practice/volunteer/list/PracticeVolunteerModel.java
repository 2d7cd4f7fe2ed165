/*
 * Fetches volunteer lists and a volunteer-status check over HTTP with EasyHttp, and reports each
 * outcome back through the presenter. Search requests report to showVolunteers, while the
 * site-wide and organisation lists report to appendVolunteers. Each list call derives isLoadMore
 * from the page string, so only page "1" replaces the list. In the list calls, a server code 202
 * and an empty or null success list both become 暂无任何志愿者！, which the view recognises by its 暂无
 * text; any other error gives a generic failure message.
 */
package com.elledor.module_practice.volunteer.list;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolunteerModel implements PracticeVolunteerContract.PracticeVolunteerModel {
    /**
     * Results are delivered only through this presenter; the model keeps no list state itself.
     */
    private PracticeVolunteerPresenter presenter;

    PracticeVolunteerModel(PracticeVolunteerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void searchVolunteers(String key, String page) {
        // Site-wide keyword search, with the site id read from CommonUtils on each call.
        // isLoadMore is true for any page other than "1", e.g. "3" appends and "1" replaces.
        EasyHttp.get(PracticeUrl.volSearchUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("key", key)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as no results rather than a failure. The view then
                        // shows the empty image on a first page and a no-more toast on later
                        // pages.
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        } else {
                            presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteerBeans) {
                        // An empty page reports the same no-results message as code 202, which is
                        // how load-more learns the list has ended.
                        if (volunteerBeans != null && volunteerBeans.size() > 0) {
                            presenter.showVolunteers(volunteerBeans, !page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        }

                    }
                });
    }

    @Override
    public void loadVolunteersByOrg(String orgId, String page) {
        // Unlike the other requests, the organisation list sends no siteId, only orgId and page.
        EasyHttp.get(PracticeUrl.volByOrgUrl)
                .params("orgId", orgId)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        } else {
                            presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteerBeans) {
                        if (volunteerBeans != null && volunteerBeans.size() > 0) {
                            // Org and site-wide results go to appendVolunteers, which advances
                            // the normal page counter. Search results go to showVolunteers
                            // instead.
                            presenter.appendVolunteers(volunteerBeans, !page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        }

                    }
                });
    }

    @Override
    public void loadSiteVolunteers(String page) {
        // Site list used when the fragment has no orgId. Its results feed the normal page counter
        // through appendVolunteers.
        EasyHttp.get(PracticeUrl.volListBySiteUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        } else {
                            presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteerBeans) {
                        if (volunteerBeans != null && volunteerBeans.size() > 0) {
                            presenter.appendVolunteers(volunteerBeans, !page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        }

                    }
                });
    }

    @Override
    public void checkVolunteer(String phone) {
        // Sent as POST, unlike the list requests. An error reports null, and the view shows the
        // apply bar for a null result.
        EasyHttp.post(PracticeUrl.volIsVolUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeIsVolunteerBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showVolunteerStatus(null);
                    }

                    @Override
                    public void onSuccess(PracticeIsVolunteerBean volunteerBean) {
                        presenter.showVolunteerStatus(volunteerBean);
                    }
                });
    }

    @Override
    public void searchVolunteersInOrg(String key, String page, String orgId) {
        // Search limited to one organisation. It sends siteId as well as orgId and reports the
        // same way as searchVolunteers.
        EasyHttp.get(PracticeUrl.volSearchByOrgUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("key", key)
                .params("page", page)
                .params("orgId", orgId)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        } else {
                            presenter.showMessage("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteerBeans) {
                        if (volunteerBeans != null && volunteerBeans.size() > 0) {
                            presenter.showVolunteers(volunteerBeans, !page.equals("1"));
                        } else {
                            presenter.showMessage("暂无任何志愿者！", !page.equals("1"));
                        }

                    }
                });
    }

}
