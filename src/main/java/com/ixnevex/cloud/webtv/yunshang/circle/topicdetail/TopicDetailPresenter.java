/*
 * Forwards the tag detail screen's three requests to TopicDetailModel and relays the results to
 * TopicDetailActivity. Success, base-info and comment results pass straight through. Only setError
 * does any work, turning the model's numeric code into a single view call.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {

    private TopicDetailActivity mView;
    private TopicDetailModel mModel;

    public TopicDetailPresenter(TopicDetailActivity activity) {
        mView = activity;
        mModel = new TopicDetailModel(this);
    }

    @Override
    public void getDatas(String id, String lastId) {
        mModel.getDatas(id, lastId);
    }

    @Override
    public void getBaseInfo(String tagId) {
        mModel.getBaseInfo(tagId);
    }

    @Override
    public void sendComment(String topicId, String content, String dstUsername) {
        mModel.sendComment(topicId, content, dstUsername);
    }

    @Override
    public void setDatas(List<CircleHomeBean> data, boolean isLoadMore) {
        mView.setDatas(data, isLoadMore);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 gives setNetError, codes 1 and 5 give showMessage, 2 gives setEmpty, 3 gives
        // setLog and 4 gives setError. Any other code is ignored.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setBase(CircleHomeBean.TagList taglist) {
        mView.setBase(taglist);
    }

    @Override
    public void setBaseError(String msg) {
        mView.setBaseError(msg);
    }

    @Override
    public void commentSuccess(int id, String content, int replyType) {
        mView.commentSuccess(id, content, replyType);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }
}
