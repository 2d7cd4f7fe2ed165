/*
 * Declares the three roles of a city-filtered list screen: the model loads by city id, the
 * presenter relays the result, and the view renders it.
 */
package com.elledor.webtv.module_news.news.jlnews.multi.fragment;

import com.elledor.webtv.commonlib.entity.news.JLMultiNewsListBean;

import java.util.List;

public interface JLMultiNewsItemContract {

    interface JLMultiNewsItemView{
        void showNews(List<JLMultiNewsListBean> newsList);
        /**
         * Flag 0 means an empty result and any other value means a failed load, as the model sends
         * it and the fragment reads it.
         */
        void showLoadState(int state);
    }

    interface JLMultiNewsItemModel{
        void loadNews(int cityId);
    }

    interface JLMultiNewsItemPresenter{
        void showNews(List<JLMultiNewsListBean> newsList);
        void loadNews(int cityId);
        void showLoadState(int state);
    }

}
