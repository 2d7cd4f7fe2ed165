/*
 * Relays between CircleMomentFragment and CircleMomentModel: user actions go down to the model
 * unchanged, and the model's async results come back up and are forwarded to the fragment, with
 * numeric load states turned into specific view calls.
 */
package com.elledor.webtv.module_circle.circle.moment;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.List;

public class CircleMomentPresenter implements CircleMomentContract.CircleMomentPresenter {
    private CircleMomentFragment fragment;
    private CircleMomentModel model;

    public CircleMomentPresenter(CircleMomentFragment fragment) {
        this.fragment = fragment;
        // Building the model here also triggers its ARouter injection, so the coin service is
        // ready once the presenter exists.
        model = new CircleMomentModel(this);
    }

    @Override
    public void loadMoments(String circleId, String lastTopicId) {
        model.loadMoments(circleId, lastTopicId);
    }

    @Override
    public void showMoments(List<CircleHomeBean> homeBeans, boolean isAppend) {
        fragment.showMoments(homeBeans, isAppend);
    }

    // Dispatches a load state code to the matching view callback
    @Override
    public void showStatus(int state, String message) {
        // Code 0 shows loading, 2 the empty state, 4 the full error; codes 1 and 5 both end in
        // showLoadMoreError, and 3 ends loading; values outside 0 to 5 are ignored.
        switch (state) {
            case 0:
                fragment.showLoading(message);
                break;
            case 1:
                fragment.showLoadMoreError(message);
                break;
            case 2:
                fragment.showEmpty(message);
                break;
            case 3:
                fragment.hideLoading(message);
                break;
            case 4:
                fragment.showError(message);
                break;
            case 5:
                fragment.showLoadMoreError(message);
                break;
        }
    }

    @Override
    public void addComment(String topicId, String content, String reply) {
        model.addComment(topicId, content, reply);
    }

    @Override
    public void onCommentFailed(String message) {
        fragment.onCommentFailed(message);
    }

    @Override
    public void onCommentSaved(int postId, String publishTime, int reply) {
        fragment.onCommentSaved(postId, publishTime, reply);
    }

    @Override
    public void gainCommentCoin() {
        model.gainCommentCoin();
    }

    @Override
    public void showCoinReward(CoinBean coinBean) {
        fragment.showCoinReward(coinBean);
    }

    /**
     * A failed coin claim is shown by hiding the loading indicator with the error message rather
     * than through a separate error view.
     */
    @Override
    public void onCoinError(String message) {
        fragment.hideLoading(message);
    }
}
