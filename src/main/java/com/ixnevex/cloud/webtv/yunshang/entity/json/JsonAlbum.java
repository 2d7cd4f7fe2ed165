/*
 * Binds BaseBean's type argument to AlbumShopBean, with no members of its own.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumShopBean;

public class JsonAlbum extends BaseBean<AlbumShopBean> {
}
