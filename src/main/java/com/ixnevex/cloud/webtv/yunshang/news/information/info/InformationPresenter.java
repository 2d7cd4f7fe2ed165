/*
 * Relays between InformationActivity and InformationModel. It forwards getData unchanged and turns
 * the model's numeric error type into one of three view states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class InformationPresenter implements InformationContract.InformationPresenter {

    private InformationActivity mView;
    private InformationModel mModel;

    public InformationPresenter(InformationActivity view) {
        mView = view;
        mModel = new InformationModel(this);
    }

    @Override
    public void getData(String id, String type) {
        mModel.getData(id, type);
    }

    @Override
    public void setError(int type, String message) {
        // Type 0 shows the no-network state, type 1 shows the error state and type 2 shows the
        // empty state. Any other value is ignored.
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

    @Override
    public void setData(List<SectionBean> list) {
        mView.setData(list);
    }
}
