/*
 * Sits between the view and the model: it builds its own model, passes load requests straight
 * through, and turns the model's results back into view calls.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public class ScoopMinePresenter implements ScoopMineContract.ScoopMinePresenter {
    private ScoopMineContract.ScoopMineView view;
    private ScoopMineModel model;

    public ScoopMinePresenter(ScoopMineContract.ScoopMineView view) {
        this.view = view;
        // The model keeps this presenter so its network callbacks can report back.
        this.model = new ScoopMineModel(this);
    }

    @Override
    public void showStatus(int code, String message) {
        // Codes 0 no network, 1 and 5 toast, 2 empty, 3 refresh finished, 4 error; any other code
        // does nothing.
        switch (code) {
            case 0:
                view.showNoNetwork(message);
                break;
            case 1:
                view.showToast(message);
                break;
            case 2:
                view.showEmpty(message);
                break;
            case 3:
                view.onRefreshFinished(message);
                break;
            case 4:
                view.showError(message);
                break;
            case 5:
                view.showToast(message);
                break;
        }
    }

    @Override
    public void loadScoops(String brokeId, String isPrivate) {
        model.loadScoops(brokeId, isPrivate);
    }

    @Override
    public void showList(List<ScoopListBean> list, boolean loadMore) {
        view.showList(list, loadMore);
    }
}
