/*
 * Connects the winner-detail activity and its model. Requests pass straight through to the model,
 * and results come back through dispatchStatus and showLuckDrawList, which forward them to the
 * activity. The presenter keeps a direct reference to the activity for these callbacks.
 */
package com.elledor.webtv.module_news.luckydraw.detail;

import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;

import java.util.List;

public class LuckDrawWinnerDetailPresenter implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailPresenter {

    private LuckDrawWinnerDetailActivity activity;
    private LuckDrawWinnerDetailModel model;

    /**
     * Building the model here with this as its presenter sets up the return path before any
     * request can be made.
     */
    public LuckDrawWinnerDetailPresenter(LuckDrawWinnerDetailActivity activity) {
        this.activity = activity;
        this.model = new LuckDrawWinnerDetailModel(this);
    }

    @Override
    public void requestWinners(String phoneNum, String lastId) {
        model.requestWinners(phoneNum, lastId);
    }

    @Override
    public void dispatchStatus(int dispatch, String error) {
        // Codes 1 and 5 both end in a toast. A code outside 0 to 5 matches no case, and nothing is
        // shown.
        switch (dispatch) {
            case 0:// 网络错误
                activity.showNetworkError(error);
                break;
            case 1:// 提示
                activity.showToast(error);
                break;
            case 2:// 空视图
                activity.showEmptyState(error);
                break;
            case 3:// 没有更多数据
                activity.finishLoadMore(error);
                break;
            case 4:// 首页加载失败
                activity.showErrorState(error);
                break;
            case 5:// 加载更多失败
                activity.showToast(error);
                break;
        }
    }

    @Override
    public void showLuckDrawList(boolean isLoadMore, List<LuckDrawInfoBean> list) {
        activity.showLuckDrawList(isLoadMore, list);
    }
}
