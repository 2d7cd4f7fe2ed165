/*
 * Defines the three roles of the lucky-draw screen: the presenter gets request calls from the view
 * and result calls from the model, the model only issues requests, and the view only shows
 * results. Requests go from view to presenter to model, and the model's results come back through
 * the presenter's set methods to the view. Every result method is called asynchronously, after a
 * network reply.
 */
package com.elledor.webtv.module_news.luckydraw.fragment;

import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawLiveBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawPhaseBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public interface LuckDrawFragmentContract {
    /**
     * Mixes two kinds of methods: get methods that the view calls to start a request, and set
     * methods that the model calls with its outcome.
     */
    interface LuckDrawPresenter {
        void setWinnerList(boolean flag, List<LuckDrawInfoBean> mList);

        void setWinnerError(int type, String msg);

        void setAddReceiptResult(boolean flag, String msg);

        void getSectionsTop(String sections);

        void setPhase(LuckDrawPhaseBean luckDrawPhaseBean);

        void getMenuSecList(String menuId, String menuSecType);

        void getReceiptList(String phoneNum);

        void getPhase();

        void getWinnerList(String phoneNum);

        void addReceipt(String code, String codeNum, String money, String receiptDate, String phoneNum, String businessName);

        void setSectionsTop(boolean flag, List<NewsBean> mList);

        void setReceiptList(List<LuckDrawInfoBean> mList);

        void setMenuSecList(List<LuckDrawLiveBean> mList);

        void setPhaseError(int type, String msg);

        void setReceiptError(int type, String msg);
    }

    /**
     * Each method starts one asynchronous request and returns at once; results come back only
     * through the presenter.
     */
    interface LuckDrawModel {
        void getSectionsTop(String sections);

        void getMenuSecList(String menuId, String menuSecType);

        void getReceiptList(String phoneNum);

        void getPhase();

        void getWinnerList(String phoneNum);

        void addReceipt(String code, String codeNum, String money, String receiptDate, String phoneNum, String businessName);
    }

    /**
     * The boolean flags tell whether there is data to show; when they are false, the list passed
     * alongside may be null.
     */
    interface LuckDrawView {
        void showPhaseError(String msg);

        void setLiveList(boolean hasLive, List<LuckDrawLiveBean> mList);

        void showWinnerError(String msg);

        void setWinnerList(boolean flag, List<LuckDrawInfoBean> mList);

        void showReceiptError(String msg);

        void setAddReceiptResult(boolean flag, String msg);

        void setPhase(LuckDrawPhaseBean luckDrawPhaseBean);

        void setSectionsTop(boolean flag, List<NewsBean> mList);

        void setReceiptList(List<LuckDrawInfoBean> mList);
    }
}
