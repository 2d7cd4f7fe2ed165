/*
 * Fixes BaseBean's type parameter to CashLimitBean and declares no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CashLimitBean;

public class JsonCashLimit extends BaseBean<CashLimitBean> {
}
