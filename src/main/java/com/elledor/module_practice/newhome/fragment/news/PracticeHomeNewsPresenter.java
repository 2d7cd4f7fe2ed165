/*
 * Passes load requests from the view to the model it creates, and hands the model's results back
 * to the view unchanged, holding no state beyond those two references.
 */
package com.elledor.module_practice.newhome.fragment.news;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class PracticeHomeNewsPresenter implements PracticeHomeNewsContract.PracticeHomeNewsPresenter {
    private PracticeHomeNewsContract.PracticeHomeNewsView view;
    private PracticeHomeNewsModel model;

    public PracticeHomeNewsPresenter(PracticeHomeNewsContract.PracticeHomeNewsView view) {
        this.view = view;
        // The model gets this presenter so that its callbacks can reach the view.
        model = new PracticeHomeNewsModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadNews(String columnId) {
        model.loadNews(columnId);
    }

    @Override
    public void showNews(List<NewsBean> complexList) {
        view.showNews(complexList);
    }
}
