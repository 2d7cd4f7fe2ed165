/*
 * Binds BaseBean's type argument to AccountBean, with no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AccountBean;

public class JsonAccount extends BaseBean<AccountBean> {
}
