/*
 * Relays calls between the activity and the model without changing them. Load requests go to the
 * model it creates in its constructor, and results go back to the activity. It holds the concrete
 * activity, so every model result reaches the activity's callbacks.
 */
package com.elledor.module_practice.study.detail;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class PracticeNewStudyPresenter implements PracticeNewStudyContract.PracticeNewStudyPresenter {

    private PracticeNewStudyActivity view;
    private PracticeNewStudyModel model;

    PracticeNewStudyPresenter(PracticeNewStudyActivity view) {
        this.view = view;
        this.model = new PracticeNewStudyModel(this);
    }

    @Override
    public void loadSection(String section) {
        model.loadSectionId(section);
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        view.showError(msg, isLoadMore);
    }

    @Override
    public void loadNews(String innerCode, String pageId) {
        model.loadNewsList(innerCode, pageId);
    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean isLoadMore) {
        view.showNews(newsList, isLoadMore);
    }

    @Override
    public void onSectionLoaded(String innerCode) {
        view.onSectionLoaded(innerCode);
    }
}
