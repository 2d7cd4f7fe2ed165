/*
 * Declares the three roles of the tag-list screen: the model fetches tags, and the presenter
 * relays either the tag list or an error message from the model to the view.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import com.elledor.webtv.commonlib.entity.live.NanBuLiveTagBean;

import java.util.List;

public interface NanBuLiveListContract {
    interface NanBuLiveListModel{
        void loadTags();
    }

    interface NanBuLiveListView{
        void showTags(List<NanBuLiveTagBean> tags);

        void showError(String msg);
    }

    interface NanBuLiveListPresenter{
        void showTags(List<NanBuLiveTagBean> tags);
        void loadTags();
        void showError(String msg);
    }
}
