/*
 * Declares an ARouter provider through which other modules obtain live-streaming screens as
 * BaseFragment instances, ranging from plain, new, mixed and image-and-text lists to
 * region-specific ones, without depending on the module that builds them.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;

public interface LiveService extends IProvider {

    // 直播列表
    BaseFragment getLiveListFragment(String title);

    BaseFragment getLuoHeLiveFragment();

    // 新直播列表
    BaseFragment getNewLiveListFragment();

    // 混合直播列表
    BaseFragment getMixLiveListFragment(String title,String type);

    // 新版直播
    BaseFragment getNewLiveListFragment(String title,boolean hideBack);

    // 三度直播
    BaseFragment getSanDuLiveFragment(String catid);

    // 图文直播
    BaseFragment getTeleTextFragment(String title);

    BaseFragment getNanBuLiveFragment();
}
