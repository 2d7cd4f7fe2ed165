/*
 * Sits between CircleMomentFragment and CircleMomentModel. Calls from the view go straight to the
 * model, and the model's asynchronous results come back here and are passed on to the fragment.
 * The constructor creates the model around this presenter, so each presenter owns one model and
 * one view. The only logic is setError, which maps the model's numeric flags onto different view
 * methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleMomentPresenter implements CircleMomentContract.CircleMomentPresenter {

    private CircleMomentModel mModel;
    private CircleMomentFragment mView;

    public CircleMomentPresenter(CircleMomentFragment momentFragment) {
        mView = momentFragment;
        mModel = new CircleMomentModel(this);
    }

    @Override
    public void getContent(String userName, String lastTopicId) {
        mModel.getContent(userName, lastTopicId);
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean hasMore) {
        mView.setContent(beanList, hasMore);
    }

    @Override
    public void sendComment(String topic, String content, String dstUsername) {
        mModel.sendComment(topic, content, dstUsername);
    }

    /**
     * Flags 0 to 5 come from CircleMomentModel.getContent: 0 is a first-page network error, 2 an
     * empty feed, 3 the end-of-feed notice and 4 a first-page server code. Flags 1 and 5 are
     * later-page failures and both go to showMessage. Any other value does nothing.
     */
    @Override
    public void setError(int flag, String msg) {
        switch (flag) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void commentSuccess(int postId, String msg, int flag) {
        mView.commentSuccess(postId, msg, flag);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
