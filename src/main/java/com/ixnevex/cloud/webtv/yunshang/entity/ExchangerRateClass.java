/*
 * Fixes BaseBean's type parameter to ExchangerRateBean and adds no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class ExchangerRateClass extends BaseBean<ExchangerRateBean> {
}
