/*
 * Wraps a single boolean result flag, which reads false until setNeedVerify is called because no
 * initializer sets it.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolCommentSendBean implements Serializable {
    private boolean needVerify;

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }
}
