/*
 * Holds one int topic id with only a getter, zero by default.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class CirclePostBean implements Serializable {
    private int topicId;

    public int getTopicId() {
        return topicId;
    }
}
