/*
 * MVP contract for the small-video list: the view receives the fetched list or an error, the
 * presenter relays requests down and results up, and the model performs the list fetch and the
 * play-count report.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface SmallVideoListContract {
    interface SmallVideoListView{
        void setVideoList(List<CatchSmallBean.NewsDetail> newsList);
        void setError(String msg);
    }

    interface SmallVideoListPresenter {
        void getVideoList(String newsId);
        void setVideoList(List<CatchSmallBean.NewsDetail> newsList);
        void setError(String msg);
        void count(String newsId);
    }

    interface SmallViddeoListModel {
        void getVideoList(String newsId);

        void count(String newsId);
    }
}
