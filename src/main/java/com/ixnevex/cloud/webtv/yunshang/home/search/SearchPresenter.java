/*
 * Passes requests from the view to SearchModel, and passes results back to the view, turning the
 * model's numbered error codes into view calls. Codes 1 and 3 replace the list with the no-network
 * or empty state. Codes 2 and 4 keep the list and show a toast. Any other code is ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenter {
    private SearchModel mModel;
    private SearchContract.SearchView mView;

    public SearchPresenter(SearchContract.SearchView mView) {
        this.mView = mView;
        this.mModel = new SearchModel(this);
    }

    @Override
    public void setError(int code, String msg) {
        switch (code) {
            case 1:
                mView.setNetError(msg);
                break;
            case 2:
                mView.showError(msg);
                break;
            case 3:
                mView.setEmpty(msg);
                break;
            case 4:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setData(List<NewsBean> newsList, boolean isPullLoad) {
        mView.setData(newsList, isPullLoad);
    }

    @Override
    public void getData(String mKeyWord, String newsId) {
        mModel.getData(mKeyWord, newsId);
    }
}
