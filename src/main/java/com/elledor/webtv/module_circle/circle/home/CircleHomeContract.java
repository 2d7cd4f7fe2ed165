/*
 * Defines the view, model and presenter roles of the topic-tag screen: getTopic starts a load, and
 * results reach the view as tags or as an empty, error or network-error state.
 */
package com.elledor.webtv.module_circle.circle.home;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public interface CircleHomeContract {
    interface CircleView {
        void showEmptyState(String message);

        void showErrorState(String message);

        void showTopicTags(List<CircleHomeBean.TagList> topicList);

        void showNetworkError(String message);
    }

    interface CircleModel {
        void getTopic();
    }

    interface CirclePresenter {
        void showTopicTags(List<CircleHomeBean.TagList> list);

        void reportError(int code, String message);

        void getTopic();
    }
}
