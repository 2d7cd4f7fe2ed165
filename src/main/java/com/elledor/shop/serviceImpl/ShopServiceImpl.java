/*
 * Exposes the shop module through the router at "/shop/service" and hands out a new shop home
 * fragment on request; initialisation does nothing.
 */
package com.elledor.shop.serviceImpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.shop.shop.ShopHomeFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.ShopService;

@Route(path = "/shop/service")
public class ShopServiceImpl implements ShopService {
    @Override
    public BaseFragment getFragment(boolean isMain, String title) {
        // isMain and title are passed straight through to the fragment factory.
        return ShopHomeFragment.newInstance(isMain, title);
    }

    @Override
    public void init(Context context) {

    }
}
