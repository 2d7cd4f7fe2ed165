/*
 * Groups the three roles of the comment screen in one holder. The model fetches comments after a
 * given last id and posts new ones, the view receives results, errors and the empty state, and the
 * presenter mirrors both sides. The nested interfaces are package-private, so only classes in this
 * package can implement them.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

public class CommentListContract {

    interface CommentListModel {

        void getComment(int actId, int lastId);

        void sendComment(int id, String text);
    }

    interface CommentListView {

        void commentError(String tips);

        void getCommentError(String message, boolean isLoading);

        void onSuccess(List<ActCommentBean> mList, boolean isRefresh);

        void commentSuccess(boolean isRefresh, String mTips);

        void onEmpty(boolean isLoading);
    }

    interface CommentListPresenter {

        void getComment(int actId, int lastId);

        void commentSuccess(boolean isRefresh, String mTips);

        void commentError(String tips);

        void getCommentError(String message, boolean isLoading);

        void onSuccess(List<ActCommentBean> mList, boolean isRefresh);

        void sendComment(int actId, String content);
    }
}
