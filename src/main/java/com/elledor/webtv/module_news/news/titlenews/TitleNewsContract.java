package com.elledor.webtv.module_news.news.titlenews;

public interface TitleNewsContract {

    interface TitleNewsView {
    }

    interface TitleNewsPresenter {
        void loadNews(String id);
    }

    interface TitleNewsModel {
        void loadNews(String newsId);
    }
}
