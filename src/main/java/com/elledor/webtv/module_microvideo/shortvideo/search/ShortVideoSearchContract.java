/*
 * Declares the three roles of the short video search screen: the view shows hot tag, empty, error
 * and result states, the model runs the hot tag and search requests, and the presenter sits
 * between them.
 */
package com.elledor.webtv.module_microvideo.shortvideo.search;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoSearchBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

public interface ShortVideoSearchContract {
    interface ShortVideoSearchView{
        void showHotTags(List<ShortVideoThemeBean> list);

        void showEmpty(String msg);

        void showError(String msg);

        void showSearchResult(ShortVideoSearchBean result);
    }

    /**
     * Holds both the request methods the view calls and the show methods the model calls back.
     */
    interface ShortVideoSearchPresenter{
        void showHotTags(List<ShortVideoThemeBean> list);

        void showEmpty(String msg);

        void loadHotTags(String activityId);

        void search(String activityId, String keyword, String type);

        void showError(String s);

        void showSearchResult(ShortVideoSearchBean result);
    }


    interface ShortVideoSearchModel{
        void loadHotTags(String activityId);

        void search(String activityId, String keyword, String type);
    }

}
