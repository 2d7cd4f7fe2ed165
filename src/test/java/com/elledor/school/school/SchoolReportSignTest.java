/*
 * Drives the reporter sign-up screen against a local server. Each test logs in, scripts the
 * replies the screen needs, opens it by its route and waits for the upload-token request it makes
 * on start. Form checks are read from the latest toast and from no sign-up request having reached
 * the server. A complete form also needs a school and a photo, which are fed in through
 * onActivityResult in the shape the pickers return them.
 */
package com.elledor.school.school;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.school.R;
import com.elledor.school.SchoolScreens;
import com.elledor.school.school.reporter.sign.SchoolReportSignActivity;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.elledor.school.SchoolScreens.GATEWAY;
import static com.elledor.school.SchoolScreens.click;
import static com.elledor.school.SchoolScreens.loggedIn;
import static com.elledor.school.SchoolScreens.ok;
import static com.elledor.school.SchoolScreens.open;
import static com.elledor.school.SchoolScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Becoming a student reporter ("/school/reporter_sign", the reporter hub's sign-up entry): form, school, ID photo. */
@RunWith(RobolectricTestRunner.class)
public class SchoolReportSignTest {
    /**
     * A server per test keeps replies scripted in one test from answering another.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // The upload host is a JVM-wide system property, so it is cleared here or a later test in
        // the same run would upload to this test's address.
        System.clearProperty("qiniu.upload.host");
        SchoolScreens.closeAll();
    }

    @Test
    public void aFilledFormWithAnIdPhotoIsUploadedAndSent() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        // Sends storage uploads to the local server's "qiniu" path, which the reply two lines down
        // answers.
        System.setProperty("qiniu.upload.host", CommonUtils.getInstance().getBaseUrl() + "qiniu");
        server.reply("POST", GATEWAY, "getToken", ok("{\"uptoken\":\"up-7\",\"prefix\":\"http://img.local\"}"));
        // The key here is joined to the token's prefix to form the photo link asserted at the end
        // of the test.
        server.reply("POST", "qiniu", "{\"key\":\"id/photo.jpg\",\"x:type\":\"2\",\"x:index\":\"0\",\"x:postion\":\"0\",\"x:viewId\":\"0\",\"x:viewText\":\"null\"}");
        server.reply("POST", GATEWAY, "signUpReporter", ok("\"ok\""));
        // A few bytes are enough, because the screen only needs a real file path to upload.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        SchoolReportSignActivity sign = open(ARouter.getInstance().build("/school/reporter_sign"));
        // The token is requested as the screen opens, so waiting here keeps the clicks below from
        // racing that request.
        LocalServer.waitFor(() -> sent(server, "getToken") != null);

        // With every field empty, the name is the field reported, and the null check on the next
        // lines proves nothing was sent.
        click(sign.findViewById(R.id.post_btn));
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        assertNull(sent(server, "signUpReporter"));

        ((EditText) sign.findViewById(R.id.name)).setText("Mia Chen");
        ((EditText) sign.findViewById(R.id.phone)).setText("13000001234");
        ((EditText) sign.findViewById(R.id.age)).setText("12");
        // The school is built from JSON like a server item, with selected set to true, and wrapped
        // in the ArrayList that the selection result carries.
        SchoolListBean school = new Gson().fromJson("{\"id\":3,\"name\":\"River School\",\"selected\":true}", SchoolListBean.class);
        ArrayList<SchoolListBean> schools = new ArrayList<>();
        schools.add(school);
        Bundle chosen = new Bundle();
        chosen.putSerializable("list", schools);
        // Plays back the school picker's result under the screen's own request code, as if the
        // user had chosen this school.
        shadowOf(sign).callOnActivityResult(SchoolReportSignActivity.REQUEST_SELECT_SCHOOL, Activity.RESULT_OK, new Intent().putExtras(chosen));
        ArrayList<LocalMedia> media = new ArrayList<>();
        // path and compressPath both name the same temp file and compressed is true, so whichever
        // path the screen reads points at the same bytes.
        media.add(new Gson().fromJson("{\"path\":\"" + photo + "\",\"compressPath\":\"" + photo + "\",\"compressed\":true}", LocalMedia.class));
        shadowOf(sign).callOnActivityResult(SchoolReportSignActivity.REQUEST_PICK_PHOTO, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));

        // This post first uploads the photo and then sends signUpReporter, and the screen
        // finishing marks success.
        click(sign.findViewById(R.id.post_btn));
        LocalServer.waitFor(sign::isFinishing);
        JSONObject request = sent(server, "signUpReporter");
        // seen(...) serves as the assertion message, so a missing request reports the screen and
        // server state.
        assertTrue(SchoolScreens.seen(sign, server), request != null);
        assertEquals("Mia Chen", request.getString("realName"));
        assertEquals("13000001234", request.getString("phoneNum"));
        // The age goes out as a number: the text "12" is parsed to 12.
        assertEquals(12, request.getInt("age"));
        assertEquals(3, request.getInt("schoolId"));
        // Expected link: the getToken prefix, a slash, then the key "id/photo.jpg" from the upload
        // reply.
        assertEquals("http://img.local/id/photo.jpg", request.getString("logo"));
        // The upload body must carry the token "up-7" that getToken returned.
        assertTrue(server.last("qiniu").body.contains("up-7"));
    }

    @Test
    public void anAgeThatIsNotANumberIsAskedForAgain() throws Exception {
        loggedIn(server, "13000001234", "Mia");
        server.reply("POST", GATEWAY, "getToken", ok("{\"uptoken\":\"up-7\",\"prefix\":\"http://img.local\"}"));
        SchoolReportSignActivity sign = open(ARouter.getInstance().build("/school/reporter_sign"));
        LocalServer.waitFor(() -> sent(server, "getToken") != null);

        ((EditText) sign.findViewById(R.id.name)).setText("Mia Chen");
        ((EditText) sign.findViewById(R.id.phone)).setText("13000001234");
        ((EditText) sign.findViewById(R.id.age)).setText("12岁");
        click(sign.findViewById(R.id.post_btn));
        assertEquals("请填写正确的年龄！", ShadowToast.getTextOfLatestToast());
        // The age is refused before the school or photo are checked, and no sign-up request is
        // sent.
        assertNull(sent(server, "signUpReporter"));
    }
}
