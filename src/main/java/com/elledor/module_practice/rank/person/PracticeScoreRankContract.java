/*
 * Declares the view, presenter and model interfaces of the volunteer rank screen and the path
 * calls take between them. The view asks the presenter to load something, and the presenter
 * forwards the request to the model. The answers come back through the presenter's show and
 * appendList methods, which mirror the view's own methods. So the presenter interface carries both
 * directions, while the model side only starts requests.
 */
package com.elledor.module_practice.rank.person;

import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

import java.util.List;

public interface PracticeScoreRankContract {
    interface PracticeScoreRankView {
        void showListState(String msg, boolean isLoadMore);

        void appendList(List<PracticeVolunteerBean> volunteerBeans, boolean isLoadMore);

        void showVolunteerDetail(PracticeVolunteerDetailBean detailBean);

        void showVolunteerStatus(PracticeIsVolunteerBean volunteerBean);
    }


    interface PracticeScoreRankPresenter {
        void showListState(String msg, boolean isLoadMore);

        void appendList(List<PracticeVolunteerBean> volunteerBeans, boolean isLoadMore);

        /**
         * The activity passes its page counter, as a string, in rankNnum.
         */
        void loadVolunteerList(String rankNnum, int rankType);

        void showVolunteerDetail(PracticeVolunteerDetailBean detailBean);

        void loadVolunteerDetail(String volunteerId);

        void showVolunteerStatus(PracticeIsVolunteerBean volunteerBean);

        void loadVolunteerStatus(String userId);
    }


    interface PracticeScoreRankModel {
        void loadVolunteerList(String rankNnum, int rankType);

        void loadVolunteerDetail(String volunteerId);

        void loadVolunteerStatus(String userId);
    }
}
