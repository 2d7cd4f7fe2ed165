/*
 * Groups the town list's three roles. The view shows one of four outcomes, while the model and the
 * presenter both load by channelId, which callers supply as the section id.
 */
package com.elledor.webtv.module_news.news.union.town;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface TownListContract {

    interface TownListView {
        void showError(String msg);

        void showNetworkError(String msg);

        void showEmpty(String msg);

        void showUnions(List<UnionBean> list);
    }

    interface TownListModel {
        void loadList(String channelId);
    }

    interface TownListPresenter {
        void showStatus(int status, String msg);

        void loadList(String channelId);

        void showUnions(List<UnionBean> list);
    }
}
