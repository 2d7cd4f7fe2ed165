/*
 * Declares the three roles of the program screen. The model runs the section and news requests and
 * reports to the presenter, which forwards each result or status to the view.
 */
package com.elledor.webtv.module_news.news.information.program;

import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public interface ProgramContract {

    interface ProgramView {

        void showSections(List<SectionBean> sections);

        void hideNews();

        void showNews(List<NewsBean> newsList);


        void showError(String msg);

        void showNetworkError(String msg);

        void showEmpty(String msg);
    }

    interface ProgramPresenter {

        void showSections(List<SectionBean> sections);

        void hideNews();

        void showNews(List<NewsBean> newsList);

        void showStatus(int type, String msg);


        void fetchNews(String catalogID);

        void fetchSections(String menuId,String menuType);

    }

    /**
     * The model is given only catalog ids or menu values; its results come back through
     * ProgramPresenter, not through the view.
     */
    interface ProgramModel {

        void fetchNews(String catalogID);

        void fetchSections(String menuId,String menuType);

    }

}
