/*
 * Declares the three roles of the circle detail screen in a model-view-presenter split. The model
 * starts network requests. The view receives results. The presenter forwards requests to the model
 * and results to the view. Most actions have a success and a failure callback on both the view and
 * the presenter. onPermitResult and showError take an int type that the presenter turns into the
 * matching view call.
 */
package com.elledor.webtv.module_circle.circle.detail;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public interface CircleDetailContract {
    /**
     * Result callbacks for the screen. Each request answers through one of these, success or
     * failure, rather than through a return value.
     */
    interface CircleDetailView{
        void onPostsLoaded(List<CircleHomeBean.PostList> postLists);
        void showPostsError(String error);
        //获取关注/私信/封禁人员的结果
        void onPermitGranted();
        void onPermitDenied(String msg);
        //删除帖子的回调
        void onPostDeleted();
        void onDeleteFailed(String msg);
        //评论的回调
        void onCommentSuccess(String msg, int type);
        void onCommentFailed(String msg);
        //取消点赞的回调
        void onCancelLoveSuccess();
        void onCancelLoveFailed(String msg);
        //点赞的回调
        void onLoveSuccess();
        void onLoveFailed(String msg);
        //关注的回调
        void onFollowSuccess(String msg);
        void onFollowFailed(String msg);
        //删除主题的回调
        void onDeleteTopicFailed(String msg);
        void onTopicDeleted();
        //获取主题详情的回调
        void onTopicLoaded(CircleHomeBean circleHomeBean);
        void showTopicError(String error);
        /**
         * Used for errors that fit neither the topic nor the post list; the presenter maps
         * showError type 0 here.
         */
        void showGeneralError(String error);
    }

    /**
     * Each method only starts a request and returns nothing; its outcome comes back later through
     * the presenter.
     */
    interface CircleDetailModel{
        //私信前检查权限
        void checkMailPermit(String dstUser);
        //加载跟帖列表
        void loadPosts(String topicId,String lastPostId);
        //删除帖子
        void deletePost(String postId);
        //发表评论
        void createComment(String topicId,String content, String reply);
        //顶或取消顶
        void cancelLove(String topicId);
        void loveTopic(String topicId);
        //删除主题
        void deleteTopic(String topicId);
        //加载主题
        void loadTopic(String topic);
        //关注
        void followUser(String dstUser);
    }

    interface CircleDetailPresenter{
        /**
         * type 0 means denied and msg is the reason; type 1 means granted.
         */
        void onPermitResult(int type,String msg);
        void loadPosts(String topicId,String lastPostId);
        void onPostsLoaded(List<CircleHomeBean.PostList> postLists);
        /**
         * type 0 selects the general error, 1 the topic error, and 2 the post list error.
         */
        void showError(int type,String error);
        void followUser(String dstUser);
        void loadTopic(String topic);
        void onTopicLoaded(CircleHomeBean circleHomeBean);
        void checkMailPermit(String dstUser);
        void onPostDeleted();
        void onDeleteFailed(String msg);
        void onCommentSuccess(String msg, int type);
        void onCommentFailed(String msg);
        void onCancelLoveSuccess();
        void onCancelLoveFailed(String msg);
        void onLoveSuccess();
        void onLoveFailed(String msg);
        void deletePost(String postId);
        void createComment(String topicId,String content, String reply);
        void cancelLove(String topicId);
        void loveTopic(String topicId);
        void deleteTopic(String topicId);
        void onFollowSuccess(String msg);
        void onFollowFailed(String msg);
        void onDeleteTopicFailed(String msg);
        void onTopicDeleted();
    }
}
