package com.elledor.webtv.module_broke.utils.itemview;

/**
 * Item-level contract for follow and unfollow actions; each result carries the brokeId so the view
 * can find the item it belongs to.
 */
public interface ScoopItemContract {

  interface ScoopItemView{

    void onUnfollowResult(boolean result, String brokeId);

    void onFollowResult(boolean result, String brokeId);

  }

  interface ScoopItemPresenter{

    void unfollowScoop(String brokeId);

    void followScoop(String brokeId);

    void onUnfollowResult(boolean result, String brokeId);

    void onFollowResult(boolean result, String brokeId);
  }

  interface ScoopItemModel{

    void unfollowScoop(String brokeId);

    void followScoop(String brokeId);

  }

}
