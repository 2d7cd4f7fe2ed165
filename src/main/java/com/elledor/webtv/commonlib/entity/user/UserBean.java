/*
 * Serializable pair of a user's token and username, read through getters; no constructor or setter
 * here assigns them.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String token;
    private String username;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
