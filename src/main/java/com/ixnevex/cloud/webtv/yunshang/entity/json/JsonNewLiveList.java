/*
 * Binds BaseBean's type argument to NewLiveListBean, adding no fields or methods.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;

public class JsonNewLiveList extends BaseBean<NewLiveListBean> {
}
