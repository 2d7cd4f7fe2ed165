/*
 * Presenter for the favourites screen that passes requests from the activity to the model and
 * sends the model's results back to the activity. The model is built with this presenter, so data,
 * error and cancel outcomes all come back through these callbacks before reaching the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class CollectPresenter implements CollectContract.CollectPresenter {
    private CollectActivity mView;
    private CollectModel mModel;
    /**
     * Creates its own model and hands itself in, so the view never talks to the model directly.
     */
    public CollectPresenter(CollectActivity view) {
        this.mView = view;
        mModel = new CollectModel(this);
    }
    //获取数据
    @Override
    public void getData(String lastDate) {
        mModel.getData(lastDate);
    }
    //设置数据
    @Override
    public void setDatas(List<NewsBean> list, boolean isNext) {
        mView.setDatas(list, isNext);
    }
    //出错
    @Override
    public void setError(int status, String msg) {
        // Status 1 and 5 both just show the message; any status outside 0 to 5 falls to the
        // default branch and leaves the view unchanged.
        switch (status) {
            case 0:
                //网络连接异常
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                //空数据
                mView.setEmpty(msg);
                break;
            case 3:
                //重新登录
                mView.setLog(msg);
                break;
            case 4:
                //其他错误
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
            default:
                break;
        }
    }
    //取消收藏
    @Override
    public void cancelCollect(String newsId) {
        // Only starts the removal; the model reports the result through cancelCollectSuccess or
        // cancelCollectError.
        mModel.cancelCollect(newsId);
    }
    //取消成功
    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }
    //取消失败
    @Override
    public void cancelCollectError(String msg) {
        mView.cancelCollectError(msg);
    }

    @Override
    public void cancelCollect() {
    }

}
