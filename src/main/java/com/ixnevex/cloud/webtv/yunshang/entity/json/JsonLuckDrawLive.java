/*
 * Fixes BaseBean's type parameter to List<LuckDrawLiveBean> and declares nothing further.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;

import java.util.List;

public class JsonLuckDrawLive extends BaseBean<List<LuckDrawLiveBean>> {
}
