/*
 * Fixes BaseBean's type parameter to SignBean, adding nothing else.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignBean;

public class JsonSign extends BaseBean<SignBean> {
}
