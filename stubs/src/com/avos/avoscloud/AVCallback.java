// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): base of the SDK's result callbacks.
package com.avos.avoscloud;

public abstract class AVCallback<T> {
    public void internalDone(T t, AVException e) {
        internalDone0(t, e);
    }

    protected abstract void internalDone0(T t, AVException e);
}
