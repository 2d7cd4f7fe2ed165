/*
 * Performs the two GET requests for the subject screen through EasyHttp and hands each parsed
 * result, or a failure, back to the presenter given at construction. Both requests add the site id
 * and the site name from CommonUtils.
 */
package com.elledor.party.party.study.subject;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class PartySubjectModel implements PartySubjectContract.PartySubjectModel {
    private PartySubjectPresenter presenter;

    public PartySubjectModel(PartySubjectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchCatalogs(String sectionId) {
        // Asks for the sub-sections of sectionId; type is fixed to 0 and the section goes in the
        // setions parameter.
        EasyHttp.get(PartyUrl.newsSubSectionUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type", "0")
                .params("setions", sectionId)
                .execute(new SimpleCallBack<List<UnionBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is not passed on, so the view gets no detail about why
                        // the call failed.
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<UnionBean> unionBeans) {
                        presenter.showCatalogs(unionBeans);
                    }
                });
    }

    @Override
    public void fetchNews(String subjectId, String pageIndex) {
        // InnerCode carries the selected catalog and ID the paging cursor from the activity, 0 for
        // the first page.
        EasyHttp.get(PartyUrl.homeNewsUrl)
                .params("InnerCode", subjectId)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("ID", pageIndex)
                .execute(new SimpleCallBack<List<NewsBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeans) {
                        presenter.showNews(newsBeans);
                    }
                });
    }
}
