/*
 * ARouter provider that supplies the shop screen as a BaseFragment, given whether it is the
 * primary page and its title.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;

public interface ShopService extends IProvider {

    BaseFragment getFragment(boolean isPrimary, String pageTitle);

}
