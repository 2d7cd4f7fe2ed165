/*
 * Connects ProgramFragment's view interface to ProgramModel. Fetch calls pass straight to the
 * model, and the model's results pass straight back to the view. The constructor creates the model
 * with this presenter, so the two hold references to each other for as long as the view keeps the
 * presenter.
 */
package com.elledor.webtv.module_news.news.information.program;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public class ProgramPresenter implements ProgramContract.ProgramPresenter{

    private ProgramContract.ProgramView view;
    private ProgramModel model;
    public ProgramPresenter(ProgramContract.ProgramView view){
        this.view = view;
        model = new ProgramModel(this);
    }

    @Override
    public void showSections(List<SectionBean> sections) {
        view.showSections(sections);
    }

    @Override
    public void hideNews() {
        view.hideNews();
    }

    @Override
    public void showNews(List<NewsBean> newsList) {
        view.showNews(newsList);
    }

    @Override
    public void showStatus(int type, String msg) {
        // Codes 0, 1 and 2 select the no-network, error and empty states; any other code changes
        // nothing on screen.
        switch (type) {
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showError(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
            default:
                break;
        }
    }


    @Override
    public void fetchNews(String catalogID) {
        model.fetchNews(catalogID);
    }

    @Override
    public void fetchSections(String menuId,String menuType) {
        model.fetchSections(menuId,menuType);
    }
}
