/*
 * Declares the roles for one tab's paged live list. The model loads a page for a tag after a given
 * lastId. The presenter relays that page or an error message to the view, together with a flag
 * that marks a load-more request as opposed to a first page.
 */
package com.elledor.webtv.module_live.teletext.nanbu.fragment;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

import java.util.List;

public interface NanBuLiveContract {
    interface NanBuLiveModel{
        void loadTeleTexts(String tag, String lastId);
    }

    interface NanBuLiveView{
        void showTeleTexts(List<TeleTextBean> teleTexts, boolean isLoadMore);

        void showError(String msg, boolean isLoadMore);
    }

    interface NanBuLivePresenter{
        void showTeleTexts(List<TeleTextBean> teleTexts, boolean isLoadMore);
        void loadTeleTexts(String tag, String lastId);
        void showError(String msg, boolean isLoadMore);
    }
}
