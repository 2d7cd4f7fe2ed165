/*
 * Provider contract for the broke module: three factories for BaseFragment pages. One of them
 * receives the hosting HomeActivityInterface, so that page can reach the home screen's input
 * listeners and bottom bar.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

/**
 * Broke (citizen report) module pages looked up through ARouter at "/broke/service".
 */
public interface BrokeService extends IProvider {

    BaseFragment getFragment(boolean hasColumn, int topColor);

    BaseFragment getScoopAddPictureFragment(String fromSite, HomeActivityInterface parent, boolean hasColumn);

    BaseFragment getScoopHomeFragment(String plateId, boolean isOrigin);
}
