package com.elledor.module_practice;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A volunteer activity's detail: what it shows, and a like from a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
    @Rule
    public LocalServer server = new LocalServer();

    static final String ACT = "{\"id\":3,\"name\":\"Clean the Park\",\"address\":\"River Road 1\",\"score\":\"5\",\"source\":\"East Street\",\"status\":\"RECRUIT\","
            + "\"fabulous\":\"7\",\"volunteerNum\":2,\"quantityDemanded\":10,\"content\":\"<p>Bring gloves</p>\","
            + "\"endTime\":\"2099-05-01 09:00:00\",\"registrationStart\":\"2099-05-02 09:00:00\",\"registrationDeadline\":\"2099-05-02 12:00:00\","
            + "\"volSignInfo\":{\"isSign\":0},\"volunteers\":[{\"id\":8,\"name\":\"Ann Wu\"}]}";

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void detailShowsTheActivityAndALikeIsCounted() {
        loggedIn(server, "13800000001", "Ann");
        server.reply("GET", "civilized/act/detail", ok(ACT));
        server.reply("POST", "civilized/vol/isVol", ok("{\"isVol\":0}"));
        server.reply("GET", "civilized/act/like", ok("\"8\""));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_act_detail").withString("id", "3"));
        LocalServer.waitFor(() -> shows(detail, "地址：River Road 1"));

        assertTrue(shows(detail, "Clean the Park"));
        assertTrue(shows(detail, "地址：River Road 1"));
        assertTrue(server.last("civilized/act/detail").query.contains("phone=13800000001"));

        click(detail.findViewById(R.id.act_like_btn));
        TextView like = detail.findViewById(R.id.act_like_btn);
        LocalServer.waitFor(() -> "8人喜欢".equals(like.getText().toString()));
        assertEquals("8人喜欢", like.getText().toString());
    }
}
