/*
 * Defines the three roles of the vlog play screen. The model sends requests. The view receives
 * results. The presenter interface has both the request methods and callbacks named like the
 * view's, so it sits between the two. Every method returns void, and results come back later
 * through the callbacks.
 */
package com.elledor.school.school.vlog.play;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

public interface SchoolVlogPlayContract {

    /**
     * Each call only starts a request; its outcome arrives later through presenter callbacks.
     */
    interface SchoolVlogPlayModel{

        //分享一次
        void shareVlog(int vlogId);

        //加载单个详情
        void loadVlogDetail(int id, String username);

        //点赞
        void likeVlog(int vlogId, String username);

        //取消点赞
        void cancelLikeVlog(int vlogId, String username);

        //加载下一次内容列表
        void loadVlogList(int tagId ,int lastId,int lastBoost);
    }
    /**
     * This interface combines the model's request methods with the view's result callbacks, which
     * carry the same names.
     */
    interface SchoolVlogPlayPresenter{
        //展示点赞状态
        void showLikeState(boolean likeState, String message);

        //返回数据
        void showVlogDetail(SchoolVlogBean bean);

        //返回数据异常
        void showLoadError(String message);

        //加载数据异常
        void showDetailError(String message);

        //分享一次
        void shareVlog(int vlogId);

        //按ID加载
        void loadVlogDetail(int id, String username);

        //点赞或者取消点赞失败
        void showLikeError(String message);

        //点赞一次
        void likeVlog(int vlogId, String username);

        //取消点赞
        void cancelLikeVlog(int vlogId, String username);

        //加载下一次内容列表
        void loadVlogList(int tagId,int lastId, int lastBoost);

        //加载分页列表
        void appendVlogs(List<SchoolVlogBean> sVlogs);

        //分享成功
        void onShareSuccess();


    }
    /**
     * The activity implements these callbacks to update the screen.
     */
    interface SchoolVlogPlayView{


        //展示点赞状态
        void showLikeState(boolean likeState, String message);

        //返回数据
        void showVlogDetail(SchoolVlogBean bean);

        //返回数据异常
        void showLoadError(String message);

        //加载数据异常
        void showDetailError(String message);

       //点赞或者取消点赞失败
        void showLikeError(String message);

        //加载分页列表
        void appendVlogs(List<SchoolVlogBean> sVlogs);

        /**
         * Called after a share request succeeds; it carries no data.
         */
        void onShareSuccess();

    }
}
