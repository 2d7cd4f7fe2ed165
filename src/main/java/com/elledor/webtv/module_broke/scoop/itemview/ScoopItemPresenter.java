/*
 * Builds its own ScoopItemModel at construction, passing itself in, then forwards each like or
 * cancelLike id to that model unchanged; the view given to the constructor is kept in a field.
 */
package com.elledor.webtv.module_broke.scoop.itemview;

/**
 * Passes the list items' follow and unfollow taps to the model.
 */
public class ScoopItemPresenter implements ScoopItemContract.ScoopItemPresenter {

    private ScoopItemContract.ScoopItemView view;
    private ScoopItemModel model;

    public ScoopItemPresenter(ScoopItemContract.ScoopItemView view) {
        this.view = view;
        this.model = new ScoopItemModel(this);
    }

    @Override
    public void like(String id) {
        model.like(id);
    }

    @Override
    public void cancelLike(String id) {
        model.cancelLike(id);
    }
}
