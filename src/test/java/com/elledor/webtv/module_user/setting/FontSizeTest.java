/*
 * Checks the font size row of the settings screen: the size saved in SpfManager under fontSize is
 * shown as its label, and picking one from the popup menu changes the label and saves the new
 * index.
 */
package com.elledor.webtv.module_user.setting;

import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Font size in the settings: the saved size is shown, a chosen one is saved (needs PopupView to read android:entries). */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void theSavedSizeIsShownAndAChosenOneSaved() {
        UserScreens.routeFromThisApp();
        UserScreens.appConfig("0", 1);
        // Saved before the screen starts so it is read when the row is filled; index 3 shows as 大.
        SpfManager.getInstance(RuntimeEnvironment.getApplication()).putInt("fontSize", 3);
        SettingActivity setting = start(navigate(ARouter.getInstance().build("/users/setting")));
        TextView size = setting.findViewById(R.id.popup);
        assertEquals("大", size.getText().toString());

        click(size);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with item 4, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(4));

        assertEquals("超大", size.getText().toString());
        // The default 2 is only returned when nothing is saved, so reading 4 proves the pick was
        // written.
        assertEquals(4, SpfManager.getInstance(setting).getInt("fontSize", 2));
    }
}
