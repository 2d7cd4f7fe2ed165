/*
 * Sits between OrderFragment and OrderFragmentModel. It forwards the section request to the model
 * it creates for itself, and sends the model's results back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

/**
 * 点播列表的Presenter接口实现
 */
public class OrderFragmentPresenter implements OrderFragmentContract.OrderPresenter {

    private OrderFragmentModel mModel;
    private OrderFragment mView;

    public OrderFragmentPresenter(OrderFragment view) {
        this.mView = view;
        mModel = new OrderFragmentModel(this);
    }


    @Override
    public void getData(String section) {
        mModel.getData(section);
    }

    @Override
    public void setData(List<UnionBean> list) {
        mView.setData(list);
    }

    @Override
    public void setError(int mode, String msg) {
        // Mode 0 maps to the no-network screen, 1 to the error screen and 2 to the empty screen;
        // any other mode leaves the mask unchanged.
        switch(mode){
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
}
