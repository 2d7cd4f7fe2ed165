/*
 * Defines the city-list roles: the view asks the presenter to loadCities, the model fetches, and
 * showCities or showError carry the result back.
 */
package com.elledor.webtv.module_news.news.jlnews.multi;

import com.elledor.webtv.commonlib.entity.news.JLCityBean;

import java.util.List;

public interface JLMultiNewsContract {
    interface JLMultiNewsView {
        void showCities(List<JLCityBean> list);

        void showError();
    }

    interface JLMultiNewsPresenter {
        void loadCities();

        void showCities(List<JLCityBean> list);

        void showError();

    }

    interface JLMultiNewsModel {
        void loadCities();
    }
}
