/*
 * Declares the view, presenter and model roles for the special topic list; both
 * SpecialListActivity and SpecialListFragment implement the view. The presenter both starts
 * section loads and receives their results, with showState carrying a numeric state and a message.
 */
package com.elledor.webtv.module_news.news.union.special;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface SpecialListContract {
    interface SpecialView{
        void showParseError(String message);

        void showNetworkError(String message);

        void showNoData(String message);

        void showUnionList(List<UnionBean> list);
    }

    interface SpecialPresenter{
        void showState(int i, String message);

        void loadSections(String sectionId);

        void showUnionList(List<UnionBean> list);
    }

    interface SpecialModel{
        void loadSections(String sectionId);
    }
}
