// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): result of a save in the background.
package com.avos.avoscloud;

public abstract class SaveCallback extends AVCallback<Void> {
    public abstract void done(AVException e);

    @Override
    protected final void internalDone0(Void nothing, AVException e) {
        done(e);
    }
}
