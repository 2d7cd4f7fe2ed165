/*
 * Declares the model, presenter and view roles for the topic page. The activity implements
 * TopicDetailView and calls presenter methods such as loadTagDetail and loadPostPage. Results come
 * back to it through onTagLoaded and onPostsLoaded. TopicDetailPresenter carries both the model's
 * request methods and result callbacks that match the view's.
 */
package com.elledor.webtv.module_circle.circle.topicdetail;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;

import java.util.List;

public interface TopicDetailContract {

    /**
     * Every method returns void, so results must reach the page through the callback methods of
     * the other two interfaces.
     */
    interface TopicDetailModel {
        void gainCommentCoin();

        //加载动态分页
        void loadPostPage(String tagId, String postId);

        //评论
        void submitComment(String id, String commentContent, String replyName);

        //请求标签信息
        void loadTagDetail(String tagId);
    }

    interface TopicDetailPresenter {
        //普通提示
        void showTip(String tipMsg);

        //加载错误
        void showLoadError(String errorMsg);

        //评论
        void onCommentSuccess(int replyId, String message, int position);

        void gainCommentCoin();

        /**
         * showStatus has no counterpart in the model or view interfaces.
         */
        void showStatus(int code, String message);

        //加载动态分页
        void loadPostPage(String tagId, String postId);

        //评论
        void submitComment(String id, String commentContent, String replyName);

        //请求标签信息
        void loadTagDetail(String tagId);

        //请求动态完成
        void onPostsLoaded(List<CircleHomeBean> list, boolean loadMore);

        //评论
        void onCommentError(String errorMsg);

        //评论
        void onCommentCoinReward(CoinBean coinBean);

        //请求标签完成
        void onTagLoaded(CircleHomeBean.TagList tagList);

    }

    /**
     * Implemented by TopicDetailActivity, which reads the third onCommentSuccess argument as a
     * reply type: 0 for a comment on the post, anything else for a reply.
     */
    interface TopicDetailView {
        //普通提示
        void showTip(String message);

        //加载错误
        void showLoadError(String errorMsg);

        //评论
        void onCommentSuccess(int replyId, String message, int position);

        //刷新错误
        void onRefreshError(String errorMsg);

        //网络错误
        void showNetworkError(String networkError);

        //显示无数据状态
        void showNoDataState(String msg);

        //加载错误
        void onLoadMoreError(String errorMsg);

        //评论错误
        void onCommentError(String errorMsg);

        //回调动态完成
        void onPostsLoaded(List<CircleHomeBean> list, boolean loadMore);

        //动态评论积分
        void onCommentCoinReward(CoinBean coinBean);

        //加载结束
        void onLoadMoreEnd(String msg);

        //回调标签完成
        void onTagLoaded(CircleHomeBean.TagList tagList);
    }
}
