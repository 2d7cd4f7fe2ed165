/*
 * Declares the view, presenter and model roles of the shop home screen. The view asks the
 * presenter to load, and the presenter delegates loading to the model. The model reports results
 * back through the presenter's show methods, which the view mirrors.
 */
package com.elledor.shop.shop;

import com.elledor.webtv.commonlib.entity.shop.ShopAdvSpaceBean;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopMessageBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;

import java.util.List;

public interface ShopHomeContract {
    interface ShopHomeView {
        /*展示广告位*/
        void showAdvSpaces(List<ShopAdvSpaceBean> spaces);

        /*展示商铺列表*/
        void showShops(List<ShopListBean> shops);

        /*展示分类列表*/
        void showShopTypes(List<ShopTypeBean> shopTypes);

        //展示系统消息
        void showMessages(List<ShopMessageBean> messageBeans);

        //展示错误
        void showError(String err);

        /**
         * Receives the in-progress rush activities; in ShopHomeModel a failed load arrives here as
         * null.
         */
        void showRushList(List<ShopRushListBean> rushList);
    }

    interface ShopHomePresenter {
        /*展示广告位*/
        void showAdvSpaces(List<ShopAdvSpaceBean> shopAdvSpaceBeans);

        /*展示商铺列表*/
        void showShops(List<ShopListBean> shopListBean);

        void showShopTypes(List<ShopTypeBean> shopTypeBeans);

        void showMessages(List<ShopMessageBean> messageBeans);

        /**
         * Called by the model with an empty string when adverts or shop types fail to load.
         */
        void showError(String err);

        //加载系统消息
        void loadMessages();

        /*加载广告位*/
        void loadAdvSpaces();

        /*加载新开商家列表*/
        void loadShops();

        /*展示抢购活动*/
        void showRushList(List<ShopRushListBean> rushList);

        /*加载抢购活动*/
        void loadRushList();

        /*加载分类列表*/
        void loadShopTypes();

    }

    interface ShopHomeModel {
        //加载系统消息
        void loadMessages();

        /*加载广告位*/
        void loadAdvSpaces();

        /*加载新开商家列表*/
        void loadShops();

        /*加载抢购列表*/
        void loadRushList();

        /**
         * Loads the shop type list, reported through showShopTypes or showError.
         */
        void loadShopTypes();
    }

}
