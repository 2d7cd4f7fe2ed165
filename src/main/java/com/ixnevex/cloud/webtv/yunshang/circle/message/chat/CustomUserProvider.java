/*
 * Supplies chat profile data to the chat kit by looking up each requested user on the user-center
 * interface. One instance is shared through the synchronized lazy getter. Within a fetch, every
 * lookup appends to a shared result list, and the callback fires once the list holds one entry per
 * requested id, whatever the mix of successes and failures.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonChatUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomUserProvider implements LCChatProfileProvider {

    private static CustomUserProvider customUserProvider;
    List<LCChatKitUser> userList = new ArrayList<>();

    public synchronized static CustomUserProvider getInstance() {
        if (customUserProvider == null) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    private CustomUserProvider() {
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack contactsCallBack) {
        // Shared by all lookups of this fetch, and entries follow response order, not input order.
        // With an empty list no request is sent and the callback is never called.
        List<LCChatKitUser> results = new ArrayList<>();
        for (String s : list) {
            getUserInfo(s, list.size(), contactsCallBack, results);
        }
    }

    private void getUserInfo(final String userId, final int size, final LCChatProfilesCallBack callBack, final List<LCChatKitUser> results) {
        OkHttpUtils
                .post()
                .url("http://ucenter.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "189")
                .addParams("username", userId)
                .build()
                .execute(new GenericsCallback<JsonChatUser>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed lookup still adds an entry, using the requested id with an
                        // empty name and avatar, so the count can reach size.
                        results.add(new LCChatKitUser(userId, "", ""));
                        if (results.size() == size) {
                            callBack.done(results, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonChatUser response, int id) {
                        // Here success is code 0, unlike the society API, which uses 200.
                        if (response.getCode() == 0) {
                            ChatUserBean chatUserBean = response.getData();
                            // The user's id comes from the response's telphone field, not from the
                            // requested userId.
                            results.add(new LCChatKitUser(chatUserBean.getTelphone(), chatUserBean.getNickName(), chatUserBean.getLogo()));
                        } else {
                            results.add(new LCChatKitUser(userId, "", ""));
                        }
                        // Fetching three ids, whichever response arrives third brings the size to
                        // 3 and triggers done with all three entries; the error argument is always
                        // null.
                        if (results.size() == size) {
                            callBack.done(results, null);
                        }
                    }
                });
    }
}
