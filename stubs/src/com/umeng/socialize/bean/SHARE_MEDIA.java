// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served here): the share platforms the app offers.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The platform as a share board entry. */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform item = new SnsPlatform();
        item.mKeyword = name().toLowerCase();
        item.mShowWord = showWord;
        item.mPlatform = this;
        return item;
    }
}
