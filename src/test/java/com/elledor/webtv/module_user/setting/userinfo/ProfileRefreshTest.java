/*
 * Follows a profile edit to its end. After editUserInfo succeeds, the getUserInfoC reply replaces
 * the stored profile and the screen finishes with a success toast. Both replies are registered
 * before the screen opens. The test then checks the new email in AppConfigUtil and in the
 * UserInfoBean kept under the login key in Hawk.
 */
package com.elledor.webtv.module_user.setting.userinfo;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static org.junit.Assert.assertEquals;

/** After the edit, the profile is read back (user/getUserInfoC, key form Z5{timestamp}XXXXX), stored and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRefreshTest {
    private static final String PHONE = "13300007777";

    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theEditedProfileIsReadBackAndStored() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Eve");
        server.reply("POST", "App_Config/user/editUserInfo", "{\"code\":200,\"message\":\"ok\"}");
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE
                + "\",\"telphone\":\"" + PHONE + "\",\"nickName\":\"Eve\",\"sex\":\"M\",\"email\":\"eve@mail.example\"}}");
        UserInfoActivity profile = start(navigate(ARouter.getInstance().build("/users/userInfo")));

        ((EditText) profile.findViewById(R.id.m_email)).setText("eve@mail.example");
        click(profile.findViewById(R.id.commit));
        // The screen finishing is the last step, after both requests, so the stored values can be
        // checked after this wait.
        LocalServer.waitFor(profile::isFinishing);

        assertEquals("信息修改成功！", toast());
        assertEquals("eve@mail.example", AppConfigUtil.getInstance().get("email"));
        assertEquals("eve@mail.example", ((UserInfoBean) Hawk.get("login")).getEmail());
    }
}
