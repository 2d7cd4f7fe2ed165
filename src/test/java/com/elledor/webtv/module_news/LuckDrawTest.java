/*
 * Checks the invoice lottery screens. open() routes to the lottery and waits for the current phase
 * name from getcurrentactivity, whose amountLow of 50.0 later sets the minimum amount. form()
 * finds the lottery fragment, and scanned() builds the result intent the fragment reads, so tests
 * call its onActivityResult directly instead of running a scanner. A valid scan fills the form,
 * and a submit posts the form and clears it. Each query button either shows a result dialog or
 * starts a screen that the test builds from the recorded intent. The nine-grid test checks the
 * JSON sent to the integral gateway.
 */
package com.elledor.webtv.module_news;

import static com.elledor.webtv.module_news.NewsTestSupport.ok;
import static com.elledor.webtv.module_news.NewsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.module_news.luckydraw.LuckDrawActivity;
import com.elledor.webtv.module_news.luckydraw.detail.LuckDrawWinnerDetailActivity;
import com.elledor.webtv.module_news.luckydraw.nineluck.NinePhotoLuckDrawActivity;
import com.elledor.webtv.module_news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;
import com.elledor.webtv.module_news.luckydraw.fragment.LuckDrawFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invoice lottery (/news/luckDraw): the current phase, a receipt filled from a scanned invoice and submitted, winners, my receipts, the nine-grid lottery page, the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void setUp() {
        NewsTestSupport.appConfig();
        // Answered with the no-content reply for any menu-section request made while these screens
        // load.
        server.reply("GET", "App_Config/menuSec/getMenuSecList", "{\"code\":202,\"message\":\"none\"}");
        // amountLow here is the floor the form enforces; the amount check below quotes it as 50.0.
        server.reply("GET", "luckdraw/app/getcurrentactivity", ok("{\"name\":\"Phase 3: December\",\"amountLow\":50.0}"));
    }

    private LuckDrawActivity open() {
        LuckDrawActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/luckDraw")
                .withString("id", "70").withString("title", "开票有喜"), LuckDrawActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Phase 3: December"));
        return activity;
    }

    /**
     * Scans the fragment manager for the lottery fragment and fails the test with a clear message
     * if none is attached.
     */
    private static LuckDrawFragment form(LuckDrawActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LuckDrawFragment) {
                return (LuckDrawFragment) f;
            }
        }
        throw new AssertionError("no lottery form");
    }

    /** What the scan screen hands back for an invoice QR code. */
    private static Intent scanned(String text) {
        // result_type 1 and the text under result_string are what the fragment reads from a scan
        // result.
        Intent data = new Intent();
        data.putExtra("result_type", 1);
        data.putExtra("result_string", text);
        return data;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void scannedInvoiceIsSubmittedWithPhoneAndFormClears() {
        server.reply("POST", "luckdraw/app/addreceipt", ok("{}"));
        LuckDrawActivity activity = open();
        assertTrue(shows(activity.getWindow().getDecorView(), "开票有喜"));

        // Request code 200 with this text. The comma fields give the code 044001900111 third, the
        // number 12345678 fourth and the amount 150.00 fifth. The sixth field, eight digits of
        // year, month and day, is shown with year, month and day marks and no leading zero.
        form(activity).onActivityResult(200, Activity.RESULT_OK, scanned("01,10,044001900111,12345678,150.00,20261201,abc"));
        assertEquals("12345678", ((TextView) activity.findViewById(R.id.invoice_num)).getText().toString());
        assertEquals("2026年12月1日", ((TextView) activity.findViewById(R.id.invoice_datetime)).getText().toString());
        // A phone must be typed by hand; the scan does not supply one.
        type(activity, R.id.invoice_phone, "13800000008");
        activity.findViewById(R.id.commit).performClick();
        LocalServer.waitFor(() -> "提交成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        String body = server.last("luckdraw/app/addreceipt").body;
        assertTrue(body, body.contains("code=044001900111"));
        assertTrue(body, body.contains("codeNum=12345678"));
        assertTrue(body, body.contains("money=150.00"));
        assertTrue(body, body.contains("phoneNum=13800000008"));
        // The code field is emptied after a successful submit, ready for the next receipt.
        assertEquals("", ((TextView) activity.findViewById(R.id.invoice_code)).getText().toString());
    }

    @Test
    public void winnerQueryShowsTheWinningReceipts() {
        server.reply("GET", "luckdraw/app/querywinner", ok("[{\"id\":9,\"activity\":\"Phase 2: November\",\"levelName\":\"First prize\","
                + "\"money\":200.0,\"receiptCode\":\"044001900222\",\"receiptCodeNum\":\"87654321\",\"receiptDate\":\"2026-11-20\"}]"));
        LuckDrawActivity activity = open();
        type(activity, R.id.query_phone, "13800000008");
        activity.findViewById(R.id.query_commit).performClick();
        // The wait also needs the to_detail button, since the dialog may show before its result
        // content is in place.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.to_detail) != null);
        assertTrue(server.last("luckdraw/app/querywinner").query.contains("phoneNum=13800000008"));

        // The dialog's button starts the winner detail screen, which the test builds from the
        // recorded intent and then waits on for the receipt code.
        ShadowDialog.getLatestDialog().findViewById(R.id.to_detail).performClick();
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LuckDrawWinnerDetailActivity.class.getName(), intent.getComponent().getClassName());
        LuckDrawWinnerDetailActivity winners = Robolectric.buildActivity(LuckDrawWinnerDetailActivity.class, intent).setup().get();
        LocalServer.waitFor(() -> shows(winners.getWindow().getDecorView(), "044001900222"));
        assertTrue(shows(winners.getWindow().getDecorView(), "Phase 2: November"));
        assertTrue(shows(winners.getWindow().getDecorView(), "044001900222"));
    }

    @Test
    public void myReceiptsQueryListsThem() {
        server.reply("GET", "luckdraw/app/getReceiptByPhone", ok("[{\"id\":4,\"activity\":\"Phase 3: December\","
                + "\"money\":150.0,\"receiptCode\":\"044001900111\",\"receiptCodeNum\":\"12345678\",\"receiptDate\":\"2026-12-01\"}]"));
        LuckDrawActivity activity = open();
        type(activity, R.id.query_tickets_phone, "13800000008");
        activity.findViewById(R.id.query_tickets_commit).performClick();
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LuckDrawTicketsInfoActivity.class.getName(), intent.getComponent().getClassName());
        // No wait follows setup(), so the receipt and phone must already be on screen when it
        // returns.
        LuckDrawTicketsInfoActivity mine = Robolectric.buildActivity(LuckDrawTicketsInfoActivity.class, intent).setup().get();

        assertTrue(shows(mine.getWindow().getDecorView(), "12345678"));
        assertTrue(shows(mine.getWindow().getDecorView(), "13800000008"));
        assertTrue(server.last("luckdraw/app/getReceiptByPhone").query.contains("phoneNum=13800000008"));
    }

    @Test
    public void nineGridLotteryOpensThePageTheIntegralGatewayNames() {
        NewsTestSupport.login(server, "13800000008");
        // The extra argument matches the gateway method; the reply names the page title and the
        // address to load.
        server.reply("POST", "integral", "getLotteryUrl", ok("{\"title\":\"Lucky nine\",\"url\":\"http://127.0.0.1/web/nine.html\"}"));
        // withInt makes the id an int extra, so it appears in the request JSON as the bare number
        // 12.
        NinePhotoLuckDrawActivity activity = NewsTestSupport.open(ARouter.getInstance().build("/news/nineLuckDraw").withInt("id", 12),
                NinePhotoLuckDrawActivity.class);
        LocalServer.waitFor(() -> shows(activity.getWindow().getDecorView(), "Lucky nine"));

        assertTrue(shows(activity.getWindow().getDecorView(), "Lucky nine"));
        // decodedBody is read because the gateway request carries JSON that the assertions match
        // as text.
        String asked = server.last("integral").decodedBody;
        assertTrue(asked, asked.contains("\"actId\":12"));
        assertTrue(asked, asked.contains("\"username\":\"13800000008\""));

        Screens.tapBack(activity, R.id.advToolbar);
    }

    @Test
    public void invoiceWithABadDateIsRefusedAndTheDatePickerStillOpens() {
        LuckDrawActivity activity = open();
        // Same layout as a valid scan, but the date field has letters in it. The form must refuse
        // the scan with a toast and leave the date empty.
        form(activity).onActivityResult(200, Activity.RESULT_OK, scanned("01,10,044001900111,12345678,150.00,2026ab01,abc"));
        assertEquals("请检查二维码是否无效或非发票类型！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.invoice_datetime)).getText().toString());

        // After the refused scan, tapping the date field must still open the picker dialog.
        activity.findViewById(R.id.invoice_datetime).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void formRefusesMissingCodeLowAmountAndBadPhone() {
        LuckDrawActivity activity = open();
        View commit = activity.findViewById(R.id.commit);

        // With nothing filled in, the code is the first field checked.
        commit.performClick();
        assertEquals("请填写发票代码！", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.invoice_code, "044001900111");
        type(activity, R.id.invoice_num, "12345678");
        // An amount of 20 is under the phase's amountLow of 50.0, which the refusal quotes.
        type(activity, R.id.invoice_sum, "20");
        commit.performClick();
        assertEquals("发票金额不得低于50.0元！", ShadowToast.getTextOfLatestToast());

        // A valid scan with 80.00 fills code, number, amount and date, so only the five-digit
        // phone can be refused.
        form(activity).onActivityResult(200, Activity.RESULT_OK, scanned("01,10,044001900111,12345678,80.00,20261201,abc"));
        type(activity, R.id.invoice_phone, "12345");
        commit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the three refusals may reach the receipt endpoint.
        assertNull(server.last("luckdraw/app/addreceipt"));
    }
}
