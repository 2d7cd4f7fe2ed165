/*
 * Sits between the activity and the model. View requests go to a model it creates bound to itself,
 * and results come back to the activity as a list or as a numeric status mapped to a view method.
 */
package com.elledor.webtv.module_broke.scoop.attention;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public class ScoopMyAttentionPresenter implements ScoopMyAttentionContract.ScoopMyAttentionPresenter {
    private ScoopMyAttentionActivity activity;
    private ScoopMyAttentionModel model;

    public ScoopMyAttentionPresenter(ScoopMyAttentionActivity activity) {
        this.activity = activity;
        // Passing this gives the model its callback target before the constructor returns; the
        // model only stores it.
        this.model = new ScoopMyAttentionModel(this);
    }

    // dispatches a status code from the model to the matching view state
    @Override
    public void showMessage(int code, String msg) {
        // Codes 1 and 5 both show a plain message, and 3 calls hideRefresh with the text. Unknown
        // codes are silently ignored.
        switch (code) {
            case 0:
                activity.showLoadFailed(msg);
                break;
            case 1:
                activity.showMessage(msg);
                break;
            case 2:
                activity.showEmpty(msg);
                break;
            case 3:
                activity.hideRefresh(msg);
                break;
            case 4:
                activity.showError(msg);
                break;
            case 5:
                activity.showMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestAttentionList(String brokeId) {
        model.requestAttentionList(brokeId);
    }

    @Override
    public void showScoopList(final List<ScoopListBean> noticeList, boolean isLoadMore) {
        activity.showScoopList(noticeList,isLoadMore);
    }
}
