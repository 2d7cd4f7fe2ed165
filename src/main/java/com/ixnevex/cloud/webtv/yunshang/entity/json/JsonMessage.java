package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

/**
 * 消息公告等Json类
 */

public class JsonMessage extends BaseBean<List<MessageBean>> {
}
