/*
 * Exercises the coin service that other modules look up by path through ARouter, calling it
 * directly as they do. Each test stubs the integral gateway and collects the callback result into
 * an AtomicReference. It then waits until something arrives and asserts on the callback value and
 * on the decoded request.
 */
package com.elledor.cloud.webtv.module_integral.serviceimpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.constant.ServicePathConstant;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.service.IntergralService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.elledor.cloud.webtv.module_integral.IntegralScreens.USER;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.failure;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.lastDecoded;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.login;
import static com.elledor.cloud.webtv.module_integral.IntegralScreens.ok;
import static com.elledor.webtv.app.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The coin service other parts inject (/intergral/service): awarding coins and reading the coin data. */
@RunWith(RobolectricTestRunner.class)
public class IntergralServiceTest {
    @Rule
    public LocalServer server = new LocalServer();

    private IntergralService service;

    @Before
    public void setUp() {
        login();
        // Looking the service up by its path constant checks that the route is registered as well
        // as the service itself.
        service = (IntergralService) ARouter.getInstance().build(ServicePathConstant.intergralService).navigation();
        assertNotNull(service);
    }

    @Test
    public void commentAwardsCoins() {
        server.reply("POST", "integral", "gainCoin", ok("{\"coin\":5}"));
        // The success path stores the CoinBean and the error path stores the message string, so
        // one reference shows which callback ran.
        AtomicReference<Object> outcome = new AtomicReference<>();
        // As CommentModel awards a comment: type 4, action gainCoin.
        service.gainCoin("4", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onSuccess(CoinBean coinBean) {
                outcome.set(coinBean);
            }

            @Override
            public void onError(String msg) {
                outcome.set(msg);
            }
        });
        // The callback arrives asynchronously after the network reply, so the test polls until
        // either branch has stored its value.
        waitFor(() -> outcome.get() != null);

        assertEquals(5, ((CoinBean) outcome.get()).getCoin());
        String sent = lastDecoded(server, "gainCoin");
        // The type goes out as a JSON string, as passed in, and the username comes from login().
        assertTrue(sent, sent.contains("\"type\":\"4\"") && sent.contains("\"username\":\"" + USER + "\""));
    }

    @Test
    public void coinsOverTheDailyLimitAreRefused() {
        // Gateway code 13 stands for the daily limit in this test's reply.
        server.reply("POST", "integral", "gainCoin", failure(13, "limit"));
        AtomicReference<Object> outcome = new AtomicReference<>();
        service.gainCoin("2", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onSuccess(CoinBean coinBean) {
                outcome.set(coinBean);
            }

            @Override
            public void onError(String msg) {
                outcome.set(msg);
            }
        });
        waitFor(() -> outcome.get() != null);

        // The callback receives the service's own text for code 13, not the server's message.
        assertEquals("金币达到上限！", outcome.get());
    }

    @Test
    public void userCentreReadsCoinsRateAndLuckyDraws() {
        // Three stubs answer three separate gateway operations, one per service call below.
        server.reply("POST", "integral", "userInfo", ok("{\"currCoin\":340,\"sign\":true}"))
                .reply("POST", "integral", "coinRate", ok("{\"rate\":100}"))
                .reply("POST", "integral", "queryLuckyAct", ok("[{\"id\":\"7\",\"title\":\"五一抽奖\",\"image\":\"http://127.0.0.1:18080/a.png\"}]"));
        AtomicReference<IntegralUserInfoBean> info = new AtomicReference<>();
        AtomicReference<ExchangerRateBean> rate = new AtomicReference<>();
        AtomicReference<List<LuckDrawAdvBean>> draws = new AtomicReference<>();

        // All three calls are issued before waiting, so their requests run side by side. The
        // onError bodies are empty, so any failure leaves its reference null and the wait below
        // never succeeds.
        service.getSignInfo(new IntergralService.SignInCallBack() {
            @Override
            public void onSuccess(IntegralUserInfoBean userInfoBean) {
                info.set(userInfoBean);
            }

            @Override
            public void onError(String msg) {
            }
        });
        service.getExchangerRate(new IntergralService.ExchangerRate() {
            @Override
            public void onSuccess(ExchangerRateBean rateBean) {
                rate.set(rateBean);
            }

            @Override
            public void onError(String msg) {
            }
        });
        service.getLuckDraw(new IntergralService.LuckDraw() {
            @Override
            public void onSuccess(List<LuckDrawAdvBean> list) {
                draws.set(list);
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> info.get() != null && rate.get() != null && draws.get() != null);

        // getCurrCoin returns a boxed Integer, hence the Integer.valueOf expected value.
        assertEquals(Integer.valueOf(340), info.get().getCurrCoin());
        assertEquals(100, rate.get().getRate());
        assertEquals("五一抽奖", draws.get().get(0).getTitle());
    }
}
