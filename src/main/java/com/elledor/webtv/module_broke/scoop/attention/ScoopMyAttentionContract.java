/*
 * Declares the callbacks the followed-posts screen implements, and the model and presenter methods
 * that load pages by a lastId cursor. In showScoopList, isMore chooses between appending a page
 * and replacing the list.
 */
package com.elledor.webtv.module_broke.scoop.attention;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;

import java.util.List;

public interface ScoopMyAttentionContract {
    interface ScoopMyAttentionView {
        void showError(String message);

        void showLoadFailed(String message);

        void showEmpty(String message);

        void showScoopList(List<ScoopListBean> scoopList, boolean isMore);

        void showMessage(String message);

        void hideRefresh(String message);
    }

    interface ScoopMyAttentionModel {
        void requestAttentionList(String lastId);
    }

    interface ScoopMyAttentionPresenter {
        void showMessage(int what, String message);

        void requestAttentionList(String lastId);

        void showScoopList(List<ScoopListBean> scoopList, boolean isMore);
    }
}
