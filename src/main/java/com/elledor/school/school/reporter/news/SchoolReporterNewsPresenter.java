/*
 * Relays calls in both directions without changing them: loadNews goes to the model, and the
 * model's results go to the view. It creates its own model and passes itself in, so each presenter
 * owns exactly one model, which reports back to it.
 */
package com.elledor.school.school.reporter.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class SchoolReporterNewsPresenter implements SchoolReporterNewsContract.SchoolReporterNewsPresenter {
    private SchoolReporterNewsContract.SchoolReporterNewsView view;
    private SchoolReporterNewsModel model;

    public SchoolReporterNewsPresenter(SchoolReporterNewsContract.SchoolReporterNewsView view) {
        this.view = view;
        this.model = new SchoolReporterNewsModel(this);
    }

    @Override
    public void onLoadFailed(String message, boolean loadMore) {
        view.onLoadFailed(message, loadMore);
    }

    @Override
    public void loadNews(String catalogId, String lastNewsId) {
        model.requestNews(catalogId, lastNewsId);
    }


    @Override
    public void onNewsLoaded(List<NewsBean> newsList, boolean loadMore) {
        view.onNewsLoaded(newsList, loadMore);
    }
}
