/*
 * Connects the news-list view to its model. Requests from the view go straight to a model the
 * presenter creates for itself. The model's results are passed on to the view, with numeric error
 * types mapped to the right view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class NewsListPresenter implements NewsListContract.NewsListPresenter{

    private NewsListContract.NewsListView mView;
    private NewsListModel mModel;

    public NewsListPresenter(NewsListContract.NewsListView mView) {
        this.mView = mView;
        // Passing this lets the model call back, so presenter and model hold references to each
        // other for as long as the view keeps the presenter.
        this.mModel = new NewsListModel(this);
    }

    @Override
    public void getDatas(String innerCode, String id) {
        mModel.getDatas(innerCode, id);
    }

    @Override
    public void getHeaderNum(String catalogId, String id) {
        // Only exceptions thrown while starting the request land here; failures during the request
        // itself arrive later through setHeaderError.
        try {
            mModel.getHeaderNum(catalogId, id);
        } catch (Exception e) {
            mView.setHeaderError();
        }
    }

    @Override
    public void getAdvData(String id) {
        mModel.getAdvData(id);
    }

    @Override
    public void setDatas(List<NewsBean> msg, boolean isAppend) {
        mView.setDatas(msg, isAppend);
    }

    @Override
    public void setError(int type, String msg) {
        // Types 1 and 5 both become a short message, so load-more failures leave the shown list in
        // place; an unknown type is ignored.
        switch (type) {
            case 0: // 首次加载，网络异常
                mView.setNetError(msg);
                break;
            case 1: // 加载更多，网络异常
            case 5:
                mView.showMessage(msg);
                break;
            case 2: // 无内容
                mView.setEmpty(msg);
                break;
            case 3: // Json解析错误
                mView.setError(msg);
                break;
            case 4: // 已加载完
                mView.showLog(msg);
                break;
        }
    }

    @Override
    public void setHeaderNum(int num) {
        mView.setHeaderNum(num);
    }

    @Override
    public void setHeaderError() {
        mView.setHeaderError();
    }

    @Override
    public void setAdvData(List<AdvHomeBean> advHomeBeen) {
        mView.setAdvData(advHomeBeen);
    }

    @Override
    public void setAdvError(String showMsg) {
        mView.setAdvError(showMsg);
    }
}
