/*
 * Hands out the broke module's fragments through the BrokeService interface and is registered with
 * ARouter under the path /broke/service. Each getter builds a new fragment through a static
 * newInstance factory, and init does nothing.
 */
package com.elledor.webtv.module_broke.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_broke.scoop.ScoopHomeFragment;
import com.elledor.webtv.module_broke.scoop.addscoop.ScoopAddPictureFragment;

@Route(path = "/broke/service")
public class BrokeServiceImpl implements BrokeService {

  @Override
  public BaseFragment getFragment(boolean hasColumn, int topColor) {
    // Uses the (boolean, int) factory, while getScoopHomeFragment below uses the (String, boolean)
    // one.
    return ScoopHomeFragment.newInstance(hasColumn, topColor);
  }

  @Override
  public void init(Context context) {

  }

  @Override
  public BaseFragment getScoopAddPictureFragment(String fromSite, HomeActivityInterface parent, boolean hasColumn) {
    return ScoopAddPictureFragment.newInstance(fromSite, parent);
  }



  @Override
  public BaseFragment getScoopHomeFragment(String plateId, boolean isOrigin) {
    return ScoopHomeFragment.newInstance(plateId, isOrigin);
  }
}
