// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): an IM message with a declared type (text, image, ...).
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {
}
