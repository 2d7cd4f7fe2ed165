/*
 * Fixes BaseBean's type parameter to QuanDetailsBean and declares no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QuanDetailsBean;

public class JsonQuanDetails extends BaseBean<QuanDetailsBean> {
}
