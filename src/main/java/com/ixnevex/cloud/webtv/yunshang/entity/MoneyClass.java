/*
 * Fixes BaseBean's type argument to a List of MoneyBean objects.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class MoneyClass extends BaseBean<List<MoneyBean>> {
}
