/*
 * Relays between CityFragment and CityModel. getData starts the model's request, and the model's
 * callbacks come back here to be routed to the view: error code 0 goes to the network-error state,
 * 1 to the empty state, and any other code to the general error state.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;

public class CityPresenter implements CityContract.CityPresenter {

    private CityFragment mView;
    private CityModel mModel;

    public CityPresenter(CityFragment mCityFragment) {
        mView = mCityFragment;
        // The model keeps this presenter so that its callbacks can reach setData and setError.
        this.mModel = new CityModel(this);
    }

    @Override
    public void setData(CityBean data) {
        mView.setData(data);
    }

    @Override
    public void setError(int code, String mess) {
        if (code == 0)
            mView.setNetError(mess);
        else if (code == 1)
            mView.setEmpty(mess);
        else
            mView.setError(mess);
    }

    @Override
    public void getData() {
        mModel.getData();

    }
}
