// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): the profiles a profile provider found.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
