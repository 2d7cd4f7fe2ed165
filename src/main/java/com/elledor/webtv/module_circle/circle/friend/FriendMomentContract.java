package com.elledor.webtv.module_circle.circle.friend;

import android.content.Context;
import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

/**
 * Contract tying the friend-moment screen's view, presenter and model together. The presenter
 * exposes the view's display calls and the model's data calls under the same names, so a signature
 * changed in one interface has to change in its counterpart.
 */
public interface FriendMomentContract {
    interface FriendView {
        void showMessage(String msg);

        void showError(String s);

        void showLoadError(String msg);

        void showToast10(String msg);

        void loadCoverImage(String s, ImageView imageView);//加载默认图

        void loadUserAvatar(String s, ImageView imageView);

        /**
         * When isRefresh is true the entries replace the list, otherwise they are appended as the
         * next page.
         */
        void showMoments(List<CircleHomeBean> entries, boolean isRefresh);

        void showPraise(int position, String s, int status);

        //展示空的时候相应的界面
        void showEmptyImage(ImageView image, int pos);

        void showDefaultImage(ImageView image, int pos);

        void hideLoading();

        void showNotice(String msg);

        void showUsers(List<CircleHomeBean.User> users);

        void showWarning(String msg);
    }

    interface FriendPresenter {

        void showEmptyImage(ImageView image, int pos);

        void showDefaultImage(ImageView image, int pos);

        void hideLoading();

        void showError(String s);

        void loadCoverImage(String s, ImageView imageView);

        void loadUserAvatar(String s, ImageView imageView);

        void showMoments(List<CircleHomeBean> entries, boolean isRefresh);

        /**
         * The position lets the view update the matching list row when showPraise comes back for
         * it.
         */
        void praiseMoment(int position, String id, int status);//点赞

        void showUsers(List<CircleHomeBean.User> users);


        String getCurrentUserId(Context context);

        void submitComment(String momentId, String userId, String content);

        /**
         * The defaultResId is the drawable shown when the url gives no image.
         */
        void loadImage(String url, ImageView imageView, int defaultResId);

        void loadAvatar(String url, ImageView imageView, int defaultResId);

        void loadFriendMoments();

        void deleteMoment(String momentId);

        void replyComment(int momentPosition, String commentId);
    }

    interface FriendModel {
        String getCurrentUserId(Context context);

        void submitComment(String momentId, String userId, String content);

        void loadImage(String url, ImageView imageView, int defaultResId);

        void loadAvatar(String url, ImageView imageView, int defaultResId);

        void loadFriendMoments();

        void deleteMoment(String momentId);
    }


}
