/*
 * Passes load requests from the view to the model, and the model's results back to the view
 * unchanged. It holds one model, which it creates itself.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class ClassicHomeNewsPresenter implements ClassicHomeNewsContract.ClassicHomeNewsPresenter {

    private ClassicHomeNewsContract.ClassicHomeNewsView view;
    private ClassicHomeNewsModel model;

    public ClassicHomeNewsPresenter(ClassicHomeNewsContract.ClassicHomeNewsView view) {
        this.view = view;
        // The model receives this presenter so its network callbacks can reach the view.
        model = new ClassicHomeNewsModel(this);
    }

    @Override
    public void showError(String error, boolean isMore) {
        view.showError(error, isMore);
    }

    @Override
    public void loadNews(String innerCode,String newsId) {
        model.loadNews(innerCode,newsId);
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean isMore) {
        view.showNews(newsList, isMore);
    }
}
