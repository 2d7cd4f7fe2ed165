package com.elledor.school.school.center.vlog;

import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

/**
 * @desc   : 中心短视频模块契约类
 */
public interface SchoolCenterVlogContract {
    /**
     * lastId 0 asks for the first page, and themeId 0 asks for no theme filter.
     */
    interface SchoolCenterVlogModel{
        /**
         * 获取中心主题
         * @param username
         */
        void loadThemes(String username);

        /**
         * 获取中心短视频
         * @param username
         * @param themeId
         * @param lastId
         */
        void loadVlogs(String username, int themeId, int lastId);


    }

    /**
     * isLoadMoreAction tells the view to append to the list and stop the footer, instead of
     * replacing the list.
     */
    interface SchoolCenterVlogView{
        /**
         * 刷新数据
         * @param message
         */
        void reloadVlogs(String message);

        /**
         * 显示中心短视频
         * @param list
         * @param isLoadMoreAction
         */
        void showVlogs(List<SchoolVlogBean> list, boolean isLoadMoreAction);

        /**
         * 显示主题列表
         * @param list
         */
        void showThemes(List<SchoolThemeBean> list);

        /**
         * 显示错误提示
         * @param message
         * @param isLoadMoreAction
         */
        void showError(String message, boolean isLoadMoreAction);
    }

    /**
     * Same callbacks as the view, plus the two load calls passed on to the model.
     */
    interface SchoolCenterVlogPresenter{
        /**
         * 刷新数据
         * @param message
         */
        void reloadVlogs(String message);

        /**
         * 显示中心短视频
         * @param list
         * @param isLoadMoreAction
         */
        void showVlogs(List<SchoolVlogBean> list, boolean isLoadMoreAction);

        /**
         * 显示主题列表
         * @param list
         */
        void showThemes(List<SchoolThemeBean> list);

        /**
         * 显示错误提示
         * @param message
         * @param isLoadMoreAction
         */
        void showError(String message, boolean isLoadMoreAction);

        /**
         * 获取中心主题
         * @param username
         */
        void loadThemes(String username);

        /**
         * 获取中心短视频
         * @param username
         * @param themeId
         * @param lastId
         */
        void loadVlogs(String username, int themeId, int lastId);
    }
}
