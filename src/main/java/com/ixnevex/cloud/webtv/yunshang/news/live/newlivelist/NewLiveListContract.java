/*
 * MVP contract for the live list: the model fetches data, the presenter relays the result or the
 * failure, and the view renders a NewLiveListBean or an error state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public interface NewLiveListContract {

    interface NewLiveListModel {
        void getDataList();
    }

    interface NewLiveListView {
        void setDataList(NewLiveListBean bean);
        void setError();
    }

    interface NewLiveListPresenter {
        void getDataList();
        void setDataList(NewLiveListBean bean);
        void setError();
    }
}
