/*
 * Fixes BaseBean's type parameter to List<BestoneItemTypeBean> and adds no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.List;

public class BestoneItemTypeJson extends BaseBean<List<BestoneItemTypeBean>> {
}
