/*
 * Defines the view, presenter and model roles for the town detail screen. The presenter's get*
 * requests are served by the model's load* calls, and its show* methods mirror the view's, so
 * results flow from model to presenter to view.
 */
package com.elledor.webtv.module_news.news.union.town.detail;

import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;

import java.util.List;

public interface TownDetailContract {
    interface TownDetailView{
        void showNewsError(String msg);
        void showMeetingRoomError();
        void showNews(List<NewsBean> news);
        void showLoadError(String msg);
        void showUnionRecStatus(int status,String msg);
        void showUnions(List<UnionBean> unionBeans);
        void showNoNetwork(String msg);
        void showEmptyMessage(String msg);
        void showMeetingRoom(MeetingRoomBean meetingRoom);
        void showUnionRecs(List<UnionRecBean> unionRecBeans);
    }

    interface TownDetailPresenter{
        void showNewsError(String msg);
        void showMeetingRoomError();
        void showNews(List<NewsBean> news);
        void getMeetingRoom(String catalogId);
        /**
         * Takes a status code that the presenter turns into one of the view's load-error,
         * no-network or empty-message calls; the view has no matching method.
         */
        void showUnionStatus(int status,String msg);
        /**
         * Unlike showUnionStatus, this status reaches the view as a raw int, so the view must know
         * what each value means.
         */
        void showUnionRecStatus(int status,String msg);
        void getBannerNews(String sections);
        void showUnions(List<UnionBean> unionBeans);
        void getUnions(String sections);
        void getUnionRecs(String catalogId);
        void showMeetingRoom(MeetingRoomBean meetingRoom);
        void showUnionRecs(List<UnionRecBean> unionRecBeans);
    }
    interface TownDetailModel{
        void loadMeetingRoom(String catalogId);
        void loadNews(String sections);
        void loadUnions(String sections);
        void loadUnionRecs(String catalogId);
    }
}
