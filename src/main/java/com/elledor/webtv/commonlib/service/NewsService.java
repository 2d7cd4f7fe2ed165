/*
 * Declares an ARouter provider that hands out news screens as BaseFragment instances, so modules
 * can embed news lists, titled pages with a URL, program, special, government and town lists, and
 * region-specific feeds without referencing their classes. Arguments are ids, titles and layout
 * flags passed to the implementation.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

public interface NewsService extends IProvider {

    BaseFragment getNewListFragment(String catId);


    BaseFragment getTitleNewsFragment(String title, String url, String newsId, boolean hasJS);


    BaseFragment getProgramFragment(String menuId, String menuType);

    /**
     * Same as the two-argument form, with an added hasNew flag.
     */
    BaseFragment getProgramFragment(String menuId, String menuType, boolean hasNew);


    BaseFragment getSpecialListFragment(String title, String sectionId, boolean useDefaultSection);


    BaseFragment getGovernmentListFragment(String title, String sectionId);


    BaseFragment getTownListFragment(String title, String townId);


    BaseFragment getGoodLifeFragment();


    BaseFragment getTitleNewsFragment(String title, String url);


    /**
     * The only method here that takes a host interface, a HomeActivityInterface, alongside the
     * catalog id and title.
     */
    BaseFragment getLuckDrawHomeFragment(String catalogId, String title, HomeActivityInterface homeInterface);


    BaseFragment getTown2ListMainFragment(String channelId);


    BaseFragment getTown3ListFragment(String title, String sectionId);

    BaseFragment getNanBuNewListFragment(String catalogId, int layoutType);


    BaseFragment getSunnyFragment(String catid);


    BaseFragment getSDColumnFragment(String channelId, int newslistType);

    BaseFragment getJLNewsListFragment(int categoryId);

    BaseFragment getJLMultiNewsFragment();
}
