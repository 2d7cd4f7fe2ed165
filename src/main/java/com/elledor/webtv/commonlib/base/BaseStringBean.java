package com.elledor.webtv.commonlib.base;

import java.io.Serializable;

/**
 * Reply of calls that only report an outcome: a code and the server's message text.
 */
public class BaseStringBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
