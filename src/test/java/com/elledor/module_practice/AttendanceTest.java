/*
 * Drives the attendance screens under Robolectric against a LocalServer rule that the tests script
 * with canned replies and then inspect for recorded requests. The GPS tests feed
 * AMapLocationClient a position, or none, and open the sign-in screen with an activity bean parsed
 * from JSON. The scan tests reach into CaptureFragment for the callback it was given and feed it a
 * read code. A final test opens the volunteer's QR card. Each test registers its replies before
 * opening the screen, waits on LocalServer.waitFor for the asynchronous result, and then asserts
 * on toasts, dialogs, views and request bodies.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.loggedIn;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Attendance: GPS sign-in (with and without a fix), scan-to-sign, the volunteer's QR card. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * A fresh server per test, so replies and recorded requests never carry from one test to the
     * next.
     */
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * The sign-in point is at 30.1, 120.1 with a 200 m radius. The volunteer's qrcode "vol-8" and
     * the activity id 3 are the values the GPS test later expects in the request body. isSign 0
     * leaves the activity unsigned, so signing in is still allowed.
     */
    static final String SIGN_ACT = "{\"id\":3,\"name\":\"Clean the Park\",\"actSignType\":0,"
            + "\"signInLatitude\":\"30.1\",\"signInLongitude\":\"120.1\",\"signInRadius\":200,\"status\":\"RECRUIT\",\"registrationStart\":\"2099-05-02 09:00:00\",\"registrationDeadline\":\"2099-05-02 12:00:00\","
            + "\"vol\":{\"id\":8,\"name\":\"Ann Wu\",\"qrcode\":\"vol-8\"},\"volSignInfo\":{\"isSign\":0}}";

    /**
     * Clears the injected position after every test because JUnit does not fix test order, and the
     * no-fix test sets no position of its own and depends on none being left over.
     */
    @After
    public void deviceHasNoFix() {
        AMapLocationClient.setDevicePosition(null);
    }

    /**
     * Builds a location carrying only a latitude and longitude under the "gps" provider, which is
     * all the range check in these tests needs.
     */
    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    @Test
    public void gpsSignInWithinTheRangeReachesTheServer() {
        // about 110 m north of the sign-in point, inside its 200 m circle
        AMapLocationClient.setDevicePosition(fix(30.101, 120.1));
        // The empty-string payload is enough for the screen to treat the sign-in as accepted.
        server.reply("POST", "civilized/vol/volSign", ok("\"\""));
        PracticeAcitivityBean act = new Gson().fromJson(SIGN_ACT, PracticeAcitivityBean.class);
        // The bean travels as a Serializable extra under "bean", the key the sign-in screen reads
        // its activity from.
        Activity sign = open(ARouter.getInstance().build("/practice/practice_sign_home").withSerializable("bean", act));
        LocalServer.waitFor(() -> shows(sign, "已进入签到范围"));
        assertTrue(shows(sign, "已进入签到范围"));
        // The button enables only once the fix is known to be inside the radius, so this check
        // follows the wait for the in-range label.
        assertTrue(sign.findViewById(R.id.sign_in_btn).isEnabled());

        click(sign.findViewById(R.id.sign_in_btn));
        LocalServer.waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
        String body = server.last("civilized/vol/volSign").body;
        // The body is passed as the assertion message so that a failure prints what was actually
        // sent.
        assertTrue(body, body.contains("actId=3") && body.contains("qrCode=vol-8"));
    }

    @Test
    public void gpsFixOutsideTheRangeKeepsSignInOff() {
        // about 1.1 km away
        AMapLocationClient.setDevicePosition(fix(30.11, 120.1));
        // Latitude 30.11 is 0.01 degrees north of 30.1, about 1.1 km. That is far beyond the 200 m
        // radius, so the out-of-range label shows and the button stays disabled.
        PracticeAcitivityBean act = new Gson().fromJson(SIGN_ACT, PracticeAcitivityBean.class);
        Activity sign = open(ARouter.getInstance().build("/practice/practice_sign_home").withSerializable("bean", act));
        LocalServer.waitFor(() -> shows(sign, "不在签到范围内"));
        assertTrue(shows(sign, "不在签到范围内"));
        assertTrue(!sign.findViewById(R.id.sign_in_btn).isEnabled());
    }

    @Test
    public void scanToSignSendsTheScannedCodeAndClosesTheScanner() throws Exception {
        // The scan request sends the logged-in phone number, so the login must be in place before
        // the screen opens.
        loggedIn(server, "13800000001", "Ann");
        server.reply("POST", "civilized/vol/volSwSign", ok("\"\""));
        AppCompatActivity scan = open(ARouter.getInstance().build("/practice/practice_scan"));
        // The capture fragment is looked up in the container the scan screen places it in.
        CaptureFragment scanner = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // the scanner screen reports what it read through the callback it was given
        java.lang.reflect.Field callback = CaptureFragment.class.getDeclaredField("analyzeCallback");
        // The callback field is read by reflection, and setAccessible lets the test read it
        // whatever its access modifier.
        callback.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) callback.get(scanner)).onAnalyzeSuccess(null, "act-qr-3");
        // A successful scan sign-in finishes the scan screen, so its finishing state is the signal
        // to wait on.
        LocalServer.waitFor(scan::isFinishing);

        assertTrue(scan.isFinishing());
        String body = server.last("civilized/vol/volSwSign").body;
        // signType=signIn shows that the scan is sent as a sign-in, not a sign-out.
        assertTrue(body, body.contains("actQrCode=act-qr-3") && body.contains("phone=13800000001") && body.contains("signType=signIn"));
    }

    @Test
    public void scanToSignThatFailsSaysSoAndClosesTheLoadingDialog() throws Exception {
        loggedIn(server, "13800000001", "Ann");
        // no reply is set for civilized/vol/volSwSign: the server answers 404
        AppCompatActivity scan = open(ARouter.getInstance().build("/practice/practice_scan"));
        // Same setup as the success test, but with no reply registered for the scan sign-in.
        CaptureFragment scanner = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        java.lang.reflect.Field callback = CaptureFragment.class.getDeclaredField("analyzeCallback");
        callback.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) callback.get(scanner)).onAnalyzeSuccess(null, "act-qr-3");
        // Checked right after the callback, before the reply arrives, so the loading dialog must
        // already be open while the request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LocalServer.waitFor(() -> "签到失败，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("签到失败，请重新尝试！", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.last("civilized/vol/volSwSign"));
        // After the failure the dialog is dismissed and the screen stays open, so the volunteer
        // can scan again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void gpsSignInWithoutAFixSaysSoAndSendsNothing() {
        // Same activity as SIGN_ACT except that the volunteer has no qrcode. Without a position,
        // the screen still shows the activity and volunteer names.
        PracticeAcitivityBean act = new Gson().fromJson("{\"id\":3,\"name\":\"Clean the Park\",\"actSignType\":0,"
                + "\"signInLatitude\":\"30.1\",\"signInLongitude\":\"120.1\",\"signInRadius\":200,\"status\":\"RECRUIT\",\"registrationStart\":\"2099-05-02 09:00:00\",\"registrationDeadline\":\"2099-05-02 12:00:00\","
                + "\"vol\":{\"id\":8,\"name\":\"Ann Wu\"},\"volSignInfo\":{\"isSign\":0}}", PracticeAcitivityBean.class);
        Activity sign = open(ARouter.getInstance().build("/practice/practice_sign_home").withSerializable("bean", act));
        LocalServer.waitFor(() -> shows(sign, "定位失败"));

        assertTrue(shows(sign, "Clean the Park"));
        assertTrue(shows(sign, "Ann Wu"));
        assertTrue(shows(sign, "定位失败"));
        assertEquals("请点击重新定位，再次尝试！", ShadowToast.getTextOfLatestToast());
        // With no fix, no sign-in request is recorded and last returns null.
        assertNull(server.last("civilized/vol/volSign"));
    }

    @Test
    public void myQrCardShowsTheVolunteerAndTheirCode() {
        // The card's details come from a GET keyed by the volId extra, which test asserts at the
        // end through the query string.
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"qrcode\":\"vol-8\"}"));
        Activity card = open(ARouter.getInstance().build("/practice/practice_qr_code").withString("volId", "8"));
        LocalServer.waitFor(() -> shows(card, "Ann Wu"));

        assertTrue(shows(card, "Ann Wu"));
        // A non-null drawable shows that a QR image was set from the volunteer's code.
        assertNotNull(((ImageView) card.findViewById(R.id.qr_img)).getDrawable());
        assertTrue(server.last("civilized/vol/details").query.contains("volId=8"));
    }
}
