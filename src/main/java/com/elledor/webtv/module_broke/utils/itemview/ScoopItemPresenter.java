/*
 * Relays follow and unfollow calls between view and model: each request goes to the model built in
 * the constructor, which holds this presenter as its callback. Each result comes back through
 * onFollowResult or onUnfollowResult and is passed to the view unchanged, together with its
 * brokeId.
 */
package com.elledor.webtv.module_broke.utils.itemview;

public class ScoopItemPresenter implements ScoopItemContract.ScoopItemPresenter {

  private ScoopItemContract.ScoopItemView view;

  private ScoopItemModel model;

  public ScoopItemPresenter(ScoopItemContract.ScoopItemView view){
    this.view = view;
    this.model = new ScoopItemModel(this);
  }

  @Override
  public void onUnfollowResult(boolean result, String brokeId) {
    view.onUnfollowResult(result, brokeId);
  }

  @Override
  public void unfollowScoop(String brokeId) {
    model.unfollowScoop(brokeId);
  }

  @Override
  public void followScoop(String brokeId) {
    model.followScoop(brokeId);
  }

  @Override
  public void onFollowResult(boolean result, String brokeId) {
    view.onFollowResult(result, brokeId);
  }
}
