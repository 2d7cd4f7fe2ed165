/*
 * Declares the star-level screen's three roles; the presenter both starts loading and repeats the
 * view's two callbacks, so the model reports through it.
 */
package com.elledor.module_practice.center.level;

import com.elledor.webtv.commonlib.entity.civilized.PracticeLevelBean;

import java.util.List;

public interface PracticeLevelContract {

    interface PracticeLevelView{
        void showError(String error);
        void showList(List<PracticeLevelBean> levelList);
    }

    interface PracticeLevelPresenter{
        void loadData();
        void showError(String error);
        void showList(List<PracticeLevelBean> levelList);
    }

    interface PracticeLevelModel{
        void loadData();
    }
}
