/*
 * Robolectric tests of party study, the home's first tab. Its sections come from the party
 * server's catalog, and their news comes from the app-config server keyed by section id. Opening
 * the home goes through the same app and party logins as the home tests, then catalog 31 leads to
 * a homeNews request with InnerCode=31. The "all" button and the subject grid both open
 * PartySubSingleActivity with the section or chapter id as InnerCode. That page loads more news by
 * sending the last shown ID. Each reply is registered before the action that requests it.
 */
package com.elledor.party.party.study;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.party.party.PartyHomeActivity;
import com.elledor.party.party.center.PartyDataActivity;
import com.elledor.party.party.study.subject.PartySubjectActivity;
import com.elledor.party.party.study.subject.single.PartySubSingleActivity;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.party.PartyScreens.click;
import static com.elledor.party.PartyScreens.loggedIn;
import static com.elledor.party.PartyScreens.nextStarted;
import static com.elledor.party.PartyScreens.ok;
import static com.elledor.party.PartyScreens.open;
import static com.elledor.party.PartyScreens.swipeUp;
import static com.elledor.party.PartyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Party study (home tab 0): the sections the party server configures, their news, and a section's own page. */
@RunWith(RobolectricTestRunner.class)
public class PartyStudyTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void showsTheSectionsWithTheirNewsAndOpensASection() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/user/app/login", ok("{\"authorization\":\"Bearer t1\",\"userInfo\":{\"name\":\"Li Lei\"}}"));
        server.reply("POST", "party/user/center", ok("{\"name\":\"Li Lei\",\"integral\":5}"));
        // One section with catalogId 31; the cataLog and homeNews replies below supply its header
        // and its news.
        server.reply("GET", "party/home/catalog", ok("[{\"catalogId\":31,\"catalogName\":\"Daily Study\",\"homeStyle\":0,\"childStyle\":1}]"));
        server.reply("GET", "App_Config/news/cataLog", ok("{\"id\":\"31\",\"name\":\"Daily Study\",\"logo\":\"\"}"));
        // The second item has an empty source, and its title must still be shown.
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"501\",\"Title\":\"Party Lesson One\",\"source\":\"Xinhua\"},{\"ID\":\"502\",\"Title\":\"Party Lesson Two\",\"source\":\"\"}]"));

        PartyHomeActivity home = open(ARouter.getInstance().build("/party/party_building_home"));
        // Waiting for the first lesson title means the catalog, the section header and the news
        // have all arrived.
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Party Lesson One"));

        assertTrue(texts(home.getWindow().getDecorView()).contains("Daily Study"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Party Lesson Two"));
        // The news request names the section by its catalogId, 31, sent as InnerCode.
        assertTrue(server.last("App_Config/app/homeNews").query.contains("InnerCode=31"));

        // the title bar shows its controls; "mine" opens the member data centre with the party token
        for (int id : new int[]{R.id.search_bar, R.id.center, R.id.score, R.id.score_rule}) {
            // A width above zero shows each title-bar control was laid out with space, not gone or
            // merely inflated.
            assertTrue(home.findViewById(id).getWidth() > 0);
        }
        click(home.findViewById(R.id.center));
        Intent centre = nextStarted();
        assertEquals(PartyDataActivity.class.getName(), centre.getComponent().getClassName());
        // The member centre receives the party login's authorization, "Bearer t1", as its token.
        assertEquals("Bearer t1", centre.getStringExtra("token"));

        // "all" opens the section's own page, which lists the section's news
        click(home.findViewById(R.id.all_btn));
        Intent section = nextStarted();
        assertEquals(PartySubSingleActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("31", section.getStringExtra("InnerCode"));
        // The news reply is swapped before the section page is built, so the page's list comes
        // from this new reply.
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"503\",\"Title\":\"Section Lesson\",\"source\":\"\"}]"));
        // Robolectric does not launch a started intent on its own, so the section page is built
        // from it here to check that it loads.
        PartySubSingleActivity page = Robolectric.buildActivity(PartySubSingleActivity.class, section).setup().get();
        LocalServer.waitFor(() -> texts(page.getWindow().getDecorView()).contains("Section Lesson"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("Section Lesson"));
    }

    /** "All" on a section whose news list is still empty opens the section's page. */
    @Test
    public void allOnASectionWithoutNewsOpensItsPage() {
        loggedIn(server, "13000001234");
        server.reply("POST", "party/user/app/login", ok("{\"authorization\":\"Bearer t1\",\"userInfo\":{\"name\":\"Li Lei\"}}"));
        server.reply("POST", "party/user/center", ok("{\"name\":\"Li Lei\",\"integral\":5}"));
        server.reply("GET", "party/home/catalog", ok("[{\"catalogId\":31,\"catalogName\":\"Daily Study\",\"homeStyle\":0,\"childStyle\":1}]"));
        server.reply("GET", "App_Config/news/cataLog", ok("{\"id\":\"31\",\"name\":\"Daily Study\",\"logo\":\"\"}"));
        // The section has no news yet, and "all" must still carry its id, 31.
        server.reply("GET", "App_Config/app/homeNews", ok("[]"));

        PartyHomeActivity home = open(ARouter.getInstance().build("/party/party_building_home"));
        LocalServer.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Daily Study"));
        click(home.findViewById(R.id.all_btn));

        assertEquals("31", nextStarted().getStringExtra("InnerCode"));
    }

    /** Pulling a section's page up asks for the news after the last one shown, as the other news lists do (ID=last id). */
    @Test
    public void aSectionPagePulledUpAsksForTheNewsAfterTheLastShown() {
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"503\",\"Title\":\"Section Lesson\",\"source\":\"\"}]"));
        // The page is opened directly by route with its three extras, without going through the
        // home.
        PartySubSingleActivity page = open(ARouter.getInstance().build("/party/party_subject_single")
                .withString("InnerCode", "31").withString("title", "Daily Study").withString("logo", ""));
        LocalServer.waitFor(() -> texts(page.getWindow().getDecorView()).contains("Section Lesson"));

        // The next page's reply is registered before the swipe so the load-more request finds it.
        server.reply("GET", "App_Config/app/homeNews", ok("[{\"ID\":\"502\",\"Title\":\"Older Lesson\",\"source\":\"\"}]"));
        swipeUp(page.findViewById(R.id.refresh));
        LocalServer.waitFor(() -> texts(page.getWindow().getDecorView()).contains("Older Lesson"));

        assertTrue(texts(page.getWindow().getDecorView()).contains("Older Lesson"));
        // The load-more query carries the ID of the last news shown, 503, as &ID=503; the query is
        // the assertion message on failure.
        assertTrue(server.last("App_Config/app/homeNews").query, server.last("App_Config/app/homeNews").query.contains("&ID=503"));
    }

    @Test
    public void aSubjectListsItsChaptersAndOpensOne() {
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":\"41\",\"name\":\"Chapter One\",\"logo\":\"\"},{\"id\":\"42\",\"name\":\"Chapter Two\",\"logo\":\"\"}]"));

        // catalogId 31 reaches the chapter request as setions=31, and the title is shown on the
        // page.
        PartySubjectActivity subject = open(ARouter.getInstance().build("/party/party_subject")
                .withInt("style", 1).withString("title", "Party History").withString("logo", "").withInt("catalogId", 31));
        LocalServer.waitFor(() -> texts(subject.getWindow().getDecorView()).contains("Chapter Two"));

        assertTrue(texts(subject.getWindow().getDecorView()).contains("Chapter One"));
        assertTrue(texts(subject.getWindow().getDecorView()).contains("Party History"));
        assertTrue(server.last("App_Config/news/subSection").query.contains("setions=31"));
        RecyclerView grid = subject.findViewById(R.id.catalog_recycler);
        // Child index 2 is expected to open Chapter Two (id 42), one place after its position in
        // the reply, so the grid holds one other child ahead of the chapters.
        click(grid.getChildAt(2));
        Intent chapter = nextStarted();
        assertEquals(PartySubSingleActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("42", chapter.getStringExtra("InnerCode"));
    }
}
