/*
 * Binds BaseBean's type argument to ArrayList<ShopTagsBean>, a concrete list class rather than
 * List.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShopTagsBean;

import java.util.ArrayList;

public class JsonShopTag extends BaseBean<ArrayList<ShopTagsBean>> {
}
