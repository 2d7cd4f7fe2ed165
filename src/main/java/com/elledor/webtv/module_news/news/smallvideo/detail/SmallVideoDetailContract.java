/*
 * Declares the three roles of the small-video detail screen: a view that renders results, a model
 * that makes four requests, and a presenter that takes those same requests and is called back with
 * their outcomes. SmallVideoDetailActivity implements the view and sends its requests to a
 * presenter.
 */
package com.elledor.webtv.module_news.news.smallvideo.detail;

import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;

import java.util.List;

public interface SmallVideoDetailContract {

  interface SmallVideoDetailView {

    void showDetail(CatchSmallBean catchSmallBean);

    void showMessage(String msg);

    /**
     * The activity names these flags more and insertTop: append adds after the current list,
     * fromSendComment puts a just-sent comment at the top without counting a page.
     */
    void showComments(List<CatchSmallBean.Comments> comments,
                      boolean append,
                      boolean fromSendComment);

    void showNoComments(String message);

    void showError(String message);

    void showNetworkError(String message);

    void showEmpty(String message);

    void showCommentSuccess(String msg);

    void showCommentError(String msg);

    /**
     * Called when a refresh completes; the activity only stops its indicators.
     */
    void onRefreshDone(String message);

    void onRefreshError(String msg);
  }

  interface SmallVideoDetailModel {

    //    加载视频信息
    void requestDetail(String id);

    //    记录浏览量
    void recordView(String id);

    //    请求评论列表
    void requestComments(String page, String pageSize, String id);

    //    提交评论
    void submitComment(String newsId, String commentContent, String userName,
                       String nickName, String userAvatar);
  }

  /**
   * Holds the same four requests as the model plus result callbacks such as onDetailLoaded and
   * onCommentsLoaded.
   */
  interface SmallVideoDetailPresenter {

    //    加载视频信息
    void requestDetail(String id);

    //    记录浏览量
    void recordView(String id);

    //    请求评论列表
    void requestComments(String page, String pageSize, String id);

    //    提交评论
    void submitComment(String newsId, String commentContent, String userName,
                       String nickName, String userAvatar);

    void onDetailLoaded(CatchSmallBean catchSmallBean);

    void setLoadStatus(int status, String msg);

    /**
     * append marks a later page that is added to the comments already shown.
     */
    void onCommentsLoaded(List<CatchSmallBean.Comments> comments, boolean append);

    void onNoComments(String message);

    void onMessage(String msg);

    void onCommentSubmitted(String message);

    void onCommentLoadError(String msg);

    void onRefreshDone(String message);

    void onRefreshError(String msg);
  }
}
