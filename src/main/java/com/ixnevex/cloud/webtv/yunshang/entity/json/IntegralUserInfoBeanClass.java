/*
 * Fixes BaseBean's type parameter to IntegralUserInfoBean, adding nothing else.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class IntegralUserInfoBeanClass extends BaseBean<IntegralUserInfoBean> {
}
