package com.ixnevex.cloud.webtv.yunshang.entity;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

/**
 * 微信登陆后获取到到个人信息
 */

public class WXUserClass extends BaseBean<WXUser>{
}
