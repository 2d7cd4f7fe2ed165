/*
 * Passes queries from the activity to the model it creates, and turns the model's outcome numbers
 * into view calls. It holds no state besides these two references.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class LuckDrawWinnerDetailPresenter implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailPresenter{
    private LuckDrawWinnerDetailActivity mView;
    private LuckDrawWinnerDetailModel mModel;

    /**
     * The model is built with this presenter, so its replies come back here before they reach the
     * view.
     */
    public LuckDrawWinnerDetailPresenter(LuckDrawWinnerDetailActivity mView){
        this.mView=mView;
        this.mModel = new LuckDrawWinnerDetailModel(this);
    }
    @Override
    public void queryInfo(String phoneNum, String lastId) {
        mModel.queryInfo(phoneNum,lastId);
    }

    @Override
    public void setQueryInfoSuccess(boolean isLoadMore, List<LuckDrawInfoBean> list) {
        mView.setQueryInfoSuccess(isLoadMore,list);
    }

    /**
     * Numbers 0, 2 and 4 are first-page outcomes and each shows a mask state. Numbers 1 and 5 show
     * a toast, and 3 only logs. Any other number is ignored.
     */
    @Override
    public void setQueryInfoError(int code, String msg) {
        switch (code){
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showToast(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setQueryInfoError(msg);
                break;
            case 5:
                mView.showToast(msg);
                break;
        }
    }
}
