/*
 * Defines the model, presenter and view roles for the classic home screen: the model loads data,
 * and the presenter passes the result or an error message to the view.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicHomeBean;

public interface ClassicHomeContract {
    public interface ClassicHomeModel{
        void loadData();
    }

    public interface ClassicHomePresenter{
        void showError(String error);

        void loadData();

        void showData(ClassicHomeBean bean);
    }

    public interface ClassicHomeView{
        void showError(String error);

        void showData(ClassicHomeBean bean);
    }
}
