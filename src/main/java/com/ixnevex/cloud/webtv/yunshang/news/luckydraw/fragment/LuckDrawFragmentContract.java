/*
 * Declares the three roles of a model-view-presenter split for the lucky-draw screen. The view
 * sends requests to the presenter, which passes them to the model. The model reports each outcome
 * back through the presenter's set and result methods, which forward it to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface LuckDrawFragmentContract {

    /**
     * Callbacks the screen receives. Each mirrors a presenter result method, except that
     * setPhaseError and setQueryInfoError drop the numeric type, so the view gets only a message.
     */
    public interface LuckDrawView {
        public void setTop(boolean hasData, List<NewsBean> list);
        public void setLive(boolean hasData,List<LuckDrawLiveBean> list);
        public void setPhase(LuckDrawPhaseBean info);
        public void setPhaseError(String msg);
        public void setQueryInfoSuccess(boolean isQueryInfo, List<LuckDrawInfoBean> list);
        public void setQueryInfoError(String info);
        public void commentResult(boolean isSuccess,String msg);
    }

    public interface LuckDrawModel {
        public void getTop(String sections);
        public void getLive(String menuId,String menuSecType);
        public void getPhase();
        public void queryInfo(String phoneNum);
        public void commitInfo(String code,String codeNum,String money,String receiptDate,String phoneNum,String businessName);
    }

    /**
     * Request methods are paired with the result methods the model calls back. setLive takes only
     * the list, and the presenter works out the hasData flag itself.
     */
    public interface LuckDrawPresenter {
        public void getTop(String sections);
        public void setTop(boolean hasData, List<NewsBean> list);

        public void getLive(String menuId,String menuSecType);
        public void setLive(List<LuckDrawLiveBean> list);

        public void getPhase();
        public void setPhase(LuckDrawPhaseBean info);
        public void setPhaseError(int type,String msg);

        public void queryInfo(String phoneNum);
        public void setQueryInfoSuccess(boolean isQueryInfo,List<LuckDrawInfoBean> list);
        public void setQueryInfoError(int type,String info);

        public void commitInfo(String code,String codeNum,String money,String receiptDate,String phoneNum,String businessName);
        public void commentResult(boolean isSuccess,String msg);

    }
}
