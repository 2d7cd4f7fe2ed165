/*
 * Issues the page's three HTTP GET requests through EasyHttp, each carrying the site id from
 * CommonUtils. Every reply or failure goes back to the presenter that created this model. The
 * catalog and news calls echo the row position they were given, so the view can store each reply
 * in the right row.
 */
package com.elledor.party.party.study;

import com.elledor.party.common.PartyUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.Catalog;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.PartyBuildConfigBean;

import java.util.List;

public class PartyStudyModel implements PartyStudyContract.PartyStudyModel {
    /**
     * Receives every reply; set once in the constructor.
     */
    private PartyStudyPresenter presenter;

    public PartyStudyModel(PartyStudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadBuildConfig() {
        // Any failure goes to showError without the exception's details, so the view shows the
        // same error state whatever the cause.
        EasyHttp.get(PartyUrl.homeCatalogUrl).params("siteId", "" + CommonUtils.getInstance().getSiteId()).execute(new SimpleCallBack<List<PartyBuildConfigBean>>() {
            @Override
            public void onError(ApiException e) {
                presenter.showError("");
            }

            @Override
            public void onSuccess(List<PartyBuildConfigBean> partyBuildConfigBeans) {
                presenter.showBuildConfig(partyBuildConfigBeans);
            }
        });
    }

    @Override
    public void loadCatalog(String id, final int position) {
        EasyHttp.get(PartyUrl.newsCatalogUrl)
                .params("cataLogId", id)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<Catalog>() {
            @Override
            public void onError(ApiException e) {
                presenter.showError("");
            }

            @Override
            public void onSuccess(Catalog catalog) {
                presenter.showCatalog(catalog, position);
            }
        });
    }

    @Override
    public void loadNews(String id, final int position) {
        EasyHttp.get(PartyUrl.homeNewsUrl)
                .params("InnerCode", id)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("", "0")
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeans) {
                        presenter.showNews(newsBeans, position);
                    }
                });
    }
}
