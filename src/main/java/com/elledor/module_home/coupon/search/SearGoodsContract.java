package com.elledor.module_home.coupon.search;

import com.elledor.module_home.coupon.entity.ShopDetailsBean;

import java.util.List;

/**
 * Contract for searching goods. isMore tells the view whether results extend the current list or
 * replace it.
 */
public interface SearGoodsContract {

    interface SearchGoodsModel{

        /**
         *  商品列表
         * @param keyword 关键字
         * @param page 页数
         * @param sort 排序
         * @param isMore 是否加载更多
         */
        void searchGoods(String keyword, String page, String sort, boolean isMore);

    }

    interface SearchGoodsView {

        void error(boolean isMore);

        void success(List<ShopDetailsBean> data, boolean isMore);

    }

    interface SearchGoodsPresenter{

        void error(boolean isMore);

        void success(List<ShopDetailsBean> data, boolean isMore);

        /**
         *  商品列表
         * @param keyword 关键字
         * @param page 页数
         * @param sort 排序
         * @param isMore 是否加载更多
         */
        void searchGoods(String keyword, String page, String sort, boolean isMore);

    }

}
