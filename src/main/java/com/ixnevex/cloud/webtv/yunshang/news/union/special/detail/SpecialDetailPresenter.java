/*
 * Forwards the view's load requests to a model it creates for itself and routes the model's
 * asynchronous results back to the view, turning the numeric error type into the matching view
 * call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SpecialDetailPresenter implements SpecialDetailContract.SpecialDetailPresenter{
    private SpecialDetailActivity mView;
    private SpecialDetailModel mModel;

    public SpecialDetailPresenter(SpecialDetailActivity view) {
        mView = view;
        // The model gets this presenter so its callbacks can reach setSection, setDatas and
        // setError.
        mModel = new SpecialDetailModel(this);
    }

    @Override
    public void getSecitons(String seciton) {
        mModel.getSecitons(seciton);
    }

    @Override
    public void getDatas(String sections) {
        mModel.getDatas(sections);
    }

    @Override
    public void setSection(List<UnionBean> list) {
        mView.setSection(list);
    }

    @Override
    public void setError(int type,String msg) {
        // 0 means a network failure, 1 an unexpected reply code, and 2 no content. Any other value
        // has no case and is dropped with nothing shown.
        switch (type){
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }

    @Override
    public void setDatas(List<SpecialDetailBean> list) {
        mView.setDatas(list);
    }
}
