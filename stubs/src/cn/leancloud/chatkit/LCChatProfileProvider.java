// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): the app's source of chat user profiles.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack profilesCallBack);
}
