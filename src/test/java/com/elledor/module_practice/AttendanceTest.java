package com.elledor.module_practice;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Attendance: GPS sign-in when the device gets no fix; the volunteer's QR card. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Rule
    public LocalServer server = new LocalServer();

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void gpsSignInWithoutAFixSaysSoAndSendsNothing() {
        PracticeAcitivityBean act = new Gson().fromJson("{\"id\":3,\"name\":\"Clean the Park\",\"actSignType\":0,"
                + "\"signInLatitude\":\"30.1\",\"signInLongitude\":\"120.1\",\"signInRadius\":200,\"status\":\"RECRUIT\",\"registrationStart\":\"2099-05-02 09:00:00\",\"registrationDeadline\":\"2099-05-02 12:00:00\","
                + "\"vol\":{\"id\":8,\"name\":\"Ann Wu\"},\"volSignInfo\":{\"isSign\":0}}", PracticeAcitivityBean.class);
        Activity sign = open(ARouter.getInstance().build("/practice/practice_sign_home").withSerializable("bean", act));
        LocalServer.waitFor(() -> shows(sign, "定位失败"));

        assertTrue(shows(sign, "Clean the Park"));
        assertTrue(shows(sign, "Ann Wu"));
        assertTrue(shows(sign, "定位失败"));
        assertEquals("请点击重新定位，再次尝试！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("civilized/vol/volSign"));
    }

    @Test
    public void myQrCardShowsTheVolunteerAndTheirCode() {
        server.reply("GET", "civilized/vol/details", ok("{\"id\":8,\"name\":\"Ann Wu\",\"qrcode\":\"vol-8\"}"));
        Activity card = open(ARouter.getInstance().build("/practice/practice_qr_code").withString("volId", "8"));
        LocalServer.waitFor(() -> shows(card, "Ann Wu"));

        assertTrue(shows(card, "Ann Wu"));
        assertNotNull(((ImageView) card.findViewById(R.id.qr_img)).getDrawable());
        assertTrue(server.last("civilized/vol/details").query.contains("volId=8"));
    }
}
