/*
 * Checks meeting-room posts with pictures end to end. The room shows a post's comma-separated
 * image addresses as ImageViews. The add screen, started for result from the room, uploads one
 * picked picture to a stub upload host and posts the resulting address with the text and room id.
 * When its result is handed back, the room reloads and shows the new post with one picture. The
 * upload host comes from a system property that the test sets and tearDown clears. The steps
 * follow the screens' order: room loaded, add screen started and token requested, picture chosen,
 * submit, result returned.
 */
package com.elledor.webtv.module_news.news.union.town.addmeeting;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_news.NewsTestSupport;
import com.elledor.webtv.module_news.news.union.town.meetingroom.MeetingRoomActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Meeting-room posts with pictures: the room shows a post's pictures; a post with a picked picture uploads it and sends its address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeetingRoomImagesTest {
    /**
     * A fresh stub server for each test; last(path) gives the newest recorded request for that
     * path, with its body and decodedBody.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // Every test here posts as this logged-in number, so the login runs before each one.
        NewsTestSupport.login(server, "13800000008");
    }

    @After
    public void tearDown() {
        // Removes the upload host set inside the test, so it cannot reach later tests in the same
        // JVM.
        System.clearProperty("qiniu.upload.host");
    }

    /**
     * Measures and lays out the whole window at a fixed 720 by 3200 pixels, so that the
     * RecyclerViews bind rows and findViewHolderForAdapterPosition has a holder to return.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 3200);
    }

    /**
     * Counts the ImageViews in the first row's image_layout; if the layout is not VISIBLE the
     * count is 0, whatever children it still holds.
     */
    private static int picturesOfFirstPost(MeetingRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        layOut(room.getWindow().getDecorView());
        // Assumes the list has a row at position 0; with an empty list the holder is null and this
        // line throws.
        LinearLayout images = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_layout);
        if (images.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < images.getChildCount(); i++) {
            // Only ImageView children add to the count; any other child view in the layout is
            // skipped.
            n += images.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void postWithAPictureIsUploadedSentAndShownInTheRoom() throws Exception {
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl().replaceAll("/$", "") + "/qiniu");
        // Two addresses joined by one comma, which is the 2 expected as soon as the room has
        // loaded.
        server.reply("GET", "scene/metting/list", ok("[{\"id\":6,\"nickName\":\"Zhou\",\"content\":\"Flooded lane photos\",\"type\":\"2\","
                + "\"images\":\"http://127.0.0.1/i/lane1.jpg,http://127.0.0.1/i/lane2.jpg\",\"createTime\":\"2026-12-04 09:00:00\"}]"));
        server.reply("POST", "circle", "getUpToken", ok("{\"uptoken\":\"room-token\",\"prefix\":\"http://files.example\"}"));
        // Of this upload reply, only the key, rooms/lamp.jpg, shows up in the posted address.
        server.reply("POST", "qiniu", "{\"key\":\"rooms/lamp.jpg\",\"x:type\":\"2\",\"x:index\":\"0\",\"x:postion\":\"0\","
                + "\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        server.reply("POST", "scene/metting/addEncrypt", ok("{}"));

        // Room id 77 is what the post later carries as streetId=77.
        MeetingRoomActivity room = NewsTestSupport.open(ARouter.getInstance().build("/news/meetingRoom")
                .withString("id", "77").withString("title", "Riverside hall").withString("rule", "1"), MeetingRoomActivity.class);
        LocalServer.waitFor(() -> shows(room.getWindow().getDecorView(), "Flooded lane photos"));
        assertEquals(2, picturesOfFirstPost(room));

        ShadowActivity shadowRoom = shadowOf(room);
        // Each call removes one recorded start, so the loop empties the queue and the next intent
        // taken is the one the add tap causes.
        while (shadowRoom.getNextStartedActivityForResult() != null) {
            // what was started before the tap
        }
        room.findViewById(R.id.add_meeting).performClick();
        // peek leaves the intent in the queue, so the get on the next line still receives it.
        LocalServer.waitFor(() -> shadowRoom.peekNextStartedActivityForResult() != null);
        Intent intent = shadowRoom.getNextStartedActivityForResult().intent;
        assertEquals(AddMeetingActivity.class.getName(), intent.getComponent().getClassName());
        // The add screen is built by hand from the captured intent, so it gets the room's extras.
        AddMeetingActivity add = Robolectric.buildActivity(AddMeetingActivity.class, intent).setup().get();
        // The test waits for the getUpToken request before picking a picture and submitting.
        LocalServer.waitFor(() -> server.requests().toString().contains("method=getUpToken"));

        // the add cell opens the picker; the picker hands back one picture (and its compressed copy)
        RecyclerView cells = add.findViewById(R.id.add_circle_image);
        layOut(add.getWindow().getDecorView());
        // With no picture chosen yet, row 0 is the add cell.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        File picture = Files.createTempFile("lamp", ".jpg").toFile();
        // Three bytes give the file some content for the upload; what the bytes are is never
        // checked.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // path and compressPath name the same temp file, with compressed set, so the file exists
        // whichever path the screen reads.
        LocalMedia media = new Gson().fromJson("{\"path\":\"" + picture.getPath() + "\",\"compressPath\":\"" + picture.getPath()
                + "\",\"compressed\":true}", LocalMedia.class);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Delivers the selection directly under the screen's own REQUEST_CODE and the picker's
        // selection extra, instead of running the picker.
        add.onActivityResult(AddMeetingActivity.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // Two cells: the chosen picture plus the add cell.
        assertEquals(2, cells.getAdapter().getItemCount());

        ((EditText) add.findViewById(R.id.content)).setText("Lamp on Elm road is out");
        add.findViewById(R.id.addSubmit).performClick();
        // The checks below read the upload and post requests, so the test first waits for the add
        // screen to finish.
        LocalServer.waitFor(add::isFinishing);

        assertTrue(add.isFinishing());
        // The upload must carry the token from the getUpToken reply.
        assertTrue(server.last("qiniu").body.contains("room-token"));
        // decodedBody holds the post body as plain key=value text, so the fields can be matched as
        // substrings.
        String posted = server.last("scene/metting/addEncrypt").decodedBody;
        assertTrue(posted, posted.contains("type=2"));
        assertTrue(posted, posted.contains("images=http://files.example/rooms/lamp.jpg"));
        assertTrue(posted, posted.contains("content=Lamp on Elm road is out"));
        assertTrue(posted, posted.contains("streetId=77"));

        // back in the room, the list starts again and shows the new post with its picture
        server.reply("GET", "scene/metting/list", ok("[{\"id\":7,\"nickName\":\"reader\",\"content\":\"Lamp on Elm road is out\",\"type\":\"2\","
                + "\"images\":\"http://files.example/rooms/lamp.jpg\",\"createTime\":\"2026-12-04 10:00:00\"}]"));
        // Hands the add screen's result code and intent back to the room, as returning from it
        // would.
        shadowRoom.receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        LocalServer.waitFor(() -> shows(room.getWindow().getDecorView(), "Lamp on Elm road is out"));
        assertTrue(shows(room.getWindow().getDecorView(), "Lamp on Elm road is out"));
        // The new post has one address in images, so it shows one picture.
        assertEquals(1, picturesOfFirstPost(room));
    }
}
