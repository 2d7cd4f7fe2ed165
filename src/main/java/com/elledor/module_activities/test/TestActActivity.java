/*
 * Test screen reached through the route "/activities/test_act". It lays out activity_test_act,
 * binds its image view, receives an injected Bus and then sends a GET request for a list of
 * CityBean to a fixed test host. In the callback, the list size or the error message is turned
 * into a local string.
 */
package com.elledor.module_activities.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;

import java.util.List;

import javax.inject.Inject;

@Route(path = "/activities/test_act", extras = 1)
public class TestActActivity extends AppCompatActivity {

    @BindView(R2.id.imageView)
    SimpleDraweeView imageView;

    @Inject
    Bus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_act);


        // Binding has to follow setContentView so the bound views exist. Injection has to come
        // before bus is read below, or bus is still null.
        ButterKnife.bind(this);
        DaggerParkingComponent.create().inject(this);

        String text = bus.getName() + "**" + bus.getId();
        // The path is relative; the baseUrl set on this request supplies the host it is resolved
        // against.
        GetRequest getReq = EasyHttp.get("/App_Config/otherNews/getarea")
                .baseUrl("http://testconf.example");

        getReq.execute(new SimpleCallBack<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> t) {

                String text1 = "***" + t.size();
            }

            @Override
            public void onError(ApiException e) {
                String text = "***" + e.getMessage();
            }
        });


    }

}
