package com.elledor.webtv.module_broke.scoop.itemview;

/**
 * Contract of the follow button on the scoop list items: the item shows the new follow state and
 * count itself, the presenter sends the follow (like) or unfollow (cancelLike) to the model.
 */
public interface ScoopItemContract {

    interface ScoopItemView {
    }

    interface ScoopItemPresenter {
        void like(String id);

        void cancelLike(String id);
    }

    interface ScoopItemModel {
        void like(String id);

        void cancelLike(String id);
    }
}
