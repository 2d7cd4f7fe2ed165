/*
 * Declares the view, presenter and model roles for the title-news page. The view has no methods,
 * and the presenter and model share count by news id.
 */
package com.elledor.webtv.module_news.news.titlenews;

public interface TitleNewsContract {

    interface TitleNewsView {
    }

    interface TitleNewsPresenter {
        void count(String id);
    }

    interface TitleNewsModel {
        void count(String newsId);
    }
}
