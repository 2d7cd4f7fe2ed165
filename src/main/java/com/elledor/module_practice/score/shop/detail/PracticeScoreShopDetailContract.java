package com.elledor.module_practice.score.shop.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;

public interface PracticeScoreShopDetailContract {
    interface PracticeScoreShopDetailModel {
        void loadDetail(String itemId);
        void exchange(String itemId, String points,String userName);
    }

    interface PracticeScoreShopDetailView {
        void showExchangeSuccess(String msg);

        void showLoadError(String error);

        void showExchangeError(String msg);

        void showDetail(PracticeShopListBean bean);
    }

    interface PracticeScoreShopDetailPresenter {
        /**
         * 兑换成功
         *
         * @param msg 成功提示消息
         */
        void showExchangeSuccess(String msg);

        /**
         * 显示加载错误
         */
        void showLoadError(String error);

        /**
         * 兑换
         *
         * @param itemId 商品ID
         * @param points 积分
         * @param userName 用户名
         */
        void exchange(String itemId, String points, String userName);

        /**
         * 加载详情
         *
         * @param itemId 商品ID
         */
        void loadDetail(String itemId);

        /**
         * 显示商品详情
         *
         * @param bean 详情结果集
         */
        void showDetail(PracticeShopListBean bean);

        /**
         * 处理兑换返回的错误状态码
         *
         * @param code 错误码
         */
        void handleExchangeError(int code);
    }
}
