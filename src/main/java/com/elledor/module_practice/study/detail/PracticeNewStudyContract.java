/*
 * Declares the three roles of the section news screen. The view displays results. The presenter
 * forwards requests to the model and relays the results back. The model performs two requests in
 * order: first the section lookup, then the paged news.
 */
package com.elledor.module_practice.study.detail;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface PracticeNewStudyContract {
    interface PracticeNewStudyView{
        void showError(String msg, boolean isLoadMore);

        void showNews(List<NewsBean> newsList, boolean isLoadMore);

        void onSectionLoaded(String innerCode);
    }
    interface PracticeNewStudyPresenter{
        void loadSection(String section);

        void showError(String msg, boolean isLoadMore);

        void loadNews(String innerCode, String pageId);

        void showNews(List<NewsBean> newsList, boolean isLoadMore);

        void onSectionLoaded(String innerCode);
    }
    interface PracticeNewStudyModel{
        void loadSectionId(String section);

        void loadNewsList(String innerCode, String pageId);
    }
}
