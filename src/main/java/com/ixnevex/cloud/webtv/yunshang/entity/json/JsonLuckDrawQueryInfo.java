/*
 * Fixes BaseBean's type parameter to List<LuckDrawInfoBean>, so it is a non-generic type with no
 * members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;

import java.util.List;

public class JsonLuckDrawQueryInfo extends BaseBean<List<LuckDrawInfoBean>> {
}
