/*
 * Requests for the practice home. The menu layout comes first and the home data after it (the view
 * asks for the data once the menu is stored); the volunteer status is asked for on its own. A
 * failed menu or home request, or an empty reply, reaches the view as a message; a failed status
 * check is reported as null, which the view treats as "not a volunteer".
 */
package com.elledor.module_practice.newhome;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeHomeMenuListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeNewHomeBean;

public class PracticeNewHomeModel implements PracticeNewHomeContract.PracticeNewHomeModel {
    /**
     * Callbacks go to this presenter, which creates the model and hands itself in.
     */
    private PracticeNewHomePresenter presenter;

    PracticeNewHomeModel(PracticeNewHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getMenu() {
        // The menu request carries only the site id, with no institution or user.
        EasyHttp.get(PracticeUrl.menuLayoutListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<PracticeHomeMenuListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported as "no content"; any other error code asks the user
                        // to retry.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("获取首页失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeHomeMenuListBean menuList) {
                        // A successful reply with no body is reported as empty instead of being
                        // passed on, so showMenu never receives null.
                        if (menuList != null) {
                            presenter.showMenu(menuList);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void getHomeData(String instId, String phone) {
        // Sends site, institution and phone, and the reply is parsed straight into
        // PracticeNewHomeBean.
        EasyHttp.get(PracticeUrl.insHomeUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("instId", instId)
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeNewHomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("获取首页失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeNewHomeBean home) {
                        // As with the menu, showHome is only reached with a non-null bean.
                        if (home != null) {
                            presenter.showHome(home);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void getVolunteerStatus(String phone) {
        // Unlike the two GETs this is a POST, and its failures never go through showError.
        EasyHttp.post(PracticeUrl.volIsVolUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeIsVolunteerBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any failure, 202 included, becomes null, so the view always gets a
                        // status call and never an error message from this request.
                        presenter.setVolunteerStatus(null);
                    }

                    @Override
                    public void onSuccess(PracticeIsVolunteerBean bean) {
                        // The bean is passed on without the null check that the menu and home
                        // requests make.
                        presenter.setVolunteerStatus(bean);
                    }
                });
    }
}
