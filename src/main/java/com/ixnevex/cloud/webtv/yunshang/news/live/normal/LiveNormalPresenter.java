/*
 * Passes requests from the activity to the model and the model's results back to the activity,
 * with no logic of its own. It creates its own model and hands it this presenter, so the model can
 * call setData, setNetError and setError.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {

  private LiveNoramlModel mModel;
  private LiveNormalActivity mView;

  public LiveNormalPresenter(LiveNormalActivity view) {
    this.mView = view;
    mModel = new LiveNoramlModel(this);
  }

  @Override
  public void getData(String newsId) {
    mModel.getData(newsId);
  }

  @Override
  public void setData(LiveNormalBean liveBean) {
    mView.setData(liveBean);
  }

  @Override
  public void setNetError(String error) {
    mView.setNetError(error);
  }

  @Override
  public void setError(String error) {
    mView.setError(error);
  }
}
