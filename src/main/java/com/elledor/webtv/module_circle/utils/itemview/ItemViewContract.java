/*
 * Declares the view, model and presenter roles for liking, unliking and deleting posts from an
 * item view. Requests go to ItemModel, whose results come back through the presenter's on-methods.
 * The names pair cancelLike with onCancelLiked, like with onLiked and deletePost with
 * onPostDeleted, while showToast carries failure text.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public interface ItemViewContract {
    //点赞、取消点赞、删除帖子
    interface ItemView{
        void showToast(String message);
        void onCancelLiked(CircleHomeBean result);
        void onLiked(CircleHomeBean result);
        /**
         * In ItemViewModel the list arrives here with the deleted entry already removed, together
         * with the adapter that shows it.
         */
        void onPostDeleted(List<CircleHomeBean.PostList> result, CommonAdapter adapter);
    }

    interface ItemModel{
        void cancelLike(String topicId,CircleHomeBean result);
        void like(String topicId, CircleHomeBean result);
        /**
         * The list is changed in place by ItemViewModel on success, so the caller's list and
         * adapter share the result.
         */
        void deletePost(String postId, List<CircleHomeBean.PostList> mPostList, CommonAdapter adapter);
    }

    interface ItemPresenter{
        void showToast(String message);
        void onCancelLiked(CircleHomeBean result);
        void cancelLike(String topicId,CircleHomeBean result);
        void onLiked(CircleHomeBean result);
        void like(String topicId,CircleHomeBean result);
        void onPostDeleted(List<CircleHomeBean.PostList>mPostList, CommonAdapter postAdapter);
        void deletePost(String postId, List<CircleHomeBean.PostList> mPostList, CommonAdapter adapter);
    }
}
