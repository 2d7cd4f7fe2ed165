package com.elledor.party.party.study;

import com.elledor.webtv.commonlib.entity.act.Catalog;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.PartyBuildConfigBean;

import java.util.List;

/**
 * Contract for the study screen: news, catalog and build configuration loading.
 */
public interface PartyStudyContract {
    interface PartyStudyView {
        /**
         * The page is passed back with the results so the view can tell a first page from an
         * appended one.
         */
        void showNews(List<NewsBean> news,int page);

        void showCatalog(Catalog catalog,int page);

        void showBuildConfig(List<PartyBuildConfigBean> data);

        void showError(String error);
    }

    interface PartyStudyPresenter {
        void showNews(List<NewsBean> news,int page);

        void showCatalog(Catalog catalog,int page);

        void showBuildConfig(List<PartyBuildConfigBean> data);

        void showError(String error);

        /**
         * Loads news for a key at a given page.
         */
        void loadNews(String key,int page);

        void loadCatalog(String id,int page);

        void loadBuildConfig();
    }

    interface PartyStudyModel {
        void loadNews(String key,int page);

        void loadCatalog(String id,int page);

        void loadBuildConfig();
    }
}
