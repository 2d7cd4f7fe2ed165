package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

/**
 * Sits between the list screens and MixLiveListModel: it creates the model with itself as the
 * callback target, forwards requests down, and turns the model's numeric statuses into calls on
 * the view.
 */
public class MixLiveListPresenter implements MixLiveListContract.MixLivePresenter {

    private MixLiveListContract.MixLiveView mView;
    private MixLiveListModel mModel;

    public MixLiveListPresenter(MixLiveListContract.MixLiveView mView) {
        this.mView = mView;
        mModel = new MixLiveListModel(this);

    }

    @Override
    public void getList(String newsId, String type) {
        mModel.getList(newsId, type);
    }

    @Override
    public void setList(List<MixListBean> list, boolean isLoadMore) {
        mView.setList(list, isLoadMore);
    }

    @Override
    public void setError(int status, String msg) {
        // Statuses 1 and 5 go to showMessage and 3 goes to showLog, which end a load-more without
        // replacing the list; any status outside 0 to 5 is ignored.
        switch (status) {
            case 0:
                mView.setNetError(msg);//网络加载失败
                break;
            case 1:
                mView.showMessage(msg);//加载更多失败
                break;
            case 2:
                mView.setEmpty(msg);//暂无数据
                break;
            case 3:
                mView.showLog(msg);//no more
                break;
            case 4:
                mView.setError(msg);//解析错误
                break;
            case 5:
                mView.showMessage(msg);//解析错误
                break;
        }
    }
}
