/*
 * Fixes BaseBean's type parameter to TaskCenterBean and declares no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TaskCenterBean;

public class JsonTaskCenter extends BaseBean<TaskCenterBean> {
}
