/*
 * Passes topic requests from the fragment to a model it creates and owns, and passes the model's
 * results back to the fragment. The model calls back into this presenter, so the two hold
 * references to each other.
 */
package com.elledor.webtv.module_circle.circle.home;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public class CircleHomePresenter implements CircleHomeContract.CirclePresenter {

    private CircleHomeFragment fragment;
    private CircleHomeModel model;

    public CircleHomePresenter(CircleHomeFragment fragment) {
        this.fragment = fragment;
        this.model = new CircleHomeModel(this);
    }

    @Override
    public void showTopicTags(List<CircleHomeBean.TagList> tagList) {
        fragment.showTopicTags(tagList);
    }

    @Override
    public void reportError(int key, String msg) {
        // Codes 0, 1 and 2 choose the empty, error and network-error views. Any other code is
        // ignored and leaves the view unchanged.
        switch (key) {
            case 0:
                fragment.showEmptyState(msg);
                break;
            case 1:
                fragment.showErrorState(msg);
                break;
            case 2:
                fragment.showNetworkError(msg);
                break;
        }
    }

    @Override
    public void getTopic() {
        model.getTopic();
    }
}
