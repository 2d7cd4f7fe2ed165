/*
 * Relays calls between CircleShieldActivity and CircleShieldModel: requests from the activity go
 * to the model, and the model's results go back to the activity unchanged, apart from list errors,
 * which are routed by type. It creates its own model and passes itself in, so the activity only
 * constructs the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleShieldPresenter implements CircleShieldContract.CircleShieldPresenter {

    private CircleShieldActivity mView;
    private CircleShieldModel mModel;

    public CircleShieldPresenter(CircleShieldActivity mView) {
        this.mView = mView;
        this.mModel = new CircleShieldModel(this);
    }

    @Override
    public void getShieldList() {
        mModel.getShieldList();
    }

    @Override
    public void getListSuccess(List<CircleHomeBean.User> dataList) {
        mView.getListSuccess(dataList);
    }

    @Override
    public void getListError(int type, String error) {
        // Type 0 shows the no-network state and type 1 the error state; any other value is
        // ignored, leaving the screen as it was.
        switch (type) {
            case 0:
                //网络异常
                mView.setNetError(error);
                break;
            case 1:
                mView.setError(error);
                break;
        }
    }

    @Override
    public void doBlock(String username, ImageView view) {
        mModel.doBlock(username, view);
    }

    @Override
    public void undoBlock(String username, ImageView view) {
        mModel.undoBlock(username, view);
    }

    @Override
    public void blockSuccess(String success, ImageView view) {
        mView.blockSuccess(success, view);
    }

    @Override
    public void blockError(String error) {
        mView.blockError(error);
    }

    @Override
    public void unBlockSuccess(String success, ImageView view) {
        mView.unBlockSuccess(success, view);
    }

    @Override
    public void unBlockError(String error) {
        mView.unBlockError(error);
    }
}
