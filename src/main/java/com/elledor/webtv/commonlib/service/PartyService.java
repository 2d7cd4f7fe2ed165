/*
 * Empty ARouter provider type that declares no members beyond IProvider.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PartyService extends IProvider {


}
