/*
 * Builds the custom info window the map shows above a practice marker and offers navigation to
 * that marker's position. When the map asks for a window, getInfoWindow first copies the marker's
 * title, snippet and position into fields, then inflates a view filled from them. The address line
 * gets this object as its click listener. A tap on the address asks for confirmation and then
 * launches an external route-planning intent to the stored position, so it navigates to the marker
 * whose window was built last.
 */
package com.elledor.module_practice.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elledor.module_practice.R;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class InfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {

    /**
     * These fields are filled by storeMarkerInfo on every getInfoWindow call and read later by
     * createInfoView and the click handler, so they always hold the most recently shown marker.
     */
    private String snippet;
    private String title;
    private Activity activity;
    private LatLng position;

    /**
     * 初始化对象
     */
    InfoWinAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        storeMarkerInfo(marker);
        return createInfoView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here has no effect because getInfoWindow always returns a full view,
        // which the map uses instead of its default frame.
        return null;
    }


    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        if (view.getId() == R.id.address) {
            new CommonDialog.Builder(activity)
                    .setTitle("提示", R.color.global_black_lv1)
                    .setMessage("是否要跳转至高德地图，进行导航？", R.color.global_black_lv2)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            // An ActivityNotFoundException means no app matched the
                            // package-restricted intent, so a toast asks the user to install the
                            // map app instead of letting the screen crash.
                            try {
                                startNavigation(position.latitude, position.longitude);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activity, "请安装高德地图！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, R.color.global_base)
                    .setNegativeButton("取消", null, R.color.global_gray_lv2)
                    .show();
        }
    }

    private void startNavigation(Double lat, Double lng) throws ActivityNotFoundException {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication="
                + activity.getString(R.string.app_name) + "&dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0"));
        // Restricting the intent to one package keeps other apps from answering it and makes
        // startActivity throw when that app is missing.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * 存储Marker的信息
     *
     * @param marker 需要存储信息的Marker
     */
    private void storeMarkerInfo(Marker marker) {
        snippet = marker.getSnippet();
        title = marker.getTitle();
        position = marker.getPosition();
    }

    /**
     * 创建InfoWindow的布局
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    @NonNull
    private View createInfoView() {
        View infoView = LayoutInflater.from(activity).inflate(R.layout.practice_map_info_window, null);
        TextView address = (infoView.findViewById(R.id.address));
        TextView titleTv = (infoView.findViewById(R.id.title));
        TextView phone = (infoView.findViewById(R.id.phone));
        // On site 140 the phone row is hidden; its text is still set below but never shown.
        if (CommonUtils.getInstance().getSiteId() == 140) {
            phone.setVisibility(View.GONE);
        }
        // The map activity writes the snippet as address + "," + phone. A limit of 2 splits only
        // at the first comma, so "Road 1,12345" gives "Road 1" and "12345".
        String[] msgs = snippet.split(",", 2);
        titleTv.setText(title);
        address.setText("地址：" + msgs[0]);
        address.setOnClickListener(this);
        phone.setText("电话：" + msgs[1]);
        return infoView;
    }

}
