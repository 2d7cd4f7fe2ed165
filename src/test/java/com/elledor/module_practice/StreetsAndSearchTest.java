/*
 * Robolectric tests of the station screens, the practice search and the venue map. Each test stubs
 * the replies it needs, opens the screen through ARouter, and waits for text, an item count or a
 * marker count before checking. Search results are checked both by adapter position and by the
 * intent that a row click starts. The venue-map test reads the markers from the AMap object by
 * reflection, then checks the marker count and the result of the first kind filter.
 */
package com.elledor.module_practice;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.shows;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stations and streets (list, detail, venue map) and the practice search. */
@RunWith(RobolectricTestRunner.class)
public class StreetsAndSearchTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void stationListShowsTheStations() {
        // Two stations; volTotal 20 is expected on screen as "志愿者：20人".
        server.reply("GET", "civilized/street/list", ok("[{\"id\":2,\"name\":\"East Station\",\"score\":50,\"actTotal\":6,\"volTotal\":20,"
                + "\"address\":\"Main St 7\",\"telephoneNum\":\"5550100\"},"
                + "{\"id\":3,\"name\":\"West Station\",\"score\":40,\"actTotal\":4,\"volTotal\":11,\"address\":\"Main St 9\",\"telephoneNum\":\"5550101\"}]"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_sub_street_show").withString("id", "1"));
        LocalServer.waitFor(() -> shows(list, "East Station"));
        assertTrue(shows(list, "East Station"));
        assertTrue(shows(list, "志愿者：20人"));
        assertTrue(shows(list, "West Station"));

        // The test ends by pressing the toolbar's back control through Screens.tapBack.
        Screens.tapBack(list, R.id.toolbar);
    }

    /** A station found by a search shows its own activity line, not the one the list showed before. */
    @Test
    public void stationSearchShowsOnlyTheFoundStationsActivity() {
        // The list's station carries a recruiting activity, while the search reply holds only
        // stations, with no act entries.
        server.reply("GET", "civilized/street/list", ok("[{\"id\":2,\"name\":\"East Station\",\"act\":{\"name\":\"清洁家园行动\",\"status\":\"RECRUIT\"}}]"));
        server.reply("GET", "civilized/street/search", ok("{\"inst\":[{\"id\":5,\"name\":\"东湖站\"}]}"));
        Activity list = open(ARouter.getInstance().build("/practice/practice_sub_street").withString("id", "1"));
        LocalServer.waitFor(() -> shows(list, "清洁家园行动"));
        // "招募中：" is the label shown beside a recruiting activity.
        assertTrue(shows(list, "招募中："));
        type(list, R.id.search_txt, "搜索", "东湖");
        tap(list.findViewById(R.id.search_btn));
        LocalServer.waitFor(() -> shows(list, "东湖站"));
        // After the search, neither the label nor the former activity's name may still be visible.
        assertFalse(shows(list, "招募中：") || shows(list, "清洁家园行动"));
    }

    @Test
    public void stationDetailShowsTheStationAndItsTeams() {
        // Two teams, and one catalog of type 3.
        server.reply("GET", "civilized/street/detail", ok("{\"id\":2,\"name\":\"East Station\",\"information\":\"Open daily\",\"score\":50,"
                + "\"orgs\":[{\"id\":15,\"name\":\"Riverside Team\"},{\"id\":16,\"name\":\"Hill Team\"}],\"catalogs\":[{\"catalogName\":\"Trends\",\"type\":3,\"catalogId\":1}]}"));
                Activity detail = open(ARouter.getInstance().build("/practice/practice_street_detail").withString("streetId", "2").withString("title", "Station"));
        LocalServer.waitFor(() -> shows(detail, "Open daily"));
        assertTrue(shows(detail, "Open daily"));
        assertTrue(shows(detail, "Riverside Team") && shows(detail, "Hill Team"));
        // The route's "streetId" is sent as instId.
        assertTrue(server.last("civilized/street/detail").query.contains("instId=2"));

        Screens.tapBack(detail, R.id.toolbar);
    }

    @Test
    public void searchShowsMatchingActivitiesAndStations() {
        // One activity (id 3) and one station (id 2) match "park".
        server.reply("GET", "civilized/street/search", ok("{\"act\":[{\"id\":3,\"name\":\"Clean the Park\"}],\"inst\":[{\"id\":2,\"name\":\"Park Station\"}]}"));
        Activity search = open(ARouter.getInstance().build("/practice/practice_search"));
        ((EditText) search.findViewById(R.id.search_keywords)).setText("park");
        click(search.findViewById(R.id.commit_cancel_btn));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        // Four items are a header and a row for each of the two result kinds.
        LocalServer.waitFor(() -> results.getAdapter().getItemCount() == 4);
        // a header and a row for the stations, then a header and a row for the activities
        assertEquals(4, results.getAdapter().getItemCount());
        assertTrue(shows(search, "阵地"));
        // The typed keyword is sent as key.
        assertTrue(server.last("civilized/street/search").query.contains("key=park"));
    }

    /** A station whose only catalog has no page of its own still shows its detail. */
    @Test
    public void stationDetailWithoutAPagedCatalogShowsTheStation() {
        // An empty team list and a single catalog of type 2.
        server.reply("GET", "civilized/street/detail", ok("{\"id\":2,\"name\":\"East Station\",\"information\":\"Open daily\",\"score\":50,"
                + "\"orgs\":[],\"catalogs\":[{\"catalogName\":\"Intro\",\"type\":2,\"catalogId\":1}]}"));
        Activity detail = open(ARouter.getInstance().build("/practice/practice_street_detail").withString("streetId", "2").withString("title", "Station"));
        LocalServer.waitFor(() -> shows(detail, "Open daily"));
        assertTrue(shows(detail, "Open daily"));
    }

    /** An activity found by the search opens the detail of that activity. */
    @Test
    public void anActivityFoundBySearchOpensItsOwnDetail() {
        server.reply("GET", "civilized/street/search", ok("{\"act\":[{\"id\":3,\"name\":\"Clean the Park\"}],\"inst\":[{\"id\":2,\"name\":\"Park Station\"}]}"));
        Activity search = open(ARouter.getInstance().build("/practice/practice_search"));
        ((EditText) search.findViewById(R.id.search_keywords)).setText("park");
        click(search.findViewById(R.id.commit_cancel_btn));
        RecyclerView results = search.findViewById(R.id.recycle_view);
        LocalServer.waitFor(() -> shows(search, "Clean the Park"));
        // Position 3 is the activity row, after the station header, the station row and the
        // activity header. The started intent must therefore carry the activity id "3" and not the
        // station id 2.
        click(results.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("3", Screens.nextStarted().getStringExtra("id"));
    }

    /** The titles of the markers on the venue map. */
    private static List<String> markerTitles(Activity map) throws ReflectiveOperationException {
        // AMap's private "markers" list is read by reflection, and each element is cast to Marker
        // for its title.
        AMap amap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // the map stand-in keeps its markers; the SDK's getMapScreenMarkers is not part of it
        java.lang.reflect.Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object marker : (List<?>) field.get(amap)) {
            titles.add(((Marker) marker).getTitle());
        }
        return titles;
    }

    @Test
    public void venueMapMarksTheVenuesAndFiltersThemByKind() throws Exception {
        // Four places, three of them with coordinates; the one without coordinates is expected to
        // get no marker, which gives the count of 3.
        server.reply("GET", "civilized/street/placeList", ok("[{\"id\":1,\"name\":\"City Centre\",\"type\":\"NORMAL\",\"level\":0,\"latitude\":\"30.1\",\"longitude\":\"120.1\",\"address\":\"Main St 1\"},"
                + "{\"id\":2,\"name\":\"East Station\",\"type\":\"NORMAL\",\"level\":2,\"latitude\":\"30.2\",\"longitude\":\"120.2\"},"
                + "{\"id\":3,\"name\":\"Shoe Factory\",\"type\":\"ENTERPRISE\",\"level\":0,\"latitude\":\"30.3\",\"longitude\":\"120.3\"},"
                + "{\"id\":4,\"name\":\"No Address\",\"type\":\"NORMAL\",\"level\":0}]"));
        Activity map = open(ARouter.getInstance().build("/practice/map").withString("instId", "1"));
        LocalServer.waitFor(() -> server.last("civilized/street/placeList") != null);
        // The waitFor lambda cannot throw checked exceptions, so a reflection failure counts as
        // not ready yet.
        LocalServer.waitFor(() -> {
            try {
                return markerTitles(map).size() == 3;
            } catch (ReflectiveOperationException e) {
                return false;
            }
        });
        assertEquals(3, markerTitles(map).size());
        assertTrue(server.last("civilized/street/placeList").query.contains("instId=1"));

        // the first kind: practice centres only
        click(((TagFlowLayout) map.findViewById(R.id.flow_layout)).getChildAt(0));
        // After the first kind filter only "City Centre" remains: East Station is dropped with its
        // level of 2, and Shoe Factory as an ENTERPRISE place.
        assertEquals(java.util.Collections.singletonList("City Centre"), markerTitles(map));
    }
}
