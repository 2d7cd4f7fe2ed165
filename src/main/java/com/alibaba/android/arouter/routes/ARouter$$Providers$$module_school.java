/*
 * Registers the provider class SchoolServiceImpl under a fully qualified interface name, with path
 * "/school/service" and group "school".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.elledor.school.serviceImpl.SchoolServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_school implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a string, not a Class, so a renamed interface would no longer match this entry.
    providers.put("com.elledor.webtv.commonlib.service.SchoolService", RouteMeta.build(RouteType.PROVIDER, SchoolServiceImpl.class, "/school/service", "school", null, -1, -2147483648));
  }
}
