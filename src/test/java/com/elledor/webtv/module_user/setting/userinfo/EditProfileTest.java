/*
 * Checks the profile editor in Robolectric against LocalServer. The screen shows the stored
 * profile, sends changed fields to editUserInfo and a picked avatar to uploadHead, and refuses
 * empty or invalid edits without sending anything. open logs a user in and opens the screen before
 * each test. Tests that send something finish with savingEnds, and pickAvatar feeds a picture in
 * through the screen's activity result.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile and avatar (/users/userInfo, behind the login check). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private static final String PHONE = "13300007777";

    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Opened fresh by open before each test.
     */
    private UserInfoActivity profile;

    @Before
    public void open() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Eve");
        profile = start(navigate(ARouter.getInstance().build("/users/userInfo")));
    }

    @Test
    public void showsTheProfileAndSendsTheChangedSexAndEmail() throws Exception {
        server.reply("POST", "App_Config/user/editUserInfo", "{\"code\":200,\"message\":\"ok\"}");
        assertEquals("Eve", ((TextView) profile.findViewById(R.id.nickname)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        // The phone number is masked, keeping its first three and last four digits.
        assertEquals("133****7777", ((TextView) profile.findViewById(R.id.phone_num)).getText().toString());

        click(profile.findViewById(R.id.sex_layout));
        AlertDialog sexes = ShadowAlertDialog.getLatestAlertDialog();
        // Picks item 1 and confirms with the positive button, after which the label reads 女 and
        // the request carries sex=F.
        shadowOf(sexes).clickOnItem(1);
        click(sexes.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("女", ((TextView) profile.findViewById(R.id.sex_tv)).getText().toString());
        ((EditText) profile.findViewById(R.id.m_email)).setText("eve@mail.example");
        click(profile.findViewById(R.id.commit));
        // The save runs off the click, so the test waits until the server has seen the request.
        LocalServer.waitFor(() -> server.last("App_Config/user/editUserInfo") != null);

        // The body is form-encoded, so it is URL-decoded before the field checks; each assert
        // prints the whole body if it fails.
        String sent = URLDecoder.decode(server.last("App_Config/user/editUserInfo").body, "UTF-8");
        assertTrue(sent, sent.contains("username=" + PHONE));
        assertTrue(sent, sent.contains("sex=F"));
        assertTrue(sent, sent.contains("email=eve@mail.example"));
        // The unchanged nickname is sent along with the changed fields.
        assertTrue(sent, sent.contains("nickname=Eve"));
        savingEnds();
    }

    @Test
    public void nothingChangedOrABadEmailIsNotSent() {
        click(profile.findViewById(R.id.commit));
        // With nothing changed, commit only shows a toast asking what to change. A malformed email
        // gets a format toast, and neither case reaches editUserInfo.
        assertEquals("请选择您要修改的信息！", toast());
        ((EditText) profile.findViewById(R.id.m_email)).setText("not-an-email");
        click(profile.findViewById(R.id.commit));
        assertEquals("邮箱格式不正确！", toast());
        assertNull(server.last("App_Config/user/editUserInfo"));
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        server.reply("POST", "App_Config/user/uploadHead", "{\"code\":200,\"message\":\"ok\"}");
        pickAvatar();

        click(profile.findViewById(R.id.commit));
        LocalServer.waitFor(() -> server.last("App_Config/user/uploadHead") != null);

        String sent = URLDecoder.decode(server.last("App_Config/user/uploadHead").body, "UTF-8");
        assertTrue(sent, sent.contains("username=" + PHONE));
        // The length must exceed the index of logo= plus 40, and logo= itself takes 5 characters,
        // so at least 36 characters of encoded image must follow it.
        assertTrue(sent, sent.contains("logo=") && sent.length() > sent.indexOf("logo=") + 40);
        savingEnds();
    }

    @Test
    public void aPickedAvatarAndAChangedSexAreBothSent() throws Exception {
        server.reply("POST", "App_Config/user/uploadHead", "{\"code\":200,\"message\":\"ok\"}");
        server.reply("POST", "App_Config/user/editUserInfo", "{\"code\":200,\"message\":\"ok\"}");
        pickAvatar();
        click(profile.findViewById(R.id.sex_layout));
        AlertDialog sexes = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sexes).clickOnItem(1);
        click(sexes.getButton(DialogInterface.BUTTON_POSITIVE));

        click(profile.findViewById(R.id.commit));
        // Waits for editUserInfo, then checks that the avatar upload was sent as well.
        LocalServer.waitFor(() -> server.last("App_Config/user/editUserInfo") != null);

        assertTrue(server.last("App_Config/user/uploadHead") != null);
        assertTrue(server.last("App_Config/user/editUserInfo") != null);
        String sent = URLDecoder.decode(server.last("App_Config/user/editUserInfo").body, "UTF-8");
        assertTrue(sent, sent.contains("sex=F"));
        savingEnds();
    }

    /** The save ends in reading the profile back (unanswered here) and the loading dialog closing: nothing of it is left in flight for the next test. */
    private void savingEnds() {
        LocalServer.waitFor(() -> server.last("App_Config/user/getUserInfoC") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Hands the screen a freshly written png as the picked avatar and waits until the head shows it. */
    private void pickAvatar() throws Exception {
        // Writes a real 8 by 8 ARGB png to a temp file, so decoding it yields a bitmap for the
        // head.
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> media = new ArrayList<>();
        // LocalMedia is built through Gson from JSON, with path and compressPath both set to the
        // file and compressed set to true.
        media.add(new Gson().fromJson("{\"path\":\"" + picture + "\",\"compressPath\":\"" + picture + "\",\"compressed\":true}", LocalMedia.class));
        // Delivers the selection as an OK result for PictureConfig.CHOOSE_REQUEST, the same result
        // the picker would send back.
        shadowOf(profile).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        ImageView head = profile.findViewById(R.id.head_icon);
        // The head image loads asynchronously, so the test polls until the view holds a
        // BitmapDrawable.
        LocalServer.waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
    }
}
