package com.elledor.webtv.module_broke.utils.itemview;

/**
 * Passes actions to the model and results to the view with no state of its own.
 */
public class ScoopItemPresenter implements ScoopItemContract.ScoopItemPresenter {

  private ScoopItemContract.ScoopItemView view;

  private ScoopItemModel model;

  public ScoopItemPresenter(ScoopItemContract.ScoopItemView view){
    this.view = view;
    this.model = new ScoopItemModel(this);
  }

  @Override
  public void onCollectResult(boolean result, String brokeId) {
    view.onCollectResult(result, brokeId);
  }

  @Override
  public void collectScoop(String brokeId) {
    model.collectScoop(brokeId);
  }

  @Override
  public void praiseScoop(String brokeId) {
    model.praiseScoop(brokeId);
  }

  @Override
  public void onPraiseResult(boolean result, String brokeId) {
    view.onPraiseResult(result, brokeId);
  }
}
