/*
 * Robolectric tests of the member data centre, which is opened with a party token in its extras.
 * The centre posts to party/user/center and fills its profile texts and counts from the reply.
 * When that reply is a 403 error, it logs in to the party server again with the phone stored by
 * loggedIn.
 */
package com.elledor.party.party.center;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.party.PartyScreens.fail;
import static com.elledor.party.PartyScreens.loggedIn;
import static com.elledor.party.PartyScreens.ok;
import static com.elledor.party.PartyScreens.open;
import static com.elledor.party.PartyScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The member data centre ("/party/party_user_center", from the study tab's "me"): profile and counts. */
@RunWith(RobolectricTestRunner.class)
public class PartyDataTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void showsTheMembersProfileAndCounts() {
        loggedIn(server, "13000001234");
        // Labels map to fields: integral feeds the score count, bestPassCount feeds the challenge
        // count, and pkTopNum (11, not passTopNum 3) feeds the area rank.
        server.reply("POST", "party/user/center", ok("{\"name\":\"Li Lei\",\"polFace\":\"PARTY_MEMBER\",\"isWork\":1,"
                + "\"dep\":{\"id\":4,\"name\":\"Water Works\"},\"zone\":{\"id\":9,\"name\":\"East Street\"},\"integral\":120,\"studyCount\":14,"
                + "\"topicCount\":6,\"recordCount\":30,\"bestPassCount\":12,\"passTopNum\":3,\"pkCorrectCount\":8,\"pkWrongCount\":5,\"pkTopNum\":11}"));

        PartyDataActivity centre = open(ARouter.getInstance().build("/party/party_user_center").withString("token", "Bearer t1"));
        LocalServer.waitFor(() -> "Li Lei".equals(text(centre, R.id.name)));

        assertEquals("Li Lei", text(centre, R.id.name));
        // The zone, department and status values are each shown after their own label prefix.
        assertEquals("所在区域：East Street", text(centre, R.id.zone));
        // The polFace code PARTY_MEMBER is shown as the label "党员", not as the raw code.
        assertEquals("政治面貌：党员", text(centre, R.id.face));
        assertEquals("单位：Water Works", text(centre, R.id.community));
        assertEquals("120", text(centre, R.id.score_count));
        assertEquals("12", text(centre, R.id.challenge_count));
        assertEquals("地区排名：11", text(centre, R.id.compare_rank));
    }

    @Test
    public void anExpiredTokenLogsInAgain() {
        loggedIn(server, "13000001234");
        // The error carries 403 both as its code and at the start of its message.
        server.reply("POST", "party/user/center", fail(403, "403 token expired"));
        server.reply("POST", "party/user/app/login", ok("{\"authorization\":\"Bearer t2\",\"userInfo\":{\"name\":\"Li Lei\"}}"));

        // The old token is what the centre sends first; the 403 reply to it triggers the relogin.
        PartyDataActivity centre = open(ARouter.getInstance().build("/party/party_user_center").withString("token", "Bearer old"));
        // Only the relogin request is awaited; what the centre then does with the new token is not
        // checked here.
        LocalServer.waitFor(() -> server.last("party/user/app/login") != null);

        assertNotNull(server.last("party/user/app/login"));
        assertTrue(server.last("party/user/app/login").body.contains("phone=13000001234"));
    }
}
