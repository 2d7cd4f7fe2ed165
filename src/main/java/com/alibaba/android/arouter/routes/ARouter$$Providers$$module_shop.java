/*
 * Registers ShopServiceImpl as a provider keyed by its interface name. It uses the same path,
 * "/shop/service", and group as the PROVIDER entry in ARouter$$Group$$shop.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.elledor.shop.serviceImpl.ShopServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_shop implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Another put under this same key in the map would replace this entry.
    providers.put("com.elledor.webtv.commonlib.service.ShopService", RouteMeta.build(RouteType.PROVIDER, ShopServiceImpl.class, "/shop/service", "shop", null, -1, -2147483648));
  }
}
