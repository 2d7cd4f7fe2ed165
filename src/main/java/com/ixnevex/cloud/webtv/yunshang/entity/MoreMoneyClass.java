/*
 * Fixes BaseBean's type argument to a List of WallerBean.ExchangeListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class MoreMoneyClass extends BaseBean<List<WallerBean.ExchangeListBean>> {
}
