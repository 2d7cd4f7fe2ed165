// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): the activity a vendor-channel notification opens; on create it reads the intent's "title", "summary" and "extraMap" (a JSON object) and calls onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("title")) {
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    MessageReceiver.toMap(intent.getStringExtra("extraMap")));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
