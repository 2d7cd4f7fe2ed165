/*
 * Binds BaseBean's type argument to List<RoomBean>, with no fields or methods of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.RoomBean;

import java.util.List;

public class JsonRoomBean extends BaseBean<List<RoomBean>> {
}
