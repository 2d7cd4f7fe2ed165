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
         * The position is passed back with the results so the view can tell which build config
         * they belong to.
         */
        void showNews(List<NewsBean> news,int position);

        void showCatalog(Catalog catalog,int position);

        void showBuildConfig(List<PartyBuildConfigBean> data);

        void showError(String error);
    }

    interface PartyStudyPresenter {
        void showNews(List<NewsBean> news,int position);

        void showCatalog(Catalog catalog,int position);

        void showBuildConfig(List<PartyBuildConfigBean> data);

        void showError(String error);

        /**
         * Loads the catalog of one build config; position is its index.
         */
        void loadCatalog(String id,int position);

        void loadNews(String id,int position);

        void loadBuildConfig();
    }

    interface PartyStudyModel {
        void loadCatalog(String id,int position);

        void loadNews(String id,int position);

        void loadBuildConfig();
    }
}
