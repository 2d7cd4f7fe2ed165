/*
 * Relays calls between the small-video detail view and its model. Requests from the view are
 * forwarded unchanged to the model, and results from the model become the matching view call. The
 * presenter builds its own model and passes itself as the callback target, so one presenter and
 * one model belong together for the life of the view.
 */
package com.elledor.webtv.module_news.news.smallvideo.detail;

import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;

import java.util.List;

public class SmallVideoDetailPresenter implements SmallVideoDetailContract.SmallVideoDetailPresenter {
    private SmallVideoDetailContract.SmallVideoDetailView view;
    private SmallVideoDetailModel model;
    SmallVideoDetailPresenter(SmallVideoDetailContract.SmallVideoDetailView view){
        this.view = view;
        this.model = new SmallVideoDetailModel(this);
    }
    @Override
    public void onCommentLoadError(String msg) {
        view.showCommentError(msg);
    }

    @Override
    public void onRefreshError(String msg) {
        view.onRefreshError(msg);
    }

    /**
     * Maps a numeric status to a view state: 0 is a network error, 1 an error and 2 empty. Any
     * other number is ignored and the view is left as it was.
     */
    @Override
    public void setLoadStatus(int status,String msg) {
        switch (status){
            case 0:
                //网络状态异常
                view.showNetworkError(msg);
                break;
            case 1:
                //解析出错
                view.showError(msg);
                break;
            case 2:
                //空内容
                view.showEmpty(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestComments(String page, String number, String newId) {
        model.requestComments( page,  number,  newId);
    }

    @Override
    public void recordView(String newId) {
        model.recordView(newId);
    }

    @Override
    public void requestDetail(String newId) {
        model.requestDetail(newId);
    }

    @Override
    public void submitComment(String newId, String content, String userName, String nickName,String userAvatar) {
        model.submitComment( newId,  content,  userName,  nickName, userAvatar);
    }

    @Override
    public void onDetailLoaded(CatchSmallBean catchSmallBean) {
        view.showDetail(catchSmallBean);
    }

    @Override
    public void onMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void onCommentSubmitted(String msg) {
        view.showCommentSuccess(msg);
    }

    @Override
    public void onNoComments(String msg) {
        this.view.showNoComments(msg);
    }

    @Override
    public void onRefreshDone(String msg) {
        this.view.onRefreshDone(msg);
    }


    @Override
    public void onCommentsLoaded(List<CatchSmallBean.Comments> comments, boolean append) {
        view.showComments(comments,append,false);
    }
}
