package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.Arrays;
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

    /** Whether the view, drawn as a frame of the window draws it, shows this colour anywhere. */
    private static boolean draws(View view, int colour) {
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return Arrays.stream(pixels).anyMatch(p -> p == colour);
    }

    /**
     * The timer draws its coin (coin_get_icon's gold) until the reward, then "+10" beside the second
     * coin (coin_get_icon2's orange); native graphics, as on a device, where the bitmaps are decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readingTheArticleLongEnoughEarnsTheReward() {
        server.reply("POST", "integral", "readNews", ok("{\"coin\":10}"));
        NormalNewsActivity activity = open();
        View page = activity.findViewById(R.id.load_mask);
        View timer = activity.findViewById(R.id.coin_time_view);
        assertTrue("the timer draws no coin", draws(timer, 0xFFFFC107));

        // each finger move keeps the coin timer running for four more seconds (let run a little longer,
        // as drawing frames takes the clock on a little); a full circle is twenty
        for (int i = 0; i < 5; i++) {
            assertNull("rewarded before a full circle", coinRequest("readNews"));
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
            ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        }
        LocalServer.waitFor(() -> coinRequest("readNews") != null && draws(timer, 0xFFEF6C00));

        String sent = coinRequest("readNews");
        assertNotNull("no reading reward asked for", sent);
        assertTrue(sent, sent.contains("\"username\":\"13800000009\""));
        assertTrue("the reward is not shown on the timer", draws(timer, 0xFFEF6C00));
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
