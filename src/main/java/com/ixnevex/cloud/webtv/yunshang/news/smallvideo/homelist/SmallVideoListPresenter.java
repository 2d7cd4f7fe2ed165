/*
 * Passes calls between the activity and the model without changing them: requests go down to
 * SmallVideoListModel, and its callbacks come back up to the activity. It builds its own model
 * with itself as the callback target, so the activity only needs to create the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoListPresenter implements SmallVideoListContract.SmallVideoListPresenter {
    /**
     * Holds the concrete activity rather than the view interface; model callbacks reach it after
     * network replies arrive.
     */
    private SmallVideoListActivity mView;
    private SmallVideoListModel mModel;

    public SmallVideoListPresenter(SmallVideoListActivity view) {
        mView = view;
        mModel = new SmallVideoListModel(this);
    }

    @Override
    public void getVideoList(String newsId) {
        mModel.getVideoList(newsId);
    }

    @Override
    public void setVideoList(List<CatchSmallBean.NewsDetail> newsList) {
        mView.setVideoList(newsList);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }
}
