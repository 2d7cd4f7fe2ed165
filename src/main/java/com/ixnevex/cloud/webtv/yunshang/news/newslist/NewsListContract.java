/*
 * Declares the three roles of the news-list screen: the view shows results, the presenter both
 * starts requests and receives their outcomes, and the model performs the fetches. Calls run from
 * view to presenter to model, and the model's asynchronous results come back through the
 * presenter's set methods to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface NewsListContract {
    public interface NewsListView {
        void setDatas(List<NewsBean> msg, boolean isAppend);

        void setHeaderNum(int num);

        void setNetError(String error);

        void setEmpty(String empty);

        void setHeaderError();

        void setError(String error);

        void setAdvData(List<AdvHomeBean> advHomeBeen);

        void setAdvError(String showMsg);

        void showMessage(String msg);

        void showLog(String msg);
    }

    public interface NewsListPresenter {
        void getDatas(String innerCode, String id);

        void getHeaderNum(String catalogId, String id);

        void getAdvData(String innerCode);

        void setDatas(List<NewsBean> msg, boolean isAppend);

        /**
         * The type value picks which view method shows msg; the model passes codes 0 to 5.
         */
        void setError(int type, String msg);

        void setHeaderNum(int num);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> advHomeBeen);

        void setAdvError(String showMsg);
    }

    public interface NewsListModel {
        void getDatas(String innerCode, String id);

        void getHeaderNum(String catalogId, String id);

        void getAdvData(String innerCode);
    }
}
