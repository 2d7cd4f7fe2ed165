/*
 * Declares the model, view and presenter roles of the exchange list. The presenter repeats the
 * view's callbacks so the model can report through it. isLoadMore tells the view whether a result
 * belongs to page one or to a later page.
 */
package com.elledor.module_practice.score.mine.shopping;

import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreMyShoppingBean;

import java.util.List;

public interface PracticeScoreMyShoppingContract {

    interface PracticeScoreMyShoppingModel{
        //获取我的兑换列表数据
        void loadData(String volId, String page);
    }

    interface PracticeScoreMyShoppingView{
        // 加载错误信息
        void showError(String error, boolean isLoadMore);

        //加载数据
        void showList(List<PracticeScoreMyShoppingBean> lists, boolean isLoadMore);
    }

    interface PracticeScoreMyShoppingPresenter{
        // 加载错误信息
        void showError(String error, boolean isLoadMore);

        //加载数据
        void showList(List<PracticeScoreMyShoppingBean> lists, boolean isLoadMore);

        void loadData(String volId, String page);
    }
}
