/*
 * Sits between ScoopHomeFragment and ScoopHomeModel. Load requests pass straight to the model, and
 * the model's results come back here to be forwarded to the fragment. Error callbacks carry an
 * integer type that the two switches turn into a particular view call, with several types sharing
 * one outcome.
 */
package com.elledor.webtv.module_broke.scoop;

import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public class ScoopHomePresenter implements ScoopHomeContract.ScoopHomePresenter {
    private ScoopHomeFragment view;
    private ScoopHomeModel model;

    /**
     * Creates its own model and passes itself in, so each presenter has exactly one model and
     * answers exactly one fragment.
     */
    ScoopHomePresenter(ScoopHomeFragment view) {
        this.view = view;
        model = new ScoopHomeModel(this);
    }

    @Override
    public void showTopics(List<ScoopTopicBean> topicList) {
        view.showTopics(topicList);
    }

    @Override
    public void showScoopListError(int type, String msg) {
        // Types 0, 1, 4 and 5 all show a toast. Type 2 becomes showLoadMoreEmpty with true and
        // type 3 with false. Any other value is ignored.
        switch (type) {
            case 0:
                view.showToast(msg);
                break;
            case 1:
                view.showToast(msg);
                break;
            case 2:
                view.showLoadMoreEmpty(msg, true);
                break;
            case 3:
                view.showLoadMoreEmpty(msg, false);
                break;
            case 4:
                view.showToast(msg);
                break;
            case 5:
                view.showToast(msg);
                break;
        }
    }

    @Override
    public void showTopicError(int type, String msg) {
        // Types 2 and 3 both show empty scoops, and 1 and 5 both show load failed. Type 0 shows
        // empty topics and 4 a network error. Other values do nothing.
        switch (type) {
            case 0:
                view.showEmptyTopics(msg);
                break;
            case 1:
                view.showLoadFailed(msg);
                break;
            case 2:
                view.showEmptyScoops(msg);
                break;
            case 3:
                view.showEmptyScoops(msg);
                break;
            case 4:
                view.showNetworkError(msg);
                break;
            case 5:
                view.showLoadFailed(msg);
                break;
        }
    }

    @Override
    public void loadPlates(boolean isLoadMore) {
        model.loadPlates(isLoadMore);
    }

    @Override
    public void loadScoops(String userName, String plateId, String brokeId) {
        model.loadScoops(userName, plateId, brokeId);
    }

    @Override
    public void showScoops(List<ScoopListBean> scoopList, boolean isLoadMore) {
        view.showScoops(scoopList, isLoadMore);
    }
}
