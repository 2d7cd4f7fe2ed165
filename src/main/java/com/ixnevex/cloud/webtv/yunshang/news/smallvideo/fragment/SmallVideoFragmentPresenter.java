/*
 * Sits between the fragment and the model: it forwards page requests down and turns the model's
 * numeric result codes into view calls. The constructor creates the model and passes itself in, so
 * each presenter owns one model.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class SmallVideoFragmentPresenter implements SmallVideoFragmentContract.SVFragmentPresenter {

    private SmallVideoFragment mView;
    private SmallVideoFragmentModel mModel;

    public SmallVideoFragmentPresenter(SmallVideoFragment fragment) {
        this.mView = fragment;
        mModel = new SmallVideoFragmentModel(this);
    }

    @Override
    public void getDatas(String id, String page) {
        mModel.getDatas(id, page);
    }

    @Override
    public void setError(int requestCode, String error) {
        // Codes outside 0–5 fall through silently. Codes 1 and 5 both only show a message, and
        // code 3 goes to showLog.
        switch (requestCode) {
            case 0:
                mView.setNetError(error);
                break;
            case 1:
                mView.showMessage(error);
                break;
            case 2:
                mView.setEmpty(error);
                break;
            case 3:
                mView.showLog(error);
                break;
            case 4:
                mView.setError(error);
                break;
            case 5:
                mView.showMessage(error);
                break;
        }
    }

    @Override
    public void setDatas(List<NewsBean> newsList, boolean isAppend) {
        // isAppend is true for pages after the first, so the view adds to its list instead of
        // replacing it.
        mView.setDatas(newsList, isAppend);
    }

}
