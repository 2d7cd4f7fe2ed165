/*
 * Sits between the topic detail view and its model. It creates the model with itself as the
 * callback target, forwards the view's requests to it, and relays each model result to the
 * matching view method. The only logic is showStatus, which turns numeric status codes into view
 * calls.
 */
package com.elledor.webtv.module_circle.circle.topicdetail;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {

    private TopicDetailContract.TopicDetailView view;
    private TopicDetailModel model;

    public TopicDetailPresenter(TopicDetailContract.TopicDetailView view) {
        this.view = view;
        // The model constructor runs ARouter injection, so creating the presenter is what wires up
        // the integral service.
        model = new TopicDetailModel(this);
    }

    @Override
    public void showTip(String msg) {
        view.showTip(msg);
    }

    @Override
    public void showLoadError(String error) {
        view.showLoadError(error);
    }

    @Override
    public void onCommentSuccess(int code, String msg, int flag) {
        view.onCommentSuccess(code, msg, flag);
    }

    @Override
    public void gainCommentCoin() {
        model.gainCommentCoin();
    }

    /**
     * Codes map as follows: 0 network error, 1 and 5 both load-more error, 2 no data, 3 load-more
     * end, and 4 refresh error. Any other code is ignored. The model above only sends 3, 4 and 5.
     */
    @Override
    public void showStatus(int code, String error) {
        switch (code) {
            case 0: {
                view.showNetworkError(error);
                break;
            }
            case 1: {
                view.onLoadMoreError(error);
                break;
            }
            case 2: {
                view.showNoDataState(error);
                break;
            }
            case 3: {
                view.onLoadMoreEnd(error);
                break;
            }
            case 4: {
                view.onRefreshError(error);
                break;
            }
            case 5: {
                view.onLoadMoreError(error);
                break;
            }
            default: {

            }
        }
    }

    @Override
    public void loadPostPage(String tagId, String pageNum) {
        model.loadPostPage(tagId, pageNum);
    }

    @Override
    public void submitComment(String topicId, String content, String reply) {
        model.submitComment(topicId, content, reply);
    }

    @Override
    public void loadTagDetail(String tagId) {
        model.loadTagDetail(tagId);
    }

    @Override
    public void onPostsLoaded(List<CircleHomeBean> circleBeans, boolean loadMore) {
        view.onPostsLoaded(circleBeans, loadMore);
    }

    @Override
    public void onCommentError(String error) {
        view.onCommentError(error);
    }

    @Override
    public void onCommentCoinReward(CoinBean coinBean) {
        view.onCommentCoinReward(coinBean);
    }

    @Override
    public void onTagLoaded(CircleHomeBean.TagList tagBean) {
        view.onTagLoaded(tagBean);
    }
}
