package com.elledor.module_activities.act.player.list;

import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;

import java.util.List;

/**
 * Groups the view, presenter and model interfaces of the player list screen.
 */
public class PlayerListContract {
    public interface PlayerListView {
        // 渲染数据
        void showPlayers(List<PlayerVOBean> playerVOBeans);
        // 投票成功
        void onVoteSuccess();
        // 投票失败
        void onVoteFailed(String message);
        // 数据为空
        void showEmpty();
        // 加载失败
        void showLoadError(String message);
        //无数据
        void showNoData();
        //搜索结果
        void showSearchResult(List<PlayerVOBean> playerVOBeans);

        void onError(String message);
    }

    public interface PlayerListPresenter {
        // 通过分页的方式查询列表
        void getPlayerListByPage(String actId, String pageNum, String type);

        // 通过游标的方式查询列表
        void getPlayerListByCursor(String actId, String lastId, String type);

        // 搜索列表
        void searchPlayers(String actId, String name);

        // 投票
        void vote(int actId, String userId, Integer playerId);

        //显示消息
        void showMessage(int id,String message);

        // 投票成功
        void onVoteSuccess();

        // 搜索结果
        void onSearchResult(List<PlayerVOBean> playerVOBeans);

        /**
         * A page of the player list, with the page number or last player id it was asked for.
         */
        void onPlayersLoaded(List<PlayerVOBean> playerVOBeans, String pageOrLastId);
    }

    // Model
    public interface PlayerListModel {
        void getPlayerListByPage(String actId, String pageNum, String type);

        void getPlayerListByCursor(String actId, String lastId, String type);

        void searchPlayers(String actId, String name);

        void vote(int actId, String userId, Integer playerId);
    }


}
