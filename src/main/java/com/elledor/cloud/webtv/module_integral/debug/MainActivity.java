/*
 * Debug launch screen for this module: onCreate inflates the layout and wires the act_text view. A
 * click on that view is first reported to AutoTrackerAgent, and then ARouter is asked to open the
 * test activity route.
 */
package com.elledor.cloud.webtv.module_integral.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.cloud.webtv.module_integral.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class MainActivity extends AppCompatActivity {

    private void setupClickListener() {
        final TextView actText = findViewById(R.id.act_text);
        actText.setOnClickListener(MainActivity::onActTextClick);
    }

    private static void openTestPage(View v) {
        ARouter.getInstance().build("/activities/test_act").navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupClickListener();
    }

    /**
     * This method is static so it can be passed as a method reference. Tracking runs before
     * navigation, and the View is forwarded even though openTestPage does not read it.
     */
    static void onActTextClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        openTestPage(v);
    }
}
