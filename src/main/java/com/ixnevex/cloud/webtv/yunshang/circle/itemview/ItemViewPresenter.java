/*
 * Connects a circle item view to its ItemViewModel. The constructor creates the model with this
 * presenter as its callback target. Requests from the view pass straight through to the model. The
 * model's asynchronous results return here and are handed to the view unchanged, with no state of
 * their own.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

public class ItemViewPresenter implements ItemViewContract.ItemPresenter {

    private ItemViewContract.ItemView mView;
    private ItemViewModel mModel;

    public ItemViewPresenter(ItemViewContract.ItemView mView) {
        this.mView = mView;
        // The model keeps this presenter to report results, so the presenter must exist before any
        // request is made.
        this.mModel = new ItemViewModel(this);
    }

    @Override
    public void doLove(String id, CircleHomeBean bean) {
        mModel.doLove(id, bean);
    }

    @Override
    public void undoLove(String id, CircleHomeBean bean) {
        mModel.undoLove(id, bean);
    }

    @Override
    public void doLoveSuccess(CircleHomeBean bean) {
        mView.doLoveSuccess(bean);
    }

    @Override
    public void undoLoveSuccess(CircleHomeBean bean) {
        mView.undoLoveSuccess(bean);
    }

    @Override
    public void deleteComment(String id, List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        mModel.deleteComment(id, beanList, commonAdapter);
    }

    /**
     * Passes back the list the model has already pruned, together with the caller's adapter.
     */
    @Override
    public void deleteSuccess(List<CircleHomeBean.PostList> beanList, CommonAdapter commonAdapter) {
        mView.deleteSuccess(beanList, commonAdapter);
    }

    /**
     * Receives network failures from all three actions and server refusals of deletes.
     */
    @Override
    public void deleteError(String msg) {
        mView.deleteError(msg);
    }
}
