/*
 * Fixes BaseBean's type parameter to a list of FrowarkHistoryBean records and declares no members.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

import java.util.List;

public class FforwarkHistoryClass extends BaseBean<List<FrowarkHistoryBean>> {


}
