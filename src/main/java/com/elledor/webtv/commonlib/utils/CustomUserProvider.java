/*
 * Supplies LeanCloud ChatKit with user profiles by asking the user-info server about each id.
 * fetchProfiles starts a fresh list and sends one POST per id. Each response, success or failure,
 * appends one user; the response that brings the list to the requested count hands it to the
 * callback and then empties it. The single shared instance holds whichever batch list was started
 * last.
 */
package com.elledor.webtv.commonlib.utils;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.ChatUserBean;
import com.elledor.webtv.commonlib.entity.user.JsonChatUser;

import java.util.ArrayList;
import java.util.List;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider instance;

    /**
     * Buffer of the current batch; each fetchProfiles call starts a new one, so overlapping
     * batches keep their users apart.
     */
    List<LCChatKitUser> profiles;

    private CustomUserProvider() {
        profiles = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    synchronized public static CustomUserProvider getInstance() {
        if (null == instance) {
            instance = new CustomUserProvider();
        }
        return instance;
    }

    /**
     * size is the batch total, not an index. With three ids, responses may arrive in any order,
     * and whichever one is third brings the list to 3 and triggers done, so profile order follows
     * response order.
     */
    private void fetchUserProfile(String username, int size, LCChatProfilesCallBack callBack) {
        final List<LCChatKitUser> profiles = this.profiles;
        EasyHttp.post(CommonUtils.getInstance().getUserInfoUrl())
                .params("method", "getUserInfo")
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("username", username)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request still adds a user built from the id, with an empty name
                        // and avatar, so the count can reach size.
                        profiles.add(new LCChatKitUser(username, "", ""));
                        if (profiles.size() == size) {
                            callBack.done(profiles, null);
                            profiles.clear();
                        }
                    }

                    @Override
                    public void onSuccess(String t) {
                        JsonChatUser jsonChatUser = new Gson().fromJson(t, JsonChatUser.class);
                        // Code 0 builds the user from the phone number, nickname and logo in the
                        // response; any other code falls back to the bare id.
                        if (jsonChatUser.getCode() == 0) {
                            ChatUserBean bean = jsonChatUser.getData();
                            profiles.add(new LCChatKitUser(bean.getTelphone(), bean.getNickName(), bean.getLogo()));
                        } else {
                            profiles.add(new LCChatKitUser(username, "", ""));
                        }
                        if (profiles.size() == size) {
                            callBack.done(profiles, null);
                            profiles.clear();
                        }
                    }
                });
    }

    @Override
    public void fetchProfiles(List<String> userIds, LCChatProfilesCallBack callBack) {
        profiles = new ArrayList<>();
        // An empty list sends no request, so the callback is not called.
        for (String name : userIds) {
            fetchUserProfile(name, userIds.size(), callBack);
        }
    }
}
