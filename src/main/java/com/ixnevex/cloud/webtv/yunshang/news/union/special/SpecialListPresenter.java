/*
 * Sits between the view and SpecialListModel: requests pass straight to the model, and results
 * come back through setDatas and setError. setError turns the model's numeric kind into a view
 * call: 0 is a network error, 1 a general error and 2 empty. Any other value is dropped without
 * updating the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SpecialListPresenter implements SpecialListContract.SpecialPresenter {
    private SpecialListContract.SpecialView mView;
    private SpecialListModel mModel;

    public SpecialListPresenter(SpecialListContract.SpecialView mView) {
        this.mView = mView;
        this.mModel = new SpecialListModel(this);
    }

    @Override
    public void getDatas(String sub_section) {
        mModel.getDatas(sub_section);
    }

    @Override
    public void setDatas(List<UnionBean> mList) {
        mView.setDatas(mList);
    }

    @Override
    public void setError(int type, String message) {
        switch (type) {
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
}
