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
import java.util.List;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider instance;
    List<LCChatKitUser> chatUsers = new ArrayList<>();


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
        for (String userId : list) {
            loadUserProfile(userId, list.size(), callBack);
        }

    }

    private void loadUserProfile(String username, int userCount, LCChatProfilesCallBack callBack) {
        PostRequest postRequest = (PostRequest) ((PostRequest)
                EasyHttp.post(CommonUtils.getInstance().getUserCenterUrl())
                        .params("method", "getUserInfo")
                        .params("siteId", CommonUtils.getInstance().getSiteId() + ""))
                        .params("username", username);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                chatUsers.add(new LCChatKitUser(username, "", ""));
                if (chatUsers.size() == userCount) {
                    callBack.done(chatUsers, null);
                    chatUsers.clear();
                }
            }

            @Override
            public void onSuccess(String s) {
                JsonChatUser jsonUser = new Gson().fromJson(s, JsonChatUser.class);

                if (jsonUser.getCode() == 0) {

                    ChatUserBean user = (ChatUserBean) jsonUser.getData();
                    chatUsers.add(new LCChatKitUser(user.getTelphone(),user.getNickName(),user.getLogo()));

                } else {
                    chatUsers.add(new LCChatKitUser(username, "", ""));
                }

                if (chatUsers.size() == userCount) {
                    callBack.done(chatUsers, null);
                    chatUsers.clear();
                }
            }
        });


    }
}
