/*
 * Robolectric tests for the scoop home page, reached either as a fragment from the BrokeService
 * provider or as its own screen through the /broke/home route. Each test scripts the plate list
 * and the scoop list on the LocalServer rule, and most log in through BrokeTestSupport first. Each
 * then opens the page and waits until a known scoop title is visible before touching it. The
 * checks cover switching plates by tag, following a scoop and keeping that state when rows are
 * bound again, and opening the detail and the publish menu. They also cover going back, showing
 * the list again after recreation, and the two empty states.
 */
package com.elledor.webtv.module_broke.scoop;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.module_broke.BrokeTestSupport;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.scoop.addscoop.ScoopAddPictureActivity;
import com.elledor.webtv.module_broke.scoop.detail.ScoopDetailActivity;
import com.like.LikeButton;
import com.weavey.loading.lib.LoadingLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.elledor.webtv.module_broke.BrokeTestSupport.list;
import static com.elledor.webtv.module_broke.BrokeTestSupport.scoop;
import static com.elledor.webtv.module_broke.BrokeTestSupport.shows;
import static com.elledor.webtv.module_broke.BrokeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scoop home (home tab 13 through the provider /broke/service): plates as tags, the scoops of a plate, follow, publish menu. */
@RunWith(RobolectricTestRunner.class)
public class ScoopHomeTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * A single plate with id 5 named Roads; tests that tap its tag expect the text #Roads# and
     * plateId=5 in the next list query.
     */
    static final String PLATES = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"name\":\"Roads\",\"id\":5,\"siteId\":1}]}";

    /**
     * Fetches the provider by route and hosts its scoop home fragment in a fresh activity. It
     * returns the decor view only after the first scoop title is shown, so callers can look up
     * rows at once. The title it waits for is fixed, so every caller scripts a list that contains
     * Pothole on Elm Street.
     */
    private View open() {
        BrokeService service = (BrokeService) ARouter.getInstance().build("/broke/service").navigation();
        View root = BrokeTestSupport.host(service.getScoopHomeFragment("Scoops", false)).getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Pothole on Elm Street"));
        return root;
    }

    @Test
    public void homeShowsPlatesAndScoopsOfAPlateAndFollowReachesServer() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/plate/list", PLATES);
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "Deep hole", 3, 0, "[]")));
        // The follow reply is registered up front because the later click fires the request while
        // the test is waiting for it.
        server.reply("GET", "scene/attention/add", BrokeTestSupport.OK);
        View root = open();
        assertTrue(shows(root, "Scoops"));
        assertTrue(shows(root, "Deep hole"));

        // the plate's tag loads the scoops of that plate only; follow once that list is shown
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Oak Street", "Deep hole", 3, 0, "[]")));
        ((View) text(root, "#Roads#").getParent()).performClick();
        // Only the title differs in the second reply, so seeing Oak Street proves the list was
        // fetched again rather than kept.
        LocalServer.waitFor(() -> shows(root, "Pothole on Oak Street"));
        // The plate id must come from the tapped tag; PLATES gives Roads the id 5.
        assertTrue(server.last("scene/broke/list").query, server.last("scene/broke/list").query.contains("plateId=5"));

        // Following must send the logged-in user name and the scoop id; the id key is matched
        // exactly as spelled in the request.
        root.findViewById(R.id.like_btn).performClick();
        LocalServer.waitFor(() -> server.last("scene/attention/add") != null);
        String sent = server.last("scene/attention/add").query;
        assertTrue(sent, sent.contains("userName=wen") && sent.contains("borkeId=11"));
        // The count starts at 3 from the scoop's attention field and must read 4 after one follow:
        // 3 + 1.
        assertEquals("4", ((TextView) root.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void aFollowedScoopStaysFollowedWhenItsRowIsBoundAgain() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/plate/list", PLATES);
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "", 3, 0, "[]")));
        server.reply("GET", "scene/attention/add", BrokeTestSupport.OK);
        View root = open();
        // The test follows first and waits for the request, so the followed state exists before
        // the rows are bound again.
        root.findViewById(R.id.like_btn).performClick();
        LocalServer.waitFor(() -> server.last("scene/attention/add") != null);

        // Climbs from the like button through its parents to the RecyclerView that owns the row;
        // the button must sit inside one.
        View rows = root.findViewById(R.id.like_btn);
        while (!(rows instanceof RecyclerView)) {
            rows = (View) rows.getParent();
        }
        ((RecyclerView) rows).getAdapter().notifyDataSetChanged();
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // After rebinding, the button must still be liked and the count still 4, not the 3 and
        // not-followed state of the original reply.
        assertTrue(((LikeButton) root.findViewById(R.id.like_btn)).isLiked());
        assertEquals("4", ((TextView) root.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void aScoopOpensItsDetailAndThePublishMenuOpensThePictureForm() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/plate/list", PLATES);
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "", 3, 0, "[]")));
        View root = open();

        // the row under the tag header opens /broke/detail with the scoop's id
        View row = (View) root.findViewById(R.id.head_icon).getParent().getParent();
        row.performClick();
        // getNextStartedActivity consumes this intent, so the publish step below sees only the
        // screen it starts itself.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScoopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("id"));

        // The storage permission is granted beforehand, so the publish path is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root.findViewById(R.id.rfab).performClick();
        // The menu item is found by its visible text, so the floating button must be tapped first
        // or text returns null here.
        text(root, "图文内容").performClick();
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ScoopAddPictureActivity form = BrokeTestSupport.startNext(ScoopAddPictureActivity.class);
        assertNotNull(form.findViewById(R.id.scoopTitle));
    }

    @Test
    public void scoopHomeAsItsOwnScreenShowsScoopsAndGoesBack() {
        server.reply("GET", "scene/plate/list", PLATES);
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "", 3, 0, "[]")));
        // open resets the router state, navigates with the title extra and starts
        // ScoopHomeActivity; the shown title must come from that extra.
        ScoopHomeActivity activity = BrokeTestSupport.open("/broke/home", BrokeTestSupport.extras("title", "Citizen reports"), ScoopHomeActivity.class);
        View root = activity.getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Pothole on Elm Street"));
        assertTrue(shows(root, "Citizen reports"));

        View back = root.findViewById(R.id.other_iv_back);
        // The back button must be visible on this standalone screen, and tapping it must finish
        // the activity.
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoopHomeAsItsOwnScreenShowsScoopsAgainAfterRecreation() {
        server.reply("GET", "scene/plate/list", PLATES);
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "", 3, 0, "[]")));
        // Reset by hand because this test drives navigation itself to keep the ActivityController
        // that recreate needs.
        BrokeTestSupport.freshRun();
        ARouter.getInstance().build("/broke/home").with(BrokeTestSupport.extras("title", "Citizen reports")).navigation();
        ActivityController<ScoopHomeActivity> home = BrokeTestSupport.show(ScoopHomeActivity.class, BrokeTestSupport.nextStarted());
        // The screen adds a page in initViews and one more in onCreate; each loads its list, and the
        // screen is recreated once both have shown theirs, as no reply is then left for a page it drops.
        LocalServer.waitFor(() -> home.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof ScoopHomeFragment)
                .allMatch(page -> shows(page.getView(), "Pothole on Elm Street")));

        // recreate destroys and rebuilds the activity, so the decor view is fetched again
        // afterwards.
        home.recreate();
        View root = home.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> shows(root, "Pothole on Elm Street"));
        assertTrue(shows(root, "Pothole on Elm Street"));
        assertTrue(shows(root, "Citizen reports"));
    }

    @Test
    public void noPlatesShowsTheEmptyPageWithoutPublishButton() {
        // NONE answers with code 202.
        server.reply("GET", "scene/plate/list", BrokeTestSupport.NONE);
        BrokeService service = (BrokeService) ARouter.getInstance().build("/broke/service").navigation();
        View root = BrokeTestSupport.host(service.getScoopHomeFragment("Scoops", false)).getWindow().getDecorView();
        LoadingLayout mask = root.findViewById(R.id.loadMask);
        // The wait needs both the recorded request and the Error status, since the mask may change
        // only after the reply is handled.
        LocalServer.waitFor(() -> server.last("scene/plate/list") != null && mask.getStatus() == LoadingLayout.Error);
        assertEquals(LoadingLayout.Error, mask.getStatus());
        // The publish button must be hidden when there are no plates.
        assertEquals(View.GONE, root.findViewById(R.id.rfab).getVisibility());
    }

    @Test
    public void aPlateWithoutScoopsShowsTheEmptyViewUnderTheTags() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/plate/list", PLATES);
        // Plates load but the scoop list answers 202, so the tags must remain while the list area
        // shows its empty text.
        server.reply("GET", "scene/broke/list", BrokeTestSupport.NONE);
        BrokeService service = (BrokeService) ARouter.getInstance().build("/broke/service").navigation();
        View root = BrokeTestSupport.host(service.getScoopHomeFragment("Scoops", false)).getWindow().getDecorView();
        LocalServer.waitFor(() -> server.last("scene/broke/list") != null && shows(root, "暂无内容"));
        assertTrue(shows(root, "#Roads#"));
        assertTrue(shows(root, "暂无内容"));
    }

    @Test
    public void aVoiceReportWithoutTitleIsListed() {
        BrokeTestSupport.logIn(server, "wen");
        server.reply("GET", "scene/plate/list", PLATES);
        // scoop() always writes the title as a quoted string, so the title is swapped for JSON
        // null after building; the row must still be listed by its content.
        String voice = scoop(12, 2, "none", "Noise at night", 1, 0, "[]").replace("\"title\":\"none\"", "\"title\":null");
        server.reply("GET", "scene/broke/list", list(scoop(11, 0, "Pothole on Elm Street", "", 3, 0, "[]"), voice));
        View root = open();
        LocalServer.waitFor(() -> shows(root, "Noise at night"));
        assertTrue(shows(root, "Noise at night"));
    }
}
