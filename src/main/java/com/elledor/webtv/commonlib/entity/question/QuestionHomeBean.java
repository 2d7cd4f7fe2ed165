/*
 * Read-only id, name and time triple; time is a raw int whose unit is not fixed here, and unset
 * values read as 0 or null.
 */
package com.elledor.webtv.commonlib.entity.question;

import java.io.Serializable;

public class QuestionHomeBean implements Serializable {
    private int id;
    private String name;
    private int time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }
}
