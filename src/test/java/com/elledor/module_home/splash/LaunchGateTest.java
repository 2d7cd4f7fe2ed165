/*
 * Checks the launcher's signature gate and the privacy/terms page. A launch under another signer
 * shows a refusal dialog whose OK button closes the app without starting anything. The privacy
 * page shows the title it is given and loads the given URL into its WebView.
 */
package com.elledor.module_home.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.HomeScreens;
import com.elledor.module_home.R;
import com.elledor.webtv.app.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.elledor.module_home.HomeScreens.click;
import static com.elledor.module_home.HomeScreens.dialogTexts;
import static com.elledor.module_home.HomeScreens.open;
import static com.elledor.module_home.HomeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's gate (signature check) and the privacy/terms page behind it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {
    @After
    public void leave() {
        HomeScreens.closeAll();
    }


    @Test
    public void signatureOfAnotherSignerIsRefusedAndOkCloses() {
        // Device.signApp() sets up the package signature that the launcher check then refuses, as
        // the dialog asserted below shows.
        Device.signApp();
        // Launched with a MAIN/LAUNCHER Intent as from a home screen; setup() runs the activity
        // through resume, where the dialog appears.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        assertTrue(dialogTexts().contains("请前往官方渠道下载正版app"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the button click run before finishing is
        // checked.
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());   // neither the privacy flow nor the main screen
    }

    @Test
    public void privacyPageShowsItsTitleAndLoadsTheGivenPage() {
        PrivacyRuleActivity page = open(ARouter.getInstance().build("/home/privacy_rule")
                .withString("title", "用户协议").withString("url", "http://127.0.0.1:18080/web/agreement"));

        assertTrue(shows(page, "用户协议"));
        WebView web = page.findViewById(R.id.web_view);
        // The URL extra is loaded into the WebView exactly as passed.
        assertEquals("http://127.0.0.1:18080/web/agreement", shadowOf(web).getLastLoadedUrl());
        click(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());
    }
}
