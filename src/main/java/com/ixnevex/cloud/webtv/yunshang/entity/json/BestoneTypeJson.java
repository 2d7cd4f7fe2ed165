/*
 * Binds BaseBean's type argument to List<BestoneTypeBean>, with no fields or methods added.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.BestoneTypeBean;

import java.util.List;

public class BestoneTypeJson extends BaseBean<List<BestoneTypeBean>> {
}
