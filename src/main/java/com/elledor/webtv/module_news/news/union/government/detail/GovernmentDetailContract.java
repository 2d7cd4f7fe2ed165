/*
 * Declares the three roles of the government detail screen. The view renders news, union lists,
 * meeting-room data, union recommendations and error states. The presenter both starts loads and
 * receives their results. The model issues the requests. Results flow from model to presenter to
 * view, so most load methods on the presenter have matching show methods that the model calls
 * back.
 */
package com.elledor.webtv.module_news.news.union.government.detail;

import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;

import java.util.List;

public interface GovernmentDetailContract {
    interface GovernmentDetailView{
        void showMessage(String error);
        void showNews(List<NewsBean> list);
        void showParseError(String message);
        void showEmpty(String message);
        void showUnionList(List<UnionBean> list);
        void showError(String message);
        void showNoData(String message);
        void showMeetingRoom(MeetingRoomBean meetingroom);
        void showUnionRec(List<UnionRecBean> list);

        void showLoadFailed();
    }

    interface GovernemntDetailPresenter{

        void showMessage(String errorNewsData);

        void showLoadFailed();

        void showNews(List<NewsBean> list);

        void getMeetingRoom(String catalog);

        /**
         * The int selects which of the view's error methods is called. The mapping from number to
         * method is made by the implementing presenter.
         */
        void showState(int i, String message);

        void showUnionRecState(int i, String message);

        void getBannerNews(String sectionId);

        void showUnionList(List<UnionBean> list);

        void getUnions(String section);

        void getUnionRecs(String catalogId);

        void showMeetingRoom(MeetingRoomBean meetingRoom);

        void showUnionRec(List<UnionRecBean> list);
    }

    /**
     * Every method is void, so a result only ever reaches the screen later, through a presenter
     * callback.
     */
    interface GovernmentDetailModel{
        void loadMeetingRoom(String catalog);
        void loadSectionNews(String sections);
        void loadUnionList(String sections);
        void loadUnionRec(String catalogID);
    }
}
