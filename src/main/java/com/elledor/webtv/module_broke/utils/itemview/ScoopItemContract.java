package com.elledor.webtv.module_broke.utils.itemview;

/**
 * Item-level contract for collect and praise actions; each result carries the brokeId so the view
 * can find the item it belongs to.
 */
public interface ScoopItemContract {

  interface ScoopItemView{

    void onCollectResult(boolean result, String brokeId);

    void onPraiseResult(boolean result, String brokeId);

  }

  interface ScoopItemPresenter{

    void collectScoop(String brokeId);

    void praiseScoop(String brokeId);

    void onCollectResult(boolean result, String brokeId);

    void onPraiseResult(boolean result, String brokeId);
  }

  interface ScoopItemModel{

    void collectScoop(String brokeId);

    void praiseScoop(String brokeId);

  }

}
