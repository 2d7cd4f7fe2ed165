/*
 * Relays between the fragment and Town2ListModel: the view's data request goes to the model, and
 * the model's callbacks come back here and are passed on to the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class Town2ListPresenter implements Town2ListContract.Town2ListPresenter {

    private Town2ListModel mModel;
    private Town2ListContract.Town2ListView mView;

    public Town2ListPresenter(Town2ListContract.Town2ListView view) {
        this.mView = view;
        mModel = new Town2ListModel(this);
    }

    @Override
    public void getData(String tagId) {
        mModel.getData(tagId);
    }

    @Override
    public void setData(List<UnionBean> mDataList) {
        mView.setData(mDataList);
    }

    // 0: network error, 1: parse error, 2: empty
    @Override
    public void setError(int code, String message) {
        // Codes outside 0 to 2 fall through to default and leave the view unchanged.
        switch (code) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setError(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
            default:
                break;
        }
    }
}
