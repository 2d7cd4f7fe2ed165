/*
 * Declares the three roles of the section screen. The view triggers loadSections on the presenter,
 * the model performs it, and the model reports back through dispatchMessage or showSections, which
 * the presenter forwards to the view.
 */
package com.elledor.webtv.module_news.news.information.info;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public interface InformationContract {
    interface  InformationPresenter{
        void loadSections(String menuId, String menuType);
        /**
         * The type picks which view error method the presenter calls.
         */
        void dispatchMessage(int type,String msg);
        void showSections(List<SectionBean> sectionList);
    }

    interface  InformationView{
        void showError(String msg);
        void showNetworkError(String msg);
        void showEmpty(String msg);
        void showSections(List<SectionBean> sectionList);
    }

    interface  InformationModel{
        void loadSections(String menuId, String menuType);
    }
}
