/*
 * Holds one user's nickname, username and logo string, each stored and returned unchanged.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopUserBean implements Serializable {

    /**
     * The field is named nickName but its accessors are getNickname and setNickname. Code that
     * maps by field name sees nickName, while code that maps by bean accessors sees nickname.
     */
    private String nickName;
    private String username;
    private String logo;

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickName;
    }

    public String getUsername() {
        return username;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
