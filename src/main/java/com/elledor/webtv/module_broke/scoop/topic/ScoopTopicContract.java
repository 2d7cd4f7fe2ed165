/*
 * Defines the topic list screen's roles: a view showing a loaded page (appended when isLoadMore)
 * or a network-error, empty, error or message state; a model fetching by user name, last id and
 * topic id; and a presenter requesting and delivering pages.
 */
package com.elledor.webtv.module_broke.scoop.topic;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public interface ScoopTopicContract {
    interface ScoopTopicView {
        void showScoopList(List<ScoopListBean> list, boolean isLoadMore);

        void showErrorView(String message);

        void showNoNetworkView(String message);

        void showEmptyView(String message);

        void showMessage(String content);

        void onRefreshFinished(String content);
    }

    interface ScoopTopicModel {
        void fetchScoopList(String userName, String lastId, String id);
    }

    interface ScoopTopicPresenter {
        void requestScoopList(String username, String lastId, String id);

        void showStatus(int code, String message);

        void onListLoaded(List<ScoopListBean> list, boolean isLoadMore);
    }
}
