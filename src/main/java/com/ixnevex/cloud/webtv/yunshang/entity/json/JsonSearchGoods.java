/*
 * Fixes BaseBean's type parameter to List<ShopDetailsBean> and adds nothing else to it.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopDetailsBean;

import java.util.List;

public class JsonSearchGoods extends BaseBean<List<ShopDetailsBean>> {
}
