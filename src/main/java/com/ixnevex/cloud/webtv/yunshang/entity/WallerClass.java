package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

/**
 * 钱包信息
 */

public class WallerClass extends BaseBean<WallerBean>{
}
