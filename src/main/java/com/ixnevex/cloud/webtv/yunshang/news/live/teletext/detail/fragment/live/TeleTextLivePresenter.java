/*
 * Links the live teletext view to TeleTextLiveModel, which it creates and which calls back into
 * it. It forwards requests to the model, passes data through to the view, and sorts error codes
 * into empty, error or no-more view states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public class TeleTextLivePresenter implements TeleTextLiveContract.TeleTextLivePresenter {
    private TeleTextLiveContract.TeleTextLiveModel mModel;
    private TeleTextLiveContract.TeleTextLiveView mView;
    public TeleTextLivePresenter(TeleTextLiveContract.TeleTextLiveView mView) {
        this.mView = mView;
        mModel = new TeleTextLiveModel(this);
    }

    @Override
    public void getDatas(String classifyId, String contentId,boolean isMore) {
        mModel.getDatas(classifyId, contentId, isMore);
    }

    @Override
    public void setDatas(List<TeleTextLiveBean> datas, boolean addMore) {
        mView.setDatas(datas, addMore);
    }

    /**
     * Code 0 shows the empty state, positive codes such as 1 or 2 show the error state, and
     * negative codes such as -1 or -2 show no-more.
     */
    @Override
    public void setError(int error,String content) {
        if(error==0){
            mView.setEmpty(content);
        }else if(error>0){
            mView.setError(content);
        }else{
            mView.setNoMore(content);
        }
    }

    @Override
    public void setNoMore(String content) {
        mView.setNoMore(content);
    }
}
