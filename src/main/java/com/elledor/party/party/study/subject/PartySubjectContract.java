/*
 * Declares the three roles of the subject screen: the view renders catalogs, news and errors, the
 * presenter takes requests from the view and results from the model, and the model starts the two
 * network fetches.
 */
package com.elledor.party.party.study.subject;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface PartySubjectContract {
    interface PartySubjectView {
        void showError(String error);

        void showNews(List<NewsBean> newsBeans);

        void showCatalogs(List<UnionBean> beans);
    }

    interface PartySubjectPresenter {
        void showError(String error);

        void getCatalogs(String sectionId);

        void showNews(List<NewsBean> newsBeans);

        void getNews(String subjectId, String pageIndex);

        void showCatalogs(List<UnionBean> beans);
    }

    interface PartySubjectModel {
        void fetchCatalogs(String sectionId);

        void fetchNews(String subjectId, String pageIndex);
    }
}
