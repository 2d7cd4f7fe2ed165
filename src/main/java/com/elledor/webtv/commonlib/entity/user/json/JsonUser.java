/*
 * Serializable holder of one int code; it reads 0 until something assigns it.
 */
package com.elledor.webtv.commonlib.entity.user.json;

import java.io.Serializable;

public class JsonUser implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
