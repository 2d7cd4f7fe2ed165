/*
 * Debug launcher for the module. It shows activity_main, and when the act_text view is tapped it
 * logs the click and opens the route "/activities/test_act", which TestActActivity registers.
 */
package com.elledor.module_activities.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_activities.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class MainActivity extends AppCompatActivity {

    private void setTestClickListener(){
        TextView text = findViewById(R.id.act_text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ARouter.getInstance().build("/activities/test_act").navigation();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, or findViewById returns no act_text view to attach the
        // listener to.
        setTestClickListener();
    }
}
