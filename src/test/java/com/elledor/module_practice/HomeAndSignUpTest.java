package com.elledor.module_practice;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.PracticeService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.routeFromThisApp;
import static com.elledor.module_practice.PracticeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The practice home tab (from the part's provider) and the volunteer sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSignUpTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void homeTabTakesTheSitesMenuAndShowsTheHomeCounts() {
        server.reply("GET", "civilized/menu/layoutList", ok("{\"menu\":[{\"menuName\":\"Volunteer Acts\",\"typeId\":2},{\"menuName\":\"Teams\",\"typeId\":3}]}"));
        server.reply("GET", "civilized/ins/homeHL", ok("{\"volCount\":12,\"actCount\":5,\"orgCount\":3,\"insCount\":2,\"serTime\":\"240\"}"));
        routeFromThisApp();
        PracticeService service = (PracticeService) ARouter.getInstance().build("/practice/service").navigation();
        Fragment page = service.getPracticeHomeFragment("5", "Practice", false, false);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LocalServer.waitFor(() -> texts(page.getView()).contains("12\n志愿者(人)"));

        assertTrue(texts(page.getView()).contains("12\n志愿者(人)"));
        assertTrue(texts(page.getView()).contains("5\n服务项目(个)"));
        RecyclerView menu = page.getView().findViewById(R.id.navigation_rv);
        assertEquals(2, menu.getAdapter().getItemCount());
        assertNotNull(server.last("civilized/ins/homeHL"));
        assertTrue(server.last("civilized/ins/homeHL").query.contains("instId=5"));
    }

    @Test
    public void signUpWithoutANameSaysSoAndSendsNothing() {
        Activity form = open(ARouter.getInstance().build("/practice/practice_volunteer_sign").withString("title", "Sign up"));
        click(form.findViewById(R.id.commit));
        assertEquals("请填写真实姓名！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("civilized/vol/register"));
    }
}
