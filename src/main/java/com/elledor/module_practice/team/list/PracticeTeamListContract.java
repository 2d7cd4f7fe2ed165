/*
 * Declares the view, model and presenter roles for the team list screen. The presenter exposes
 * request methods for the full list, search, own teams and the volunteer check, plus result
 * methods that mirror the view setters. The isPull flag sent back with results tells the view
 * whether the data answers a load-more, which is appended, or a fresh load, which replaces the
 * list.
 */
package com.elledor.module_practice.team.list;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;

import java.util.List;

public interface PracticeTeamListContract {
    /**
     * 列表视图接口
     */
    interface PracticeTeamListView {
        /**
         * 设置搜索结果列表
         */
        void setSearchList(List<PracticeTeamBean> list, boolean isPull);

        /**
         * 设置团体列表数据
         */
        void setTeamList(List<PracticeTeamBean> list, boolean isPull);

        /**
         * 显示错误信息
         */
        void setError(String result, boolean isPull);

        /**
         * Receives the volunteer record for the logged-in account; the view also accepts null and
         * treats it as not yet applied.
         */
        void setVolunteerInfo(PracticeIsVolunteerBean bean);

    }

    /**
     * 列表模型层接口
     */
    interface PracticeTeamListModel {
        //初始化列表数据
        void loadTeams(String page, String instId,boolean isStreet);

        //搜索
        void searchTeams(String keyword,String page);

        //获取自己的
        void loadMyTeams(String volId);

        //获取是否是志愿者
        void checkVolunteer(String accountId);
    }

    /**
     * 列表Presenter接口
     */
    interface PracticeTeamListPresenter {
        //初始化列表数据
        void getTeamList(String page, String instId,boolean isStreet);

        //搜索
        void search(String keyword,String page);

        //获取自己的
        void getMyTeams(String volId);

        //获取是否是志愿者
        void checkVolunteer(String accountId);

        /**
         * The result callbacks below carry isPull with the same meaning as in the view setters.
         */
        void showTeams(List<PracticeTeamBean> list, boolean isPull);

        void showAllTeams(List<PracticeTeamBean> list, boolean isPull);

        void showError(String result, boolean isPull);

        void showVolunteerStatus(PracticeIsVolunteerBean bean);
    }
}
