/*
 * Robolectric tests that drive the ranking screen against a per-test local server. Each test sets
 * the rankingList reply, opens the route with id 7, and waits for rows to render. It then checks
 * what the views show and the decoded request bodies the server recorded. page builds reply
 * bodies, and rankRequests picks the ranking calls out of the recorded requests in order. Each
 * reply is set before the action that fetches it, and the After hook closes the opened screens so
 * the next test starts fresh.
 */
package com.elledor.question.question.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.question.QuestionScreens;
import com.elledor.question.R;
import com.elledor.webtv.app.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.elledor.question.QuestionScreens.click;
import static com.elledor.question.QuestionScreens.ok;
import static com.elledor.question.QuestionScreens.open;
import static com.elledor.question.QuestionScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ranking ("/question/rank", opened from the campaign home): this month's and last month's lists, sort, more rows. */
@RunWith(RobolectricTestRunner.class)
public class QuestionRankTest {
    /**
     * A JUnit rule field is created anew for each test instance, so requests recorded in one test
     * do not show up in another's rankRequests.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @After
    public void leave() {
        // Closes every screen opened through QuestionScreens, so activities from one test do not
        // stay alive during the next.
        QuestionScreens.closeAll();
    }

    /** A page of rows: names P{n} for n in from..to, user "1300000" + n, best run 100-n, tries n. */
    private static String page(int from, int to) {
        StringBuilder rows = new StringBuilder();
        for (int n = from; n <= to; n++) {
            // The comma goes only before rows after the first, so page(1, 3) yields three objects
            // joined by two commas. Row 12 gets username 130000012 and bestNum 88, the values the
            // paging test expects back.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"username\":\"1300000").append(n)
                    .append("\",\"nickname\":\"P").append(n).append("\",\"logo\":\"\",\"bestNum\":").append(100 - n)
                    .append(",\"times\":").append(n).append('}');
        }
        // Wraps the JSON array in the reply envelope that ok builds.
        return ok("[" + rows + "]");
    }

    /** The decoded rankingList requests, in order. */
    private List<JSONObject> rankRequests() {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < server.requests().size(); i++) {
            String body = server.requests().get(i).decodedBody;
            // Only bodies that were decoded and mention rankingList count. A null decoded body is
            // skipped.
            if (body != null && body.contains("rankingList")) {
                try {
                    out.add(new JSONObject(body));
                } catch (org.json.JSONException e) {
                    // A matching body that is not valid JSON fails the test outright instead of
                    // being dropped, which would shift the request indexes.
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private QuestionRankActivity openRank() {
        // The route's id of 7 must come back as subjectId in the first request.
        QuestionRankActivity page = open(ARouter.getInstance().build("/question/rank").withString("id", "7"));
        // Waiting for P1 means the first page has been rendered, so callers can read both the rows
        // and the requests right away.
        LocalServer.waitFor(() -> texts(page.getWindow().getDecorView()).contains("P1"));
        return page;
    }

    @Test
    public void showsTheRankingOfTheCampaign() throws Exception {
        server.reply("POST", "question", "rankingList", page(1, 3));
        QuestionRankActivity page = openRank();

        List<String> shown = texts(page.getWindow().getDecorView());
        // The ranks, nicknames and best runs come from page: P1 shows 99 and P3 shows 97 (100
        // minus n).
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("实时榜单", "上月榜单", "NO.1", "P1", "99", "NO.3", "P3", "97")));
        JSONObject first = rankRequests().get(0);
        assertEquals("7", first.getString("subjectId"));
        assertEquals("correctNum", first.getString("sort"));
        // An empty lastPhonenum marks a first-page request. The default sort is correctNum.
        assertEquals("", first.getString("lastPhonenum"));
        List<String> ranges = new java.util.ArrayList<>();
        for (JSONObject request : rankRequests()) {
            ranges.add(request.getString("range"));
        }
        // Both tabs load when the screen opens. Only membership is checked, because the order of
        // the realtime and lastMonth requests is not fixed here.
        assertTrue(ranges.toString(), ranges.contains("realtime") && ranges.contains("lastMonth"));
    }

    @Test
    public void moreRowsContinueFromTheLastRowAndANewSortStartsOver() throws Exception {
        server.reply("POST", "question", "rankingList", page(1, 12));
        QuestionRankActivity page = openRank();
        // Counting requests before the scroll makes index before point at the first request the
        // scroll causes.
        int before = rankRequests().size();
        View realtime = null;
        for (androidx.fragment.app.Fragment tab : page.getSupportFragmentManager().getFragments()) {
            // The first QuestionRankFragment found is taken as the realtime tab. The null check
            // keeps that first match.
            if (tab instanceof QuestionRankFragment && realtime == null) {
                realtime = tab.getView();
            }
        }
        RecyclerView rows = realtime.findViewById(R.id.recycleView);

        // The second page is set before scrolling, so the load-more request gets rows 13 and 14.
        server.reply("POST", "question", "rankingList", page(13, 14));
        // Scrolling far past the end of 12 rows triggers the load-more request.
        rows.scrollBy(0, 10000);
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == 14);
        JSONObject more = rankRequests().get(before);
        // The continuation request carries the last row's username (130000012) and best run (88 =
        // 100 - 12).
        assertEquals("130000012", more.getString("lastPhonenum"));
        assertEquals("88", more.getString("lastCorrectNum"));
        assertEquals(14, rows.getAdapter().getItemCount());

        server.reply("POST", "question", "rankingList", page(1, 2));
        // Tapping the times header re-sorts the list. This must restart from the first page rather
        // than continue from the last row.
        click(realtime.findViewById(R.id.times));
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        JSONObject sorted = rankRequests().get(rankRequests().size() - 1);
        assertEquals("times", sorted.getString("sort"));
        assertEquals("", sorted.getString("lastPhonenum"));
        // Two rows, not 16, show that a new sort replaces the list instead of appending to it.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyRankingSaysSo() {
        server.reply("POST", "question", "rankingList", ok("[]"));
        // Opens directly instead of through openRank, because openRank waits for P1, which an
        // empty ranking never shows.
        QuestionRankActivity page = open(ARouter.getInstance().build("/question/rank").withString("id", "7"));
        LocalServer.waitFor(() -> texts(page.getWindow().getDecorView()).contains("暂无任何内容！"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("暂无任何内容！"));
    }
}
