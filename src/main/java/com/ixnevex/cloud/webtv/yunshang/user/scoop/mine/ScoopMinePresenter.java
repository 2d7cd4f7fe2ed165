/*
 * Sits between view and model. It creates its own model, passing itself so the model can call
 * back, and forwards getMine unchanged. Data goes straight to the view. setError maps the model's
 * type codes to view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopMinePresenter implements ScoopMineContract.ScoopMinePresenter {

    private ScoopMineContract.ScoopMineView mView;
    private ScoopMineModel mModel;

    public ScoopMinePresenter(ScoopMineContract.ScoopMineView view) {
        mView = view;
        mModel = new ScoopMineModel(this);
    }

    @Override
    public void getMine(String brokeId, String isPrivate) {
        mModel.getMine(brokeId, isPrivate);
    }

    @Override
    public void setData(List<ScoopListBean> list, boolean isLoadMore) {
        mView.setData(list, isLoadMore);
    }

    @Override
    public void setError(int type, String message) {
        // First-page failures change the mask: 0 shows no network, 2 shows empty and 4 shows an
        // error. Later-page failures only toast (1 and 5) or log (3), so the loaded list stays.
        // Any other type does nothing.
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
                mView.showLog(message);
                break;
            case 4:
                mView.setError(message);
                break;
            case 5:
                mView.showMessage(message);
                break;
        }
    }
}
