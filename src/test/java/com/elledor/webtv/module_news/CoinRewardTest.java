package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_news.news.normal.NormalNewsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Gold coins on a text article (/news/normal) when the site's coin switch is on: for reading it, for commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class CoinRewardTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        AppConfigUtil.getInstance().put("integralSwitch", "1");
        NewsTestSupport.login(server, "13800000009");
        server.reply("GET", "App_Config/news/commonNews", NormalNewsTest.ARTICLE);
    }

    private NormalNewsActivity open() {
        NormalNewsActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/normal").withString("id", "501"),
                NormalNewsActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Dam inspection finished"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coin_layout).getVisibility());
        return activity;
    }

    /** The last gateway request to the coin server for this action, decoded. */
    private String coinRequest(String action) {
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            StubServer.Recorded r = server.requests().get(i);
            if (r.path.equals("integral") && r.decodedBody != null && r.decodedBody.contains("\"name\":\"" + action + "\"")) {
                return r.decodedBody;
            }
        }
        return null;
    }

    /**
     * The reward's own display (GoldCoinTimeView.showText) grows its font until the text fills the
     * circle, which never ends under the host's Paint (its measured width ignores the text size); so
     * here the server answers with its daily-limit refusal, which the page takes by stopping the timer.
     */
    @Test
    public void readingTheArticleLongEnoughAsksForTheReward() {
        server.reply("POST", "integral", "readNews", "{\"code\":13,\"message\":\"limit\"}");
        NormalNewsActivity activity = open();
        View page = activity.findViewById(R.id.load_mask);

        // each finger move keeps the coin timer running for four more seconds; a full circle is twenty
        for (int i = 0; i < 5; i++) {
            assertNull("rewarded before a full circle", coinRequest("readNews"));
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
            ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        }
        LocalServer.waitFor(() -> coinRequest("readNews") != null);

        String sent = coinRequest("readNews");
        assertNotNull("no reading reward asked for", sent);
        assertTrue(sent, sent.contains("\"username\":\"13800000009\""));
    }

    @Test
    public void commentingEarnsCoinsAndSaysHowMany() {
        server.reply("POST", "cms/interface", "addComment", "{\"status\":\"SUCCESS\"}");
        server.reply("GET", "App_Config/news/comments", ok("[]"));
        server.reply("POST", "integral", "gainCoin", ok("{\"coin\":5}"));
        NormalNewsActivity activity = open();

        activity.findViewById(R.id.editbar_hint).performClick();
        ((EditText) activity.findViewById(R.id.editbar_input)).setText("Well done, inspectors");
        activity.findViewById(R.id.editbar_send).performClick();
        LocalServer.waitFor(() -> "成功评论，获得5金币！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("成功评论，获得5金币！", ShadowToast.getTextOfLatestToast());
        String sent = coinRequest("gainCoin");
        assertNotNull(sent);
        assertTrue(sent, sent.contains("\"type\":\"4\"") && sent.contains("\"username\":\"13800000009\""));
    }
}
