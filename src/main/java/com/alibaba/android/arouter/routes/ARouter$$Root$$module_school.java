/*
 * Maps the group name "school" to a group class. It passes the Class object itself, not an
 * instance, so no routes are loaded here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_school implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("school", ARouter$$Group$$school.class);
  }
}
