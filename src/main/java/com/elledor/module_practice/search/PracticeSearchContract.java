/*
 * Defines the three roles of practice search. The model issues the request, the presenter relays
 * search calls down and showResult/showError back up, and the view renders either a result bean or
 * a message.
 */
package com.elledor.module_practice.search;

import com.elledor.webtv.commonlib.entity.civilized.PracticeSearchBean;

/**
 * 文明实践-搜索-MVP
 */

public interface PracticeSearchContract {
    interface PracticeSearchModel {

        /**
         * 搜索
         * @param keywords
         */
        void search(String keywords);

    }

    interface PracticeSearchView {
        /**
         * 结果
         * @param responseBean
         */
        void showResult(PracticeSearchBean responseBean);

        /**
         * 错误信息
         * @param msg
         */
        void showError(String msg);
    }

    /**
     * The presenter repeats the view's two callbacks, so the model can report through it without
     * holding the view.
     */
    interface PracticeSearchPresenter {
        /**
         * 错误
         * @param msg
         */
        void showError(String msg);

        /**
         * 返回结果
         * @param responseBean
         */
        void showResult(PracticeSearchBean responseBean);

        /**
         * 搜索
         * @param keyword
         */
        void search(String keyword);
    }
}
