/*
 * Pages are requested through loadPage with the page number as text and an int type. Results come
 * back through showLoadError and showList, which both the presenter and the view declare.
 */
package com.elledor.module_practice.rank.team;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import java.util.List;

/**
 * MVP contract for the service team ranking list.
 */
public interface PracticeTeamRankContract {

    interface PracticeTeamRankModel {
        void loadPage(String page, int type);
    }

    interface PracticeTeamRankPresenter {
        void showLoadError(String msg, boolean isLoadMore);
        void showList(List<PracticeTeamBean> list, boolean isRefresh);
        void loadPage(String page,int type);
    }

    interface PracticeTeamRankView {
        void showLoadError(String msg, boolean isLoadMore);
        void showList(List<PracticeTeamBean> list, boolean isLoadMore);
    }
}
