/*
 * Defines the contract for the score ledger screen. The view only receives bills or an error
 * message. The presenter both starts loads and relays their results. The model performs the load
 * for a volunteer, year and month.
 */
package com.elledor.module_practice.score.mine.bill;

import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreBillBean;

import java.util.List;

public interface PracticeScoreBillContract {
    interface PracticeScoreBillView{
        void showError(String message);
        void showBills(List<PracticeScoreBillBean> list);
    }

    interface PracticeScoreBillPresenter{
        /**
         * year and month are passed as plain numbers without the 年 or 月 suffix.
         */
        void loadBills(String volunteerId,String year,String month);
        void showError(String message);
        void showBills(List<PracticeScoreBillBean> list);
    }

    interface PracticeScoreBillModel{
        void loadBills(String volunteerId,String year,String month);
    }
}
