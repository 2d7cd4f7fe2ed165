/*
 * Registers the provider class PartyServiceImpl under a fully qualified interface name instead of
 * a path, with path "/party/service" and group "party".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.elledor.party.serviceimp.PartyServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_party implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a plain string, so it must match the interface name exactly.
    providers.put("com.elledor.webtv.commonlib.service.PartyService", RouteMeta.build(RouteType.PROVIDER, PartyServiceImpl.class, "/party/service", "party", null, -1, -2147483648));
  }
}
