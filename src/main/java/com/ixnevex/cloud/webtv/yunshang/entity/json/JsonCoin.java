/*
 * Binds BaseBean's type argument to CoinBean, with no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;

public class JsonCoin extends BaseBean<CoinBean> {
}
