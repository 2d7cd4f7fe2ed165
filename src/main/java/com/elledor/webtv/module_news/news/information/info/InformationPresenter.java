/*
 * Sits between InformationActivity and InformationModel. The constructor builds its own model, and
 * the view passes load requests through it. The presenter turns the model's numbered messages into
 * calls on the view.
 */
package com.elledor.webtv.module_news.news.information.info;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public class InformationPresenter implements InformationContract.InformationPresenter {
    private InformationModel model;
    private InformationActivity view;

    public InformationPresenter(InformationActivity view) {
        this.view = view;
        model = new InformationModel(this);
    }

    @Override
    public void loadSections(String menuId, String menuType) {
        model.loadSections(menuId,menuType);
    }

    @Override
    public void dispatchMessage(int type, String msg) {
        // Type 0 goes to showNetworkError, type 1 to showError and type 2 to showEmpty. Any other
        // number is dropped without changing the view.
        switch (type){
            case 0:
                view.showNetworkError(msg);
                break;
            case 1:
                view.showError(msg);
                break;
            case 2:
                view.showEmpty(msg);
                break;
        }
    }

    @Override
    public void showSections(List<SectionBean> sectionList) {
        view.showSections(sectionList);
    }
}
