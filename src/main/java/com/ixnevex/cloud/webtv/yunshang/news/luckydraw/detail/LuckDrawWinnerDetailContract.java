/*
 * Declares the three roles of the winner detail screen. The view asks the presenter, the presenter
 * asks the model, and the model answers the presenter, which picks one view callback for each
 * outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public interface LuckDrawWinnerDetailContract {

    interface LuckDrawWinnerDetailModel{
        void queryInfo(String phoneNum,String lastId);
    }

    interface LuckDrawWinnerDetailPresenter{
        void queryInfo(String phoneNum,String lastId);

        void setQueryInfoSuccess(boolean isLoadMore,List<LuckDrawInfoBean> list);

        /**
         * code is an outcome number chosen by the model; the presenter maps each number to a view
         * callback.
         */
        void setQueryInfoError(int code,String msg);
    }

    interface LuckDrawWinnerDetailView{
        void setQueryInfoSuccess(boolean isLoadMore,List<LuckDrawInfoBean> list);

        void setQueryInfoError(String msg);

        void setEmpty(String msg);

        void setLog(String msg);

        void setNetError(String msg);

        void showToast(String msg);
    }
}
