/*
 * Relays between view and model: loadSections goes straight to the model, and the model's
 * callbacks become view calls.
 */
package com.elledor.webtv.module_news.luckydraw;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public class LuckDrawPresenter implements LuckDrawContract.LuckDrawPresenter {
    private LuckDrawContract.LuckDrawView view;
    private LuckDrawModel model;

    public LuckDrawPresenter(LuckDrawContract.LuckDrawView view) {
        this.view = view;
        // The model keeps this presenter to call back, so every result reaches the view given
        // here.
        model = new LuckDrawModel(this);
    }

    @Override
    public void loadSections(String catalogId, String isHome) {
        model.requestSections(catalogId, isHome);
    }

    @Override
    public void onError(int error, String msg) {
        // Code 0 shows a load failure, code 2 the default page, and anything else an error; for
        // example, the model's 1 ends in showError.
        switch (error) {
            case 0:
                view.showLoadFailed(msg);
                break;
            case 2:
                view.showDefaultPage();
                break;
            default:
                view.showError(msg);
                break;
        }
    }

    @Override
    public void onSectionsLoaded(List<SectionBean> sectionBeans) {
        view.showSections(sectionBeans);
    }
}
