/*
 * Links a small-video detail view to SmallVideoDetailModel. Request methods are forwarded to the
 * model unchanged. The model's results are passed back to the view, and only two of them are
 * reshaped: numeric error codes and comment lists.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoDetailPresenter implements SmallVideoDetailContract.SmallVideoDetailPresenter {

    /**
     * Target of every result. It is supplied by the constructor.
     */
    private SmallVideoDetailContract.SmallVideoDetailView mView;
    private SmallVideoDetailModel mModel;

    public SmallVideoDetailPresenter(SmallVideoDetailContract.SmallVideoDetailView mView) {
        this.mView = mView;
        // The model keeps a reference back to this presenter, so each presenter owns exactly one
        // model that reports only to it.
        mModel = new SmallVideoDetailModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        mModel.getComment(page,number,newsId);
    }

    @Override
    public void sendComment(String newId, String content, String userName, String nickName, String userAvatar) {
        mModel.sendComment(newId,content,userName,nickName, userAvatar);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int code,String message) {
        // Code 0 maps to the network-error state, 1 to the error state and 2 to the empty state.
        // Any other code is ignored, and the view gets no call.
        switch (code){
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setError(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
        }
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> comments,boolean visibility) {
        // Passes the model's page flag as the second argument and always false as the third.
        mView.setComment(comments,visibility,false);
    }

    @Override
    public void setCommentError(String message) {
        mView.setCommentError(message);
    }

    @Override
    public void setCommentEmpty(String message) {
        mView.setCommentEmpty(message);
    }

    @Override
    public void setCommentMessage(String message) {
        mView.setCommentMessage(message);
    }

    @Override
    public void setLog(String log) {
        mView.setLog(log);
    }

    @Override
    public void sendSuccess(String message) {
        mView.sendSuccess(message);
    }

    @Override
    public void sendError(String message) {
        mView.sendError(message);
    }
}
