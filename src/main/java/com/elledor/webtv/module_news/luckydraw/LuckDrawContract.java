/*
 * Defines the three roles of the section load. The view asks the presenter, the presenter asks the
 * model, and the model answers through onError or onSectionsLoaded.
 */
package com.elledor.webtv.module_news.luckydraw;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public interface LuckDrawContract {
    interface LuckDrawModel {
        void requestSections(String catalogId, String isHome);
    }

    interface LuckDrawView {
        void showError(String msg);

        void showLoadFailed(String msg);

        void showSections(List<SectionBean> sectionBeans);

        void showDefaultPage();
    }

    interface LuckDrawPresenter {
        void loadSections(String catalogId, String isHome);

        void onError(int error, String msg);

        void onSectionsLoaded(List<SectionBean> sectionBeans);
    }
}
