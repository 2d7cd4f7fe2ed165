/*
 * Passes LiveFragment's requests to a LiveFragmentModel it creates itself, and routes the model's
 * results back. Lists go to the view's setData, and error codes pick the view state.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;

import java.util.List;

public class LiveFragmentPresenter implements LiveFragmentContract.LiveFragmentPresenter {


    private LiveFragmentModel mModel;
    private LiveFragment mView;

    public LiveFragmentPresenter(LiveFragment view) {
        mView = view;
        mModel = new LiveFragmentModel(this);
    }

    @Override
    public void getData(String type) {
        mModel.getData(type);
    }

    @Override
    public void setData(List<ProgramBean> list) {
        mView.setData(list);
    }

    @Override
    public void setError(int code, String message) {
        // Code 0 means no network, 1 means empty and 2 means error. Any other code is ignored and
        // the view stays as it was.
        switch (code) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setEmpty(message);
                break;
            case 2:
                mView.setError(message);
                break;
        }
    }
}
