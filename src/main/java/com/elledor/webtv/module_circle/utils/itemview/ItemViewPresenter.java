/*
 * Relays like, unlike and delete actions for circle posts between a view and an ItemViewModel. The
 * request methods (like, cancelLike, deletePost) hand their arguments unchanged to the model, and
 * the on* methods pass results straight to the view.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public class ItemViewPresenter implements ItemViewContract.ItemPresenter {
    private ItemViewContract.ItemView view;
    private ItemViewModel model;
    public ItemViewPresenter(ItemViewContract.ItemView view) {
        this.view = view;
        // The model receives this presenter rather than the view, and the on* methods below relay
        // anything it reports back to the view.
        model = new ItemViewModel(this);
    }

    @Override
    public void showToast(String msg) {
        view.showToast(msg);
    }

    @Override
    public void onCancelLiked(CircleHomeBean circleHomeBean) {
        view.onCancelLiked(circleHomeBean);
    }

    @Override
    public void cancelLike(String id, CircleHomeBean circleHomeBean) {
        model.cancelLike(id,circleHomeBean);
    }

    @Override
    public void onLiked(CircleHomeBean circleHomeBean) {
        view.onLiked(circleHomeBean);
    }

    @Override
    public void like(String id, CircleHomeBean circleHomeBean) {
        model.like(id,circleHomeBean);
    }

    @Override
    public void onPostDeleted(List<CircleHomeBean.PostList> mData, CommonAdapter mAdapter) {
        view.onPostDeleted(mData, mAdapter);
    }

    @Override
    public void deletePost(String id, List<CircleHomeBean.PostList> mData, CommonAdapter mAdapter) {
        // The list and adapter go to the model as they are, so onPostDeleted can return the same
        // objects to the view for refreshing.
        model.deletePost(id, mData,mAdapter);
    }
}
