/*
 * Asks CustomUserProvider for the profiles of phone-number user ids while LocalServer answers the
 * user center's getUserInfo call, then checks the LCChatKitUser built from the reply.
 * fetchProfiles hands its users to a callback, so each test collects them into a list and waits
 * until that list is filled.
 */
package com.elledor.webtv.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.leancloud.chatkit.LCChatKitUser;

import stubs.server.StubServer;

/** Chat profiles: the provider the application gives LeanCloud ChatKit asks the user center for each user. */
@RunWith(RobolectricTestRunner.class)
public class ChatProfileTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void profilesComeFromTheUserCenter() {
        // The reply's telphone, nickName and logo become the profile's id, name and avatar URL.
        server.reply("POST", "usercenter/interface", "getUserInfo",
                "{\"code\":0,\"data\":{\"telphone\":\"13800000001\",\"nickName\":\"Li Lei\",\"logo\":\"http://127.0.0.1:18080/img/li.png\"}}");
        List<LCChatKitUser> profiles = new ArrayList<>();

        CustomUserProvider.getInstance().fetchProfiles(Arrays.asList("13800000001"),
                (users, e) -> profiles.addAll(users));
        LocalServer.waitFor(() -> !profiles.isEmpty());

        assertEquals(1, profiles.size());
        assertEquals("13800000001", profiles.get(0).getUserId());
        assertEquals("Li Lei", profiles.get(0).getName());
        assertEquals("http://127.0.0.1:18080/img/li.png", profiles.get(0).getAvatarUrl());
        StubServer.Recorded request = server.last("usercenter/interface");
        assertNotNull(request);
        // The request's form body names the user as username=<id>.
        assertTrue(request.body, request.body.contains("username=13800000001"));
    }

    @Test
    public void anUnknownUserKeepsItsIdWithoutName() {
        // Code 1 is a failed lookup; the profile still comes back with the requested id and an
        // empty name.
        server.reply("POST", "usercenter/interface", "getUserInfo", "{\"code\":1,\"msg\":\"no such user\"}");
        List<LCChatKitUser> profiles = new ArrayList<>();

        CustomUserProvider.getInstance().fetchProfiles(Arrays.asList("13800000002"),
                (users, e) -> profiles.addAll(users));
        LocalServer.waitFor(() -> !profiles.isEmpty());

        assertEquals("13800000002", profiles.get(0).getUserId());
        assertEquals("", profiles.get(0).getName());
    }
}
