/*
 * Declares the three roles of the study screen. The model issues the two network requests, the
 * presenter relays requests down and results or error messages up, and the view renders them.
 */
package com.elledor.module_practice.study;

import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface PracticeStudyContract {

    interface PracticeStudyModel{
        void loadUnions(String parentId, boolean isNew);

        /**
         * fodder is the comma-joined list of union ids built in the view's showUnions.
         */
        void loadSpecials(String fodder);
    }

    interface PracticeStudyPresenter{
        void onUnionsLoaded(List<UnionBean> unions);

        void onError(String message);

        void loadSpecials(String fodder);

        void loadUnions(String parentId,boolean isNew);

        void onSpecialsLoaded(List<SpecialDetailBean> specials);
    }

    interface PracticeStudyView{
        void showUnions(List<UnionBean> unions);

        void showError(String error);

        void showSpecials(List<SpecialDetailBean> specials);
    }
}
