/*
 * Defines the view, model and presenter roles for loading a menu's sections: the model fetches by
 * menu id and type, and results or error text flow back through the presenter to the view.
 */
package com.elledor.webtv.module_news.news.sunny;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public interface CYSunnyContract {
    interface CYSunnyView {
        void showError(String msg);
        void showSections(List<SectionBean> sectionList);
    }

    interface CYSunnyModel {
        void loadSections(String menuId, String menuType);
    }

    interface CYSunnyPresenter {
        void showError(String msg);
        void loadSections(String menuId, String menuType);
        void showSections(List<SectionBean> sectionList);
    }
}
