/*
 * Sends one HTTP GET per requested page with the site id, keyword and page number, then routes the
 * reply to the presenter. Any page other than "1" is reported as a load-more, and "1" as a
 * first-page result.
 */
package com.elledor.module_practice.volunteer.newlist.search;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolSearchModel implements PracticeVolSearchContract.PracticeVolSearchModel {
    private PracticeVolSearchPresenter presenter;

    PracticeVolSearchModel(PracticeVolSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSearch(String condition, final String page) {
        EasyHttp.get(PracticeUrl.volSearchUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("key", condition)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated like an empty result and gets the same "none"
                        // message. Every other failure gets a generic retry message.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无相关志愿者！", !page.equals("1"));
                        } else {
                            presenter.showError("查询失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> volunteers) {
                        // A null or empty list becomes an error, so showSearchResult always
                        // receives at least one volunteer. For example, page "3" returning empty
                        // yields showError with isLoadMore true, which the activity shows as an
                        // end-of-list toast.
                        if (volunteers != null && volunteers.size() > 0) {
                            presenter.showSearchResult(volunteers, !page.equals("1"));
                        } else {
                            presenter.showError("暂无相关志愿者！", !page.equals("1"));
                        }
                    }
                });
    }
}
