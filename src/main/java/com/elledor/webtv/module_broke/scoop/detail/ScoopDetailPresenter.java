/*
 * Sits between the detail activity and ScoopDetailModel. Requests from the view (like, unlike,
 * loadDetail) are forwarded to the model, and the model's asynchronous results are passed back to
 * the activity unchanged. The one exception is handleResult, which routes an error by its type
 * code.
 */
package com.elledor.webtv.module_broke.scoop.detail;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

public class ScoopDetailPresenter implements ScoopDetailContract.ScoopDetailPresenter {


  private ScoopDetailActivity activity;
  private ScoopDetailModel model;

  @Override
  public void onUnlikeSuccess() {
    activity.onUnlikeSuccess();
  }

  @Override
  public void onLikeError(String message) {
    activity.onLikeError(message);
  }

  @Override
  public void onUnlikeError(String message) {
    activity.onUnlikeError(message);
  }

  /**
   * The presenter and model hold references to each other. The model gets this presenter here, so
   * results can reach the activity as soon as the constructor returns.
   */
  public ScoopDetailPresenter(ScoopDetailActivity activity) {
    this.activity = activity;
    model = new ScoopDetailModel(this);
  }


  @Override
  public void handleResult(int type, String s) {
    // Type 0 becomes a network error and type 1 a load error. Any other value is dropped silently.
    // ScoopDetailModel only ever passes 1.
    switch (type){
      case 0:
        activity.onNetworkError(s);
        break;
      case 1:
        activity.onLoadError(s);
        break;
    }
  }

  @Override
  public void unlike(String id) {
    model.unlike(id);
  }

  @Override
  public void like(String id) {
    model.like(id);
  }

  @Override
  public void loadDetail(String titleId) {
    model.loadDetail(titleId);
  }

  @Override
  public void onDetailLoaded(ScoopListBean scoopListBean) {
    activity.onDetailLoaded(scoopListBean);
  }

  @Override
  public void onLikeSuccess() {
    activity.onLikeSuccess();
  }
}
