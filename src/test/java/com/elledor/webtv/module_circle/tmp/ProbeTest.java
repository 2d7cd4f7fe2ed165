package com.elledor.webtv.module_circle.tmp;

import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.module_circle.CircleTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        CircleTestSupport.freshStart();
        System.out.println("PROBE svc=" + ARouter.getInstance().build("/arouter/service/autowired").navigation());
        Intent i = CircleTestSupport.route("/circle/detail", "id", "31");
        System.out.println("PROBE intent=" + i + " extras=" + i.getExtras());
    }
}
