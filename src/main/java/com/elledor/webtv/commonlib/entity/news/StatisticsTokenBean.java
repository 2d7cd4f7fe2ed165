/*
 * Carries a terminal string and a token string through plain getters and setters, with no
 * validation or conversion.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

/**
 *
 * 统计Token
 */

public class StatisticsTokenBean implements Serializable{

    private String terminal;
    private String token;

    public String getTerminal() {
        return terminal;
    }

    public String getToken() {
        return token;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
