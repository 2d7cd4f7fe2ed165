/*
 * Read-only pair of a count and a userList of UserInfoBean; count is stored on its own and is not
 * derived from the list size.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;
import java.util.List;

public class ShareFriendListBean implements Serializable {
    private int count;
    private List<UserInfoBean> userList;

    public int getCount() {
        return count;
    }

    public List<UserInfoBean> getUserList() {
        return userList;
    }
}
