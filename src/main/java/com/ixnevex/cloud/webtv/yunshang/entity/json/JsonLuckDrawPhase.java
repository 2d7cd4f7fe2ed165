/*
 * Binds BaseBean's type argument to LuckDrawPhaseBean, adding no fields or methods.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;

public class JsonLuckDrawPhase extends BaseBean<LuckDrawPhaseBean> {
}
