/*
 * Declares the view, model and presenter roles of the special-topic page. The presenter interface
 * faces both sides: it takes the two load requests, tags by id and then news by joined ids, and
 * has matching show methods plus an onError callback carrying a code and a message.
 */
package com.elledor.webtv.module_news.news.union.special.detail;

import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public interface SpecialDetailContract {
    /**
     * Implemented by SpecialDetailActivity. showUnionTags must arrive before showSpecialDetails,
     * because the activity reads tag names by index.
     */
    interface SpecialDetailView {
        //展示标签
        void showUnionTags(List<UnionBean> unionBeans);

        void showError(String msg);

        void showNetworkError(String msg);

        void showEmpty(String msg);


        //展示新闻数据
        void showSpecialDetails(List<SpecialDetailBean> specialDetailBeans);
    }

    interface SpecialDetailModel {
        //获取新闻数据
        void loadUnionNews(String ids);

        //加载标签
        void loadSpecialDetail(String id);
    }

    interface SpecialDetailPresenter {
        //错误回调
        void showState(int code, String msg);

        //获取新闻数据
        void loadUnionNews(String ids);

        //加载标签
        void loadSpecialDetail(String id);

        //展示数据
        void showSpecialDetails(List<SpecialDetailBean> specialDetailBeans);

        //展示标签
        void showUnionTags(List<UnionBean> unionBeans);

    }
}
