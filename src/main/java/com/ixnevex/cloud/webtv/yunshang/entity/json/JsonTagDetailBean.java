/*
 * Binds BaseBean's type argument to a single ShopDetailsBean, adding no members.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

public class JsonTagDetailBean extends BaseBean<ShopDetailsBean> {
}
