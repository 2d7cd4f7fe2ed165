/*
 * Tests both shoot screens without a camera. A clip is written to a temp file and fed back as the
 * picker's result through onActivityResult. The test then checks that the upload screen starts
 * next with the clip's path and the theme id 9. For the second screen it also checks that the
 * camera controls are shown and that tapping the local button starts an activity for result.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot;

import android.app.Activity;
import android.content.Intent;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.MicroTestSupport;
import com.elledor.webtv.module_microvideo.shortvideo.shoot.upload.ShortVideoUploadActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.elledor.webtv.module_microvideo.MicroTestSupport.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The shoot screen (/micro/short_video_shoot): no camera here, so the clip comes from the local-video picker. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoShootTest {
    /**
     * JUnit builds a new test instance, and so a new server object, for every test method.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aPickedClipGoesOnToPublishing() throws Exception {
        File clip = clip();
        ShortVideoShootActivity shoot = MicroTestSupport.open("/micro/short_video_shoot", extras("id", "9"), ShortVideoShootActivity.class);
        // Calls onActivityResult directly with the screen's pick code, as the picker would on its
        // return.
        shoot.onActivityResult(ShortVideoShootActivity.REQUEST_CODE_PICK_VIDEO, Activity.RESULT_OK, picked(clip));
        assertUploadOpensWith(clip);
    }

    @Test
    public void theSecondShooterShowsItsControlsAndALocalClipGoesOnToPublishing() throws Exception {
        File clip = clip();
        ShortVideoShoot2Activity shoot = MicroTestSupport.open("/micro/short_video_shoot2", extras("id", "9"), ShortVideoShoot2Activity.class);
        // The surface, shoot and camera-switch views must all be seen before the local clip is
        // picked.
        Screens.assertSeen(shoot.findViewById(R.id.surface_view));
        Screens.assertSeen(shoot.findViewById(R.id.shoot_layout));
        Screens.assertSeen(shoot.findViewById(R.id.camera_switch));
        Screens.tap(shoot.findViewById(R.id.shoot_local));
        // Only checks that some activity was started for result; the screen it targets is not
        // inspected.
        assertNotNull(shadowOf(shoot).getNextStartedActivityForResult());
        shoot.onActivityResult(ShortVideoShoot2Activity.REQUEST_SELECT_VIDEO, Activity.RESULT_OK, picked(clip));
        assertUploadOpensWith(clip);
    }

    /** A short clip file on the device. */
    private static File clip() throws Exception {
        // The path is what travels on to the upload screen; the four bytes just make the file
        // non-empty.
        File clip = Files.createTempFile("clip", ".mp4").toFile();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        return clip;
    }

    /** The picker's result: this clip chosen. */
    private static Intent picked(File clip) {
        // LocalMedia is built through Gson from one-field JSON, so only its path is set.
        LocalMedia media = new Gson().fromJson("{\"path\":\"" + clip.getPath() + "\"}", LocalMedia.class);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // The list goes under the picker library's selection extra, which is where the shoot
        // screens take the chosen clip from.
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen);
    }

    /** The upload screen opens next, with the clip and the theme id 9. */
    private static void assertUploadOpensWith(File clip) {
        // Both shoot screens must forward the clip's path and the id 9 they were opened with.
        Intent next = MicroTestSupport.nextStarted();
        assertEquals(ShortVideoUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getPath(), next.getStringExtra("path"));
        assertEquals("9", next.getStringExtra("id"));
    }

}
