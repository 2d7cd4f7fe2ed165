/*
 * Passes attention requests from a list row straight to a ScoopItemModel it builds for itself; the
 * model reports nothing back, so this presenter has no result methods.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

public class ScoopItemPresenter implements ScoopItemContract.ScoopItemPresenter {

    private ScoopItemContract.ScoopItemView mView;
    private ScoopItemModel mModel;

    public ScoopItemPresenter(ScoopItemContract.ScoopItemView mView) {
        this.mView = mView;
        mModel = new ScoopItemModel(this);
    }

    @Override
    public void addAttention(String id) {
        mModel.addAttention(id);
    }

    @Override
    public void cancelAttention(String id) {
        mModel.cancelAttention(id);
    }

}
