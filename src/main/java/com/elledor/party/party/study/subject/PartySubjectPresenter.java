/*
 * Relays between the subject view and its model: requests from the view go straight to the model,
 * and the model's results go straight back to the view, with no state beyond the two references.
 */
package com.elledor.party.party.study.subject;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class PartySubjectPresenter implements PartySubjectContract.PartySubjectPresenter {
    private PartySubjectContract.PartySubjectView view;
    private PartySubjectModel model;

    public PartySubjectPresenter(PartySubjectContract.PartySubjectView view) {
        this.view = view;
        // The model is given this presenter so that its network callbacks come back here.
        model = new PartySubjectModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void getCatalogs(String sectionId) {
        model.fetchCatalogs(sectionId);
    }

    @Override
    public void showNews(List<NewsBean> newsBeans) {
        view.showNews(newsBeans);
    }

    @Override
    public void getNews(String subjectId, String pageIndex) {
        model.fetchNews(subjectId, pageIndex);
    }

    @Override
    public void showCatalogs(List<UnionBean> beans) {
        view.showCatalogs(beans);
    }
}
