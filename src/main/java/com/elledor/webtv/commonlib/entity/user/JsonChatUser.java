/*
 * Response wrapper pairing an int code with a ChatUserBean in data; data may be null.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class JsonChatUser implements Serializable {
    private int code;
    private ChatUserBean data;

    public int getCode() {
        return code;
    }

    public ChatUserBean getData() {
        return data;
    }
}
