/*
 * Supplies chat user profiles to the chat kit by querying the user center once per requested user
 * name and returning the whole batch through one callback. fetchProfiles opens a pending list
 * keyed by the callback object's identity. Each request adds one user whether it succeeds or
 * fails, and addUser delivers the list once its size reaches the requested count. The single
 * shared instance comes from getInstance.
 */
package com.elledor.webtv.module_circle.circle.msg.chat;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.ChatUserBean;
import com.elledor.webtv.commonlib.entity.user.JsonChatUser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider instance;
    List<LCChatKitUser> chatUsers = new ArrayList<>();
    /**
     * The identity key gives each callback object its own batch even if callbacks compare equal.
     * Every access holds this map's lock.
     */
    private final Map<LCChatProfilesCallBack, List<LCChatKitUser>> pendingUsers = new IdentityHashMap<>();


    private CustomUserProvider() {
    }

    public static synchronized CustomUserProvider getInstance() {
        if (null == instance) {
            instance = new CustomUserProvider();
        }
        return instance;
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack callBack) {
        synchronized (pendingUsers) {
            // The pending list is created before any request starts, so every response finds its
            // batch. An empty list starts no request, so done is not called.
            pendingUsers.put(callBack, new ArrayList<>());
        }
        for (String userId : list) {
            loadUserProfile(userId, list.size(), callBack);
        }

    }

    private void loadUserProfile(String username, int userCount, LCChatProfilesCallBack callBack) {
        PostRequest postRequest =
                EasyHttp.post(CommonUtils.getInstance().getUserCenterUrl())
                        .params("method", "getUserInfo")
                        .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                        .params("username", username);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed request still adds a placeholder holding only the user name, so the
                // batch count is reached and the callback fires.
                addUser(callBack, userCount, new LCChatKitUser(username, "", ""));
            }

            @Override
            public void onSuccess(String s) {
                JsonChatUser jsonUser = new Gson().fromJson(s, JsonChatUser.class);

                if (jsonUser.getCode() == 0) {

                    ChatUserBean user = jsonUser.getData();
                    // On a zero code, the profile's id comes from the telephone field rather than
                    // the requested user name.
                    addUser(callBack, userCount, new LCChatKitUser(user.getTelphone(),user.getNickName(),user.getLogo()));

                } else {
                    addUser(callBack, userCount, new LCChatKitUser(username, "", ""));
                }
            }
        });


    }

    private void addUser(LCChatProfilesCallBack callBack, int userCount, LCChatKitUser user) {
        List<LCChatKitUser> users;
        synchronized (pendingUsers) {
            users = pendingUsers.get(callBack);
            if (users == null) {
                return;
            }
            users.add(user);
            // Users collect in completion order, not request order. The entry is removed before
            // done runs outside the lock, so each batch is delivered once.
            if (users.size() != userCount) {
                return;
            }
            pendingUsers.remove(callBack);
        }
        callBack.done(users, null);
    }
}
