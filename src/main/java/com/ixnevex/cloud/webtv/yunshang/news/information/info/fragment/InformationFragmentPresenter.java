/*
 * Sits between InformationFragment and InformationFragmentModel. It forwards the news,
 * header-count and advertisement requests to the model unchanged and passes each result straight
 * to the view. The only logic is in setError, which turns the model's numeric failure type into
 * the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class InformationFragmentPresenter implements InformationFragmentContract.InformationFragmentPresenter {
    private InformationFragmentModel mModel;
    private InformationFragment mView;

    public InformationFragmentPresenter(InformationFragment view) {
        mView = view;
        mModel = new InformationFragmentModel(this);
    }

    @Override
    public void getDatas(String colId, String offset) {
        mModel.getDatas(colId, offset);
    }

    @Override
    public void getHeaderNum(String catlogID) {
        mModel.getHeaderNum(catlogID);
    }

    @Override
    public void getAdvData(String catalog) {
        mModel.getAdvData(catalog);
    }

    @Override
    public void setDatas(List<NewsBean> data, boolean more) {
        mView.setDatas(data, more);
    }

    @Override
    public void setError(int type, String message) {
        // The model's types: 0 is a first-page network failure and gives setNetError. 1 is a
        // later-page network failure and 5 a later-page parse failure, and both give showMessage.
        // 2 is an empty first page and gives setEmpty. 3 is a first-page parse failure and gives
        // setError. 4 means no more pages and only goes to showLog. Other values do nothing.
        switch (type) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.showMessage(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
            case 3:
                mView.setError(message);
                break;
            case 4:
                mView.showLog(message);
                break;
            case 5:
                mView.showMessage(message);
                break;

        }
    }

    @Override
    public void setHeaderNum(int headNum) {
        mView.setHeaderNum(headNum);
    }

    @Override
    public void setHeaderError() {
        mView.setHeaderError();
    }

    @Override
    public void setAdvData(List<AdvHomeBean> data) {
        mView.setAdvData(data);
    }

    @Override
    public void setAdvError(String message) {
        mView.setAdvError(message);
    }
}
