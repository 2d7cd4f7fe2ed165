/*
 * Links a view to a model that it creates itself: requestScoopList goes down to the model, and the
 * model's callbacks come back through showStatus and onListLoaded, which turn them into view
 * calls. Each status code maps to exactly one view method, and LOAD_FAILED_CODE and
 * LOAD_MORE_FAILED_CODE both end in showMessage.
 */
package com.elledor.webtv.module_broke.scoop.topic;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

/**
 * Presenter for the topic list; showStatus turns the model's status codes into view calls.
 */
public class ScoopTopicPresenter implements ScoopTopicContract.ScoopTopicPresenter{

    /**
     * Codes 0 to 5 must stay distinct because showStatus switches on them.
     */
    public static final int EMPTY_TOPIC_CODE = 0;
    public static final int EMPTY_SCOOP_CODE = 2;
    public static final int LOAD_FAILED_CODE = 1;
    public static final int NO_MORE_CODE = 3;
    public static final int NETWORK_ERROR_CODE = 4;
    public static final int LOAD_MORE_FAILED_CODE = 5;

    private ScoopTopicModel model;
    private ScoopTopicContract.ScoopTopicView view;

    public ScoopTopicPresenter(ScoopTopicContract.ScoopTopicView view){
        this.view = view;
        // The model keeps this presenter as its callback target, so each presenter owns exactly
        // one model.
        this.model = new ScoopTopicModel(this);
    }

    @Override
    public void showStatus(int code, String message) {
        // The switch has no default, so a code outside 0 to 5 leaves the view unchanged.
        switch (code){
            // EMPTY_TOPIC_CODE shows the no-network view, not the empty view.
            case EMPTY_TOPIC_CODE:
                view.showNoNetworkView(message);
                break;
            case LOAD_FAILED_CODE:
                view.showMessage(message);
                break;
            case EMPTY_SCOOP_CODE:
                view.showEmptyView(message);
                break;
            case NO_MORE_CODE:
                view.onRefreshFinished(message);
                break;
            case NETWORK_ERROR_CODE:
                view.showErrorView(message);
                break;
            case LOAD_MORE_FAILED_CODE:
                view.showMessage(message);
                break;
        }
    }

    @Override
    public void requestScoopList(String userName, String brokeId, String plateId) {
        model.fetchScoopList(userName, brokeId, plateId);
    }

    @Override
    public void onListLoaded(List<ScoopListBean> list, boolean hasMore) {
        view.showScoopList(list, hasMore);
    }
}
