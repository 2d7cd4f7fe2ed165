/*
 * Declares the view, presenter and model roles for a column's news list: the view asks the
 * presenter to load, the model fetches, and results return through the presenter.
 */
package com.elledor.module_practice.newhome.fragment.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface PracticeHomeNewsContract {
    interface PracticeHomeNewsView {
        void showNews(List<NewsBean> complexList);

        void showError(String error);
    }

    interface PracticeHomeNewsPresenter {
        void loadNews(String columnId);

        void showNews(List<NewsBean> complexList);

        void showError(String error);
    }

    interface PracticeHomeNewsModel {
        void loadNews(String columnId);
    }
}
