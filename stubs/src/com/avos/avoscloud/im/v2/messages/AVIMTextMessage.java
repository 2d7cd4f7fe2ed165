// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a text IM message with custom attributes.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

public class AVIMTextMessage extends AVIMTypedMessage {
    private String text;
    private Map<String, Object> attrs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
