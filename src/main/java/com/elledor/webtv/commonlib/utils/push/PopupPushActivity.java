/*
 * A popup activity for the push SDK that handles a system notice being opened. It converts the
 * notice's extra map into PushParametersBean, navigates to the home route with CLEAR_TOP and the
 * bean as "msg", and on arrival posts a pushSkip event and finishes itself.
 */
package com.elledor.webtv.commonlib.utils.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "PopupPushActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup_push);
    }

    /**
     * 在消息通知栏被打开后的回调。
     */
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        String msg = "OnMiPushSysNoticeOpened, title: " + title + ", content: " + content +
                ", extMap: " + extraMap;
        Gson gson = new Gson();
        // The map is serialized to JSON and parsed back, so map keys fill the bean's fields by
        // matching names.
        String userString = gson.toJson(extraMap);
        final PushParametersBean bean = gson.fromJson(userString, PushParametersBean.class);
        ARouter.getInstance().build("/home/homeAct").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withSerializable("msg", bean).navigation(PopupPushActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                BusFactory.getBus().post(new Event.pushSkip(bean));
                // The popup finishes only after navigation arrives, so it does not stay in the
                // back stack.
                PopupPushActivity.this.finish();
            }
        });
    }
}
