/*
 * Connects CircleDetailActivity and CircleDetailModel. Request methods pass their arguments to the
 * model unchanged, and result methods pass results to the activity unchanged. The presenter builds
 * its own model and passes itself in, so the two hold references to each other, and the presenter
 * keeps the activity for as long as it lives. onPermitResult and showError are the only methods
 * that decide anything: each turns an int type into a specific view call.
 */
package com.elledor.webtv.module_circle.circle.detail;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public class CircleDetailPresenter implements CircleDetailContract.CircleDetailPresenter {
    /**
     * Typed as the concrete activity rather than the view interface, so the view methods called
     * here must exist on CircleDetailActivity.
     */
    private CircleDetailActivity view;
    private CircleDetailModel model;

    public CircleDetailPresenter(CircleDetailActivity view){
        this.view = view;
        // The model gets this presenter in its constructor so its network callbacks can report
        // back here.
        model = new CircleDetailModel(this);
    }

    @Override
    public void onPermitResult(int type, String msg) {
        // 0 maps to a denial and 1 to a grant. Any other value matches no case and produces no
        // view call.
        switch (type){
            case 0:
                view.onPermitDenied(msg);
                break;
            case 1:
                view.onPermitGranted();
                break;
        }
    }

    @Override
    public void loadPosts(String topicId, String lastPostId) {
        // No validation happens here; the arguments reach the request string exactly as given.
        model.loadPosts(topicId,lastPostId);
    }

    @Override
    public void onPostsLoaded(List<CircleHomeBean.PostList> postLists) {
        view.onPostsLoaded(postLists);
    }

    @Override
    public void showError(int type, String error) {
        // The model passes 1 from loadTopic and 2 from loadPosts; 0 selects the general error. Any
        // other type matches no case and is dropped without a view call.
        switch (type){
            case 0:
                view.showGeneralError(error);
                break;
            case 1:
                view.showTopicError(error);
                break;
            case 2:
                view.showPostsError(error);
                break;
        }
    }

    @Override
    public void followUser(String dstUser) {
        model.followUser(dstUser);
    }

    @Override
    public void loadTopic(String topic) {
        model.loadTopic(topic);
    }

    @Override
    public void onTopicLoaded(CircleHomeBean circleHomeBean) {
        view.onTopicLoaded(circleHomeBean);
    }

    @Override
    public void checkMailPermit(String dstUser) {
        model.checkMailPermit(dstUser);
    }

    @Override
    public void onPostDeleted() {
        view.onPostDeleted();
    }

    @Override
    public void onDeleteFailed(String msg) {
        view.onDeleteFailed(msg);
    }

    @Override
    public void onCommentSuccess(String msg, int type) {
        // type is passed through as the model set it: 1 for a comment on the topic, 0 for a reply
        // to a post.
        view.onCommentSuccess(msg,type);
    }

    @Override
    public void onCommentFailed(String msg) {
        view.onCommentFailed(msg);
    }

    @Override
    public void onCancelLoveSuccess() {
        view.onCancelLoveSuccess();
    }

    @Override
    public void onCancelLoveFailed(String msg) {
        view.onCancelLoveFailed(msg);
    }

    @Override
    public void onLoveSuccess() {
        view.onLoveSuccess();
    }

    @Override
    public void onLoveFailed(String msg) {
        view.onLoveFailed(msg);
    }

    @Override
    public void deletePost(String postId) {
        model.deletePost(postId);
    }

    @Override
    public void createComment(String topicId,String content, String reply) {
        model.createComment(topicId,content, reply);
    }

    @Override
    public void cancelLove(String topicId) {
        model.cancelLove(topicId);
    }

    @Override
    public void loveTopic(String topicId) {
        model.loveTopic(topicId);
    }

    @Override
    public void deleteTopic(String topicId) {
        model.deleteTopic(topicId);
    }

    @Override
    public void onFollowSuccess(String msg) {
        view.onFollowSuccess(msg);
    }

    @Override
    public void onFollowFailed(String msg) {
        view.onFollowFailed(msg);
    }

    @Override
    public void onDeleteTopicFailed(String msg) {
        view.onDeleteTopicFailed(msg);
    }

    @Override
    public void onTopicDeleted() {
        view.onTopicDeleted();
    }
}
