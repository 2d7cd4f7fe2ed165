/*
 * Declares the view, presenter and model roles of the search screen. The view asks the presenter
 * to search, the presenter forwards to the model, and the outcome returns through the presenter's
 * showResult or showError to the view.
 */
package com.elledor.school.school.home.search;

import com.elledor.webtv.commonlib.entity.school.SchoolSearchBean;

public interface SchoolSearchContract {
    // view
    interface SchoolSearchView {
        // 显示错误提示
        void showError(String error);

        // 显示搜索结果
        void showResult(SchoolSearchBean result);
    }

    // presenter
    interface SchoolSearchPresenter {
        // 显示错误提示
        void showError(String error);

        // 搜索
        void search(String keyword);

        // 显示搜索结果
        void showResult(SchoolSearchBean result);
    }

    // model
    interface SchoolSearchModel {
        // 搜索
        void search(String keyword);
    }

}
