/*
 * Passes requests from the circle-detail activity to the model and passes each result back to the
 * activity. The constructor creates the model with this presenter, so the model's callbacks always
 * return here. The request methods simply delegate, while setError and checkResult turn a numeric
 * type into the matching view call.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.CircleDetailPresenter {

    /**
     * Created in the constructor and never replaced, so every request goes through the same model.
     */
    private CircleDetailModel mModel;
    /**
     * The activity that receives every result; callbacks arrive here even after a request was sent
     * from an earlier state.
     */
    private CircleDetailActivity mView;

    public CircleDetailPresenter(CircleDetailActivity view) {
        this.mView = view;
        mModel = new CircleDetailModel(this);
    }

    @Override
    public void getDetail(String topicId) {
        mModel.getDetail(topicId);
    }

    @Override
    public void getComment(String topicId, String lastPostId) {
        mModel.getComment(topicId, lastPostId);
    }

    @Override
    public void doFollow(String dstUsername) {
        mModel.doFollow(dstUsername);
    }

    @Override
    public void doLove(String topicId) {
        mModel.doLove(topicId);
    }

    @Override
    public void undoLove(String topicId) {
        mModel.undoLove(topicId);
    }

    @Override
    public void setComment(List<CircleHomeBean.PostList> data) {
        mView.setComment(data);
    }

    @Override
    public void setDetail(CircleHomeBean data) {
        mView.setDetail(data);
    }

    /**
     * Type 0 is a network failure, 1 a server error for the topic and 2 a comment-list error; any
     * other type is ignored and nothing reaches the view.
     */
    @Override
    public void setError(int type, String msg) {
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setCommentError(msg);
                break;
        }
    }

    @Override
    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void doLoveSuccess() {
        mView.doLoveSuccess();
    }

    @Override
    public void doLoveError(String msg) {
        mView.doLoveError(msg);
    }

    @Override
    public void undoLoveSuccess() {
        mView.undoLoveSuccess();
    }

    @Override
    public void undoLoveError(String msg) {
        mView.undoLoveError(msg);
    }

    @Override
    public void sendMessage(String topicId, String content, String reply) {
        mModel.sendMessage(topicId, content, reply);
    }

    /**
     * type is passed on unchanged: 1 means a reply was sent, 0 a top-level comment.
     */
    @Override
    public void commentSuccess(String msg, int type) {
        mView.commentSuccess(msg, type);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }

    @Override
    public void deleteComment(String postId) {
        mModel.deleteComment(postId);
    }

    @Override
    public void deleteSuccess() {
        mView.deleteSuccess();
    }

    @Override
    public void deleteError(String msg) {
        mView.deleteError(msg);
    }

    @Override
    public void deleteTopic(String topicId) {
        mModel.deleteTopic(topicId);
    }

    @Override
    public void deleteTopicSuccess() {
        mView.deleteTopicSuccess();
    }

    @Override
    public void deleteTopicError(String msg) {
        mView.deleteTopicError(msg);
    }

    @Override
    public void checkShield(String dstUsername) {
        mModel.checkShield(dstUsername);
    }

    /**
     * Type 0 reports a refusal with its reason; type 1 reports a pass and drops msg; other values
     * are ignored.
     */
    @Override
    public void checkResult(int type, String msg) {
        switch (type) {
            case 0:
                mView.checkUnPass(msg);
                break;
            case 1:
                mView.checkPass();
                break;
        }
    }
}
