/*
 * Interfaces for the sub-section list: the view shows data or one of three failure states, the
 * presenter relays a load to the model and results back, and the model sends the request.
 */
package com.elledor.webtv.module_news.news.union.town2;

import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface Town2ListContract {
    interface Town2ListView {
        void showError(String errorMsg);
        void showNetworkError(String msg);
        void showEmpty(String errorMsg);
        void showData(List<UnionBean> beans);
    }

    interface Town2ListPresenter {
        void showStatus(int status, String msg);
        void loadSections(String sectionId);
        void showData(List<UnionBean> beans);
    }

    interface Town2ListModel {
         void requestSections(String sectionId);
    }
}
