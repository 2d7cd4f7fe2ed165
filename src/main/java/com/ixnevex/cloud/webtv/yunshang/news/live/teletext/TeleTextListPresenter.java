/*
 * Links one list view to its own TeleTextListModel. Requests go straight down to the model, and
 * results come back up, with error type codes turned into the matching view callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

/**
 * 任务分发器
 */
public class TeleTextListPresenter implements TeleTextListContract.TeleTextListPresenter {

    private TeleTextListContract.TeleTextListView mView;
    private TeleTextListModel mModel;

    public TeleTextListPresenter(TeleTextListContract.TeleTextListView mView) {
        this.mView = mView;
        mModel = new TeleTextListModel(this);
    }

    @Override
    public void getDatas() {
        mModel.getDatas();
    }

    @Override
    public void setDatas(List<TeleTextBean> list) {
        mView.setDatas(list);
    }

    @Override
    public void setError(int type, String msg) {
        // Type 0 shows the network error view, 1 the generic error view and 2 the empty view. Any
        // other code is dropped, and the view does not change.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }
}
