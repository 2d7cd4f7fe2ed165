/*
 * Provider contract for the practice module's home page, in two overloads. Both take the page id,
 * its name and the isBack and isStatus flags, and the second also takes a HomeStyle.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.constant.HomeStyle;

/**
 * Civilisation-practice module home page looked up through ARouter at "/practice/service".
 */
public interface PracticeService extends IProvider {

    BaseFragment getPracticeHomeFragment(String homePageId, String homeName, boolean isBack, boolean isStatus);

    BaseFragment getPracticeHomeFragment(String homePageId, String homeName, boolean isBack, HomeStyle style, boolean isStatus);
}
