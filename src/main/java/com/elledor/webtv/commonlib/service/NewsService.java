package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

/**
 * News fragments exposed through ARouter; overloads differ only by parameters, so callers must
 * choose by argument types.
 */
public interface NewsService extends IProvider {

    BaseFragment getNewListFragment(String catId);


    BaseFragment getTitleNewsFragment(String title, String catId, String first, boolean conType);


    BaseFragment getProgramFragment(String title, String catId);

    BaseFragment getProgramFragment(String title, String channelId, boolean channelLabel);


    BaseFragment getSpecialListFragment(String title, String channelId, boolean addBottomLabel);


    BaseFragment getGovernmentListFragment(String interfaceCode, String channelId);


    BaseFragment getTownListFragment(String interfaceCode, String channelId);


    BaseFragment getGoodLifeFragment();


    BaseFragment getTitleNewsFragment(String title, String catId);


    BaseFragment getLuckDrawHomeFragment(String interfaceUrl, String channelId, HomeActivityInterface inter);


    BaseFragment getTown2ListMainFragment(String channelId);


    BaseFragment getTown3ListFragment(String channelId, String topicId);

    BaseFragment getNanBuNewListFragment(String title, int srcNew);


    BaseFragment getSunnyFragment(String catid);


    BaseFragment getSDColumnFragment(String channelId, int newslistType);

    BaseFragment getJLNewsListFragment(int layout);

    BaseFragment getJLMultiNewsFragment();
}
