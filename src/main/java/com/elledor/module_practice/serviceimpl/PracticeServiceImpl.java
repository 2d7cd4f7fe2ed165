/*
 * Exposes the practice module's home screen through a routed service. Each overload builds a
 * PracticeNewHomeFragment: the one without a HomeStyle uses the city factory, and the one with a
 * style passes it on. init does nothing.
 */
package com.elledor.module_practice.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.module_practice.newhome.PracticeNewHomeFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.constant.HomeStyle;
import com.elledor.webtv.commonlib.service.PracticeService;

@Route(path = "/practice/service")
public class PracticeServiceImpl implements PracticeService {
    @Override
    public void init(Context context) {

    }

    /**
     * Without a style argument, the city variant of the home fragment is built.
     */
    @Override
    public BaseFragment getPracticeHomeFragment(String homePageId, String homeName, boolean isBack, boolean isStatus) {
        return PracticeNewHomeFragment.newInstanceForCity(homePageId, homeName,isBack,isStatus);
    }

    /**
     * The caller's HomeStyle is forwarded unchanged to the fragment factory.
     */
    @Override
    public BaseFragment getPracticeHomeFragment(String homePageId, String homeName, boolean isBack, HomeStyle style, boolean isStatus) {
        return PracticeNewHomeFragment.newInstance(homePageId, homeName,isBack,style,isStatus);
    }
}
