/*
 * Runs a GPS sign-in and sign-out screen for one volunteer activity, whose record arrives in the
 * intent as a serialized bean. The activity's sign info chooses the phase: an isSign of 0 means
 * sign-in is pending, and any other value means sign-out. initViews sets up the map, the reverse
 * geocoder and the location dot, then showSignState draws that phase's range circle and lays out
 * the two timeline rows. Turning on the map's my-location makes the map call activate, which
 * starts the location client. Each fix reaches onLocationChanged, which enables the sign buttons
 * only when the fix lies inside signRangeCircle and starts a one-second clock. Taps go to the
 * presenter, and a PracticeSignRefresh event swaps in a new bean and redraws.
 */
package com.elledor.module_practice.map.sign;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实践GPS签到页面
 */
@Route(path = "/practice/practice_sign_home")
public class PracticeSignHomeActivity extends BaseActivity implements PracticeSignHomeContract.PracticeSignHomeView,
        AMap.OnMapLoadedListener, LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Map overlay container; while it is visible, back and the back button close it instead of
     * finishing the activity.
     */
    @BindView(R2.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.headIcon)
    RoundedImageView headIcon;
    @BindView(R2.id.sign_in_dot)
    RoundedImageView signInDot;
    @BindView(R2.id.sign_out_dot)
    RoundedImageView signOutDot;
    @BindView(R2.id.divider)
    ImageView divider;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.sign_btn)
    TextView signBtn;
    @BindView(R2.id.indexView)
    View indexView;
    @BindView(R2.id.sign_in_txt)
    TextView signInTxt;
    @BindView(R2.id.sign_in_time)
    TextView signInTime;
    @BindView(R2.id.sign_in_address)
    TextView signInAddress;
    @BindView(R2.id.sign_out_txt)
    TextView signOutTxt;
    @BindView(R2.id.sign_out_address)
    TextView signOutAddress;
    @BindView(R2.id.sign_out_time)
    TextView signOutTime;
    @BindView(R2.id.sign_in_btn)
    TextView signInBtn;
    @BindView(R2.id.sign_in_tip)
    TextView signInTip;
    @BindView(R2.id.sign_in_location)
    TextView signInLocation;
    @BindView(R2.id.sign_in_restart_location)
    TextView signInRestartLocation;
    @BindView(R2.id.sign_in_area)
    TextView signInArea;
    @BindView(R2.id.sign_out_btn)
    TextView signOutBtn;
    @BindView(R2.id.sign_out_tip)
    TextView signOutTip;
    @BindView(R2.id.sign_out_location)
    TextView signOutLocation;
    @BindView(R2.id.sign_out_restart_location)
    TextView signOutRestartLocation;
    @BindView(R2.id.sign_out_area)
    TextView signOutArea;
    @BindView(R2.id.currentLocation)
    TextView currentLocation;
    @BindView(R2.id.titleName)
    TextView titleName;
    /**
     * Needs every lifecycle call forwarded to it, which onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy below do.
     */
    @BindView(R2.id.mMapView)
    MapView mMapView;
    /**
     * Obtained once in initViews; the circle, the marker and the camera moves all go through this
     * map.
     */
    private AMap aMap;
    /**
     * Source of every phase decision. getVolSignInfo().getIsSign() and getActSignType() are read
     * again on each callback, so replacing the bean in refresh changes later behaviour without
     * other resets.
     */
    private PracticeAcitivityBean activityBean;


    /**
     * Tested with contains() in onLocationChanged on each successful fix to decide whether the
     * sign buttons are enabled.
     */
    private Circle signRangeCircle;//签到范围圆
    /**
     * Given by the map in activate and cleared in deactivate; each successful fix is passed on to
     * it so the map's location dot moves.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Center of the range circle, the point the camera must include in onMapLoaded, and the
     * position of the address marker.
     */
    private LatLng signLatLng;//签到点
    /**
     * Last successful fix; onMapLoaded adds it to the camera bounds only when a fix arrived before
     * the map finished loading.
     */
    private LatLng currentLatLng;//当前位置
    /**
     * Holds the same coordinates as signLatLng, but in the point type the reverse-geocode query
     * takes.
     */
    private LatLonPoint signPoint;

    /**
     * Created lazily by the first location callback and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Built in initViews but scheduled only when timer is first created. Java's Timer throws if
     * the same TimerTask is scheduled twice, which is why that creation is guarded by a null
     * check.
     */
    private TimerTask timerTask;
    /**
     * Last hour:minute string written to a button, kept so the handler rewrites the text only when
     * the minute changes.
     */
    private String lastDate;
    /**
     * Created in activate and destroyed and set to null in deactivate. restartLocation and
     * onDestroy check it for null.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Set by the first reverse-geocode result; the null check there keeps a second result from
     * adding another marker.
     */
    private Marker locationMarker = null;
    private PracticeSignHomePresenter presenter;
    /**
     * Address text built from the last successful fix and sent with every sign-in and sign-out
     * request; it stays null until a fix succeeds.
     */
    private String currentAddress;
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer task only ever sends what 0.
            if (msg.what == 0) {
                String time = DateUtils.getCurrentHourMinute();
                SpanUtils spanUtils = new SpanUtils(PracticeSignHomeActivity.this);
                // lastDate is empty only before the first tick, so the first tick always writes
                // the time.
                if (StringUtils.isEmpty(lastDate)) {
                    //为空则第一次进来
                    if (activityBean.getVolSignInfo().getIsSign() == 0) {
                        spanUtils.append("签到\n").setFontSize(20, true).setBold().append(time).setFontSize(15, true);
                        signInBtn.setText(spanUtils.create());
                    } else {
                        spanUtils.append("签退\n").setFontSize(20, true).setBold().append(time).setFontSize(15, true);
                        signOutBtn.setText(spanUtils.create());
                    }
                } else {
                    //比对分钟是否变化，有变化则刷新
                    if (!time.equals(lastDate)) {
                        if (activityBean.getVolSignInfo().getIsSign() == 0) {
                            spanUtils.append("签到\n").setFontSize(20, true).setBold().append(time).setFontSize(15, true);
                            signInBtn.setText(spanUtils.create());
                        } else {
                            spanUtils.append("签退\n").setFontSize(20, true).setBold().append(time).setFontSize(15, true);
                            signOutBtn.setText(spanUtils.create());
                        }
                    }
                }
                // Stored on every tick, whether or not the text changed.
                lastDate = time;
            }
        }
    };
    /**
     * Created once in initViews with this activity as its listener; onMapLoaded uses it for the
     * sign point's address.
     */
    private GeocodeSearch geocodeSearch;

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_sign_home;
    }

    /**
     * Order matters: the bus is registered and the bean is read before anything that dereferences
     * the bean. The map's location source is set before setMyLocationEnabled, so the map calls
     * back into activate. showSignState runs last, once the map exists to draw the circle on.
     */
    @Override
    protected void initViews() {
        // Lets refresh receive PracticeSignRefresh events; onDestroy unregisters it.
        BusFactory.getBus().register(this);

        // The intent must carry the bean under "bean"; every later step reads from it without a
        // null check.
        activityBean = (PracticeAcitivityBean) getIntent().getSerializableExtra("bean");
        title.setText(activityBean.getName());
        presenter = new PracticeSignHomePresenter(this);
        // The guard keeps the map listeners from being attached more than once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setLocationSource(this);// 设置定位监听
        }
        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(this);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        // Rotates the dot with the device without re-centering the camera, so the camera fit from
        // onMapLoaded stays. The accuracy circle's stroke and fill use alpha 0, so only the sign
        // range circle shows.
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // With setLocationSource(this) in place, this call makes the map invoke activate, which
        // creates the location client.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        Glide.with(this).load(activityBean.getVol().getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default))
                .into(headIcon);
        name.setText(activityBean.getVol().getName());
        // The header shows today's date; the time of day is added later by the timer on the sign
        // buttons.
        date.setText(DateUtils.getTodayDate());
        // Only prepared here; onLocationChanged schedules it on the first callback.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timeHandler.sendEmptyMessage(0);
            }
        };
        showSignState();
    }

    @SuppressLint("SetTextI18n")
    private void showSignState() {
        titleName.setText("GPS定位签到");
        // Placeholder state shown until a location fix replaces it.
        if (activityBean.getVolSignInfo().getIsSign() == 0) {
            signInBtn.setVisibility(View.VISIBLE);
            signInTip.setVisibility(View.VISIBLE);
            signInLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signInBtn.setText(spanUtils.create());
            signInTip.setText("请稍后");
            signInLocation.setText("暂未获取到定位");
        } else {
            signOutBtn.setVisibility(View.VISIBLE);
            signOutTip.setVisibility(View.VISIBLE);
            signOutLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signOutBtn.setText(spanUtils.create());
            signOutTip.setText("请稍后");
            signOutLocation.setText("暂未获取到定位");
        }
        // Clearing the map drops the previous circle before a new one is added below, so only one
        // range is ever drawn.
        if (signRangeCircle != null) {
            aMap.clear();
            locationMarker = null;
        }
        if (activityBean.getActSignType() == 0) {
            // For actSignType 0, the registration start and deadline are shown as the sign-in and
            // sign-out times.
            signInTxt.setText("签到时间：" + DateUtils.formatTimeOnly(activityBean.getRegistrationStart()));
            signOutTxt.setText("签退时间：" + DateUtils.formatTimeOnly(activityBean.getRegistrationDeadline()));
        } else {
            //显示签到签退状态，不显示具体时间
            signInTxt.setVisibility(View.GONE);
            signOutTxt.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (activityBean.getVolSignInfo().getIsSign() == 0) {
            //绘制签到点和签到圆
            if (StringUtils.isNotEmpty(activityBean.getSignInLatitude())) {
                signLatLng = new LatLng(Double.parseDouble(activityBean.getSignInLatitude()),
                        Double.parseDouble(activityBean.getSignInLongitude()));
                signPoint = new LatLonPoint(Double.parseDouble(activityBean.getSignInLatitude()),
                        Double.parseDouble(activityBean.getSignInLongitude()));
                signRangeCircle = aMap.addCircle(new CircleOptions().center(signLatLng)
                        .radius(activityBean.getSignInRadius())
                        .fillColor(Color.argb(85, 240, 137, 135))
                        .strokeColor(Color.argb(100, 240, 137, 135))
                        .strokeWidth(1));
            }
            //签到点
            signInDot.setImageResource(R.color.global_black_lv4);
            //签到按钮文本
            signBtn.setText("立即签到");
            /*定位前禁用按钮点击*/
            signBtn.setEnabled(false);
            /*签到按钮文本*/
            signInBtn.setVisibility(View.VISIBLE);
            /*重新定位按钮*/
            signInRestartLocation.setVisibility(View.VISIBLE);
            /*查看范围按钮*/
            signInArea.setVisibility(View.GONE);
            signInLocation.setVisibility(View.VISIBLE);
            //定位、提示
            signInTip.setVisibility(View.VISIBLE);
            //分割线
            divider.setImageResource(R.color.practice_divider);

            // Font size 30 here replaces the size-20 placeholder set at the top of this method.
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(30, true).setBold();
            signInBtn.setText(spanUtils.create());
            signInTip.setText("请稍后");
            signInTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                    R.drawable.practice_sign_tips_wait_icon), null, null, null);
            signInLocation.setText("暂未获取到定位");
            /*重新定位按钮*/
            signInRestartLocation.setVisibility(View.VISIBLE);
            /*查看范围按钮*/
            signInArea.setVisibility(View.GONE);
        } else {
            // Sign-out phase: same drawing, but with the sign-out coordinates and radius.
            if (StringUtils.isNotEmpty(activityBean.getSignOutLatitude())) {
                signLatLng = new LatLng(Double.parseDouble(activityBean.getSignOutLatitude()),
                        Double.parseDouble(activityBean.getSignOutLongitude()));
                signPoint = new LatLonPoint(Double.parseDouble(activityBean.getSignOutLatitude()),
                        Double.parseDouble(activityBean.getSignOutLongitude()));
                signRangeCircle = aMap.addCircle(new CircleOptions().center(signLatLng)
                        .radius(activityBean.getSignOutRadius())
                        .fillColor(Color.argb(85, 240, 137, 135))
                        .strokeColor(Color.argb(100, 240, 137, 135))
                        .strokeWidth(1));
            }
            //签到按钮文本
            signBtn.setText("立即签退");

            // A base-colour dot marks the sign-in step as done.
            signInDot.setImageResource(R.color.global_base);
            signInDot.setVisibility(View.VISIBLE);
            signOutDot.setVisibility(View.VISIBLE);

            divider.setVisibility(View.VISIBLE);

            if (activityBean.getActSignType() == 0) {
                signInTxt.setVisibility(View.VISIBLE);
                signOutTxt.setVisibility(View.VISIBLE);
            }

            signInBtn.setVisibility(View.GONE);
            /*查看范围按钮*/
            signInArea.setVisibility(View.GONE);
            /*重新定位按钮*/
            signInRestartLocation.setVisibility(View.GONE);
            /*签到定位*/
            signInLocation.setVisibility(View.GONE);
            /*签到提示*/
            signInTip.setVisibility(View.GONE);
            /*签到地址*/
            signInAddress.setVisibility(View.VISIBLE);
            // Shows the stored sign-in address and time in place of the sign-in controls, which
            // are hidden above.
            signInAddress.setText(activityBean.getVolSignInfo().getSignInAddr());
            /*签到时间*/
            signInTime.setVisibility(View.VISIBLE);
            signInTime.setText("打卡签到时间：" + DateUtils.formatTimeOnly(activityBean.getVolSignInfo().getSignTime()));

            // A non-empty sign-out time means both steps are done, so the screen becomes read-only
            // with signBtn disabled.
            if (activityBean.getVolSignInfo() != null &&
                    StringUtils.isNotEmpty(activityBean.getVolSignInfo().getSignOutTime())) {
                //签退
                signOutDot.setImageResource(R.color.global_base);
                divider.setImageResource(R.color.global_base);
                signBtn.setEnabled(false);
                signBtn.setText("已签退");
                /*签退文本*/
                signOutBtn.setVisibility(View.GONE);
                /*查看范围按钮*/
                signOutArea.setVisibility(View.GONE);
                /*重新定位按钮*/
                signOutRestartLocation.setVisibility(View.GONE);
                /*签退定位*/
                signOutLocation.setVisibility(View.GONE);
                /*签退提示*/
                signOutTip.setVisibility(View.GONE);
                /*签退地址*/
                signOutAddress.setVisibility(View.VISIBLE);
                signOutAddress.setText(activityBean.getVolSignInfo().getSignOutAddr());
                /*签退时间*/
                signOutTime.setVisibility(View.VISIBLE);
                signOutTime.setText("打卡签退时间：" + DateUtils.formatTimeOnly(activityBean.getVolSignInfo().getSignOutTime()));
            } else {
                //签退文本
                signOutDot.setImageResource(R.color.global_black_lv4);
                divider.setImageResource(R.color.practice_divider);
                SpanUtils spanUtils = new SpanUtils(this);
                spanUtils.append("定位中").setFontSize(30, true).setBold();
                signOutBtn.setText(spanUtils.create());
                signOutTip.setText("请稍后");
                signOutTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                        R.drawable.practice_sign_tips_wait_icon), null, null, null);
                signOutLocation.setText("暂未获取到定位");
                /*重新定位按钮*/
                signOutRestartLocation.setVisibility(View.VISIBLE);
                /*查看范围按钮*/
                signOutArea.setVisibility(View.GONE);

                /*签退定位*/
                signOutLocation.setVisibility(View.VISIBLE);
                /*签退提示*/
                signOutTip.setVisibility(View.VISIBLE);
                // Disabled until a fix arrives; onLocationChanged enables it when the fix falls
                // inside the circle.
                signBtn.setEnabled(false);
            }
        }
    }

    /**
     * Stops the client, shows the locating placeholder for the current phase and starts the client
     * again. After deactivate the client is null, so only the placeholder changes.
     */
    private void restartLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if (activityBean.getVolSignInfo().getIsSign() == 0) {
            signInBtn.setVisibility(View.VISIBLE);
            signInTip.setVisibility(View.VISIBLE);
            signInLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signInBtn.setText(spanUtils.create());
            signInTip.setText("请稍后");
            signInLocation.setText("暂未获取到定位");
        } else {
            signOutBtn.setVisibility(View.VISIBLE);
            signOutTip.setVisibility(View.VISIBLE);
            signOutLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signOutBtn.setText(spanUtils.create());
            signOutTip.setText("请稍后");
            signOutLocation.setText("暂未获取到定位");
        }
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(signLatLng);
        if (currentLatLng != null) {
            boundsBuilder.include(currentLatLng);
        }
        LatLngBounds bound = boundsBuilder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bound, 20));
        // 200 is the search radius in metres; "autonavi" is the coordinate type. The result
        // arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(signPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Only reverse geocoding is ever requested, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Builds the marker title from the sign point's address. On success, everything up to and
     * including the first "市" is cut off, so "XX省YY市ZZ区" becomes "ZZ区". On any other code, a
     * generic sign-in or sign-out label is used, chosen by phase.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formAddress;
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            formAddress = regeocodeAddress.getFormatAddress();
            if (formAddress.contains("市")) {
                int index = formAddress.indexOf("市");
                formAddress = formAddress.substring(index + 1);
            }
        } else {
            //可能定位失败
            if (activityBean.getVolSignInfo().getIsSign() == 0) {
                formAddress = "签到地址";
            } else {
                formAddress = "签退地址";
            }
        }
        // The marker is centred on the sign point with its info window open, so the address title
        // shows without a tap.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions().position(signLatLng)
                    .title(formAddress)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.practice_sign_location_point_icon))));
            locationMarker.setAnchor(0.5f, 0.5f);
            locationMarker.showInfoWindow();
        }
    }

    /**
     * Returning false lets the map's default marker-click handling run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (activityBean.getVolSignInfo().getIsSign() == 0) {
            signInBtn.setVisibility(View.VISIBLE);
            signInTip.setVisibility(View.VISIBLE);
            signInLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signInBtn.setText(spanUtils.create());
            signInTip.setText("请稍后");
            signInLocation.setText("暂未获取到定位");
        } else {
            signOutBtn.setVisibility(View.VISIBLE);
            signOutTip.setVisibility(View.VISIBLE);
            signOutLocation.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("定位中").setFontSize(20, true).setBold();
            signOutBtn.setText(spanUtils.create());
            signOutTip.setText("请稍后");
            signOutLocation.setText("暂未获取到定位");
        }
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置高精度定位模式
            locationOption.setInterval(2000);
            locationOption.setOffset(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * Only a toast and a PracticeActRefresh(1) post; this screen's own state changes only when a
     * PracticeSignRefresh event reaches refresh.
     */
    @Override
    public void onSignSuccess() {
        showToast("签到成功！");
        BusFactory.getBus().post(new Event.PracticeActRefresh(1));
    }

    /**
     * Mirrors onSignSuccess for sign-out.
     */
    @Override
    public void onSignOutSuccess() {
        showToast("签退成功！");
        BusFactory.getBus().post(new Event.PracticeActRefresh(1));
    }

    /**
     * Called by the map when my-location stops. Destroying and nulling the client lets a later
     * activate build a new one instead of reusing a destroyed client.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // 定位成功回调信息，设置相关消息
            if (amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
                // Joined with no separators; this is both the "my location" line and the address
                // sent to the presenter.
                currentAddress = amapLocation.getDistrict() +
                        amapLocation.getStreet() +
                        amapLocation.getStreetNum() +
                        amapLocation.getAoiName() +
                        amapLocation.getBuildingId();
                currentLocation.setText("我的位置：" + currentAddress);
                // Time rows are shown again only for actSignType 0, matching showSignState.
                if (activityBean.getActSignType() == 0) {
                    signInTxt.setVisibility(View.VISIBLE);
                    signOutTxt.setVisibility(View.VISIBLE);
                }
                signInDot.setVisibility(View.VISIBLE);
                signOutDot.setVisibility(View.VISIBLE);
                if (activityBean.getActSignType() == 0) {
                    divider.setVisibility(View.VISIBLE);
                }
                // The new text contains the sign-in or sign-out label, which onViewClicked checks
                // before it will act.
                SpanUtils spanUtils = new SpanUtils(this);
                if (activityBean.getVolSignInfo().getIsSign() == 0) {
                    /*签到时分*/
                    spanUtils.append("签到\n").setFontSize(20, true).setBold().append(DateUtils.getCurrentHourMinute()).setFontSize(15, true);
                    signInBtn.setText(spanUtils.create());
                } else {
                    /*签退时分*/
                    spanUtils.append("签退\n").setFontSize(20, true).setBold().append(DateUtils.getCurrentHourMinute()).setFontSize(15, true);
                    signOutBtn.setText(spanUtils.create());
                }
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (activityBean.getVolSignInfo().getIsSign() == 0) {
                    //签到
                    if (StringUtils.isEmpty(amapLocation.getAoiName())) {
                        signInLocation.setText(amapLocation.getStreet() +
                                amapLocation.getStreetNum());
                    } else {
                        signInLocation.setText(amapLocation.getAoiName());
                    }

                    /*重新定位按钮*/
                    signInRestartLocation.setVisibility(View.VISIBLE);
                    /*签到定位*/
                    signInLocation.setVisibility(View.VISIBLE);
                    /*查看范围按钮*/
                    signInArea.setVisibility(View.VISIBLE);
                    /*签到提示*/
                    boolean isContains = signRangeCircle.contains(currentLatLng);
                    if (isContains) {
                        signBtn.setEnabled(true);
                        signInBtn.setEnabled(true);
                        signInTip.setText("已进入签到范围");
                        signInTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.practice_sign_tips_on_icon), null, null, null);
                    } else {
                        signBtn.setEnabled(false);
                        signInBtn.setEnabled(false);
                        signInTip.setText("不在签到范围内");
                        signInTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.practice_sign_tips_off_icon), null, null, null);
                    }
                } else {
                    //签退
                    if (activityBean.getVolSignInfo() != null &&
                            StringUtils.isEmpty(activityBean.getVolSignInfo().getSignOutTime())) {
                        if (StringUtils.isEmpty(amapLocation.getAoiName())) {
                            signOutLocation.setText(amapLocation.getStreet() +
                                    amapLocation.getStreetNum());
                        } else {
                            signOutLocation.setText(amapLocation.getAoiName());
                        }

                        /*重新定位按钮*/
                        signOutRestartLocation.setVisibility(View.VISIBLE);
                        /*签退定位*/
                        signOutLocation.setVisibility(View.VISIBLE);
                        signOutTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.practice_sign_tips_on_icon), null, null, null);
                        signOutArea.setVisibility(View.VISIBLE);
                        /*签退提示*/
                        boolean isContains = signRangeCircle.contains(currentLatLng);
                        if (isContains) {
                            signBtn.setEnabled(true);
                            signOutBtn.setEnabled(true);
                            signOutTip.setText("已进入签退范围");
                            signOutTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                    R.drawable.practice_sign_tips_on_icon), null, null, null);
                        } else {
                            signBtn.setEnabled(false);
                            signOutBtn.setEnabled(false);
                            signOutTip.setText("不在签退范围内");
                            signOutTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                    R.drawable.practice_sign_tips_off_icon), null, null, null);
                        }
                    }
                }
            } else {
                /*定位失败*/
                if (activityBean.getVolSignInfo().getIsSign() == 1 &&
                        StringUtils.isNotEmpty(activityBean.getVolSignInfo().getSignOutTime())) {
                    //签退已完成
                    locationClient.stopLocation();
                } else {
                    // Stopping on failure means no further fixes arrive until the restart control
                    // calls restartLocation.
                    locationClient.stopLocation();
                    showToast("请点击重新定位，再次尝试！");
                    if (activityBean.getVolSignInfo().getIsSign() == 0) {
                        signInArea.setVisibility(View.GONE);
                        signInBtn.setEnabled(false);
                        signBtn.setEnabled(false);
                        signInLocation.setText("定位失败");
                        signInRestartLocation.setVisibility(View.VISIBLE);
                        signInTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.practice_sign_tips_off_icon), null, null, null);
                    } else {
                        signOutArea.setVisibility(View.GONE);
                        signOutBtn.setEnabled(false);
                        signBtn.setEnabled(false);
                        signOutLocation.setText("定位失败");
                        signOutRestartLocation.setVisibility(View.VISIBLE);
                        signOutTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.practice_sign_tips_off_icon), null, null, null);
                    }
                    /*查看范围按钮*/
                    signInArea.setVisibility(View.GONE);
                }
            }
            // The timer is created once per activity; with a 0 delay and a 1000 ms period, the
            // first tick writes the time at once.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 0, 1000);
            }
        }
    }

    /**
     * MapView needs the saved state passed to it so it can restore itself.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Resumes the map and logs the page start under the "practiceSignHome" key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceSignHome");
    }

    /**
     * Pauses the map, then calls ActionLogUtils with the same key used in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        ActionLogUtils.getInstance().onPageStart(this, "practiceSignHome");
    }

    /**
     * Lets the map save its own state into the activity's bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Releases everything this screen started: the map, the location client, the timer (so
     * timeHandler stops receiving ticks) and the bus registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        BusFactory.getBus().unregister(this);
    }

    /**
     * Back first closes the range map if it is open and consumes the key. Otherwise it finishes
     * the activity and still passes the key to super.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mapLayout.getVisibility() == View.VISIBLE) {
                mapLayout.setVisibility(View.GONE);
                titleName.setText("GPS定位签到");
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All sign buttons act only on their current text. While the placeholder "定位中" is shown, the
     * text contains neither sign label, so taps while locating do nothing. Sign-out checks
     * DateUtils.isBeforeNow on the registration start and deadline before it calls the presenter.
     */
    @SuppressLint("SetTextI18n")
    @OnClick({R2.id.back_btn, R2.id.sign_in_btn, R2.id.sign_in_area,
            R2.id.sign_in_restart_location, R2.id.sign_out_btn, R2.id.sign_out_area,
            R2.id.sign_out_restart_location, R2.id.sign_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            if (mapLayout.getVisibility() == View.VISIBLE) {
                mapLayout.setVisibility(View.GONE);
                titleName.setText("GPS定位签到");
            } else {
                finish();
            }
        }  else if (id == R.id.sign_in_btn) {
            // "签到\n09:41" passes this check; the placeholder text does not.
            if (signInBtn.getText().toString().contains("签到")) {
                presenter.signIn(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
            }
        }  else if (id == R.id.sign_in_area) {
            mapLayout.setVisibility(View.VISIBLE);
            titleName.setText("查看范围");
        } else if (id == R.id.sign_in_restart_location) {
            // Hidden until onLocationChanged or a failure shows it again, so one retry runs at a
            // time.
            signInRestartLocation.setVisibility(View.GONE);
            //重新定位
            restartLocation();
        }  else if (id == R.id.sign_out_btn) {
            if (signOutBtn.getText().toString().contains("签退")) {
                // When isBeforeNow is true for the registration start, sign-out is refused with a
                // toast. When it is true for the deadline, a confirm dialog must be accepted
                // first. Otherwise sign-out is sent at once.
                if (DateUtils.isBeforeNow(activityBean.getRegistrationStart())) {
                    showToast("服务尚未开始，无法签退！");
                } else {
                    if (DateUtils.isBeforeNow(activityBean.getRegistrationDeadline())) {
                        // The negative button only closes the dialog; only the positive button
                        // sends the sign-out.
                        new OtherDialog.Builder(this)
                                .setContentView(R.layout.practice_dialog_edu_course_teacher)
                                .setText(R.id.title, "未到签退时间，提前签退将会影响您的服务时长，是否确认签退？")
                                .setCloseButton(R.id.negative_btn)
                                .setClickListener(R.id.positive_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Records the tap with the tracking agent before the
                                        // sign-out request.
                                        AutoTrackerAgent.onViewClickAgent(v);
                                        presenter.signOut(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
                                    }
                                }).show();
                    } else {
                        presenter.signOut(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
                    }
                }

            }
        }  else if (id == R.id.sign_out_area) {
            mapLayout.setVisibility(View.VISIBLE);
            titleName.setText("查看范围");
        } else if (id == R.id.sign_out_restart_location) {
            signOutRestartLocation.setVisibility(View.GONE);
            //重新定位
            restartLocation();
        } else if (id == R.id.sign_btn) {
            if (signBtn.getText().toString().contains("签到")) {
                //签到
                presenter.signIn(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
            } else {
                // 签退
                if (DateUtils.isBeforeNow(activityBean.getRegistrationStart())) {
                    showToast("服务尚未开始，无法签退！");
                } else {
                    if (DateUtils.isBeforeNow(activityBean.getRegistrationDeadline())) {
                        new OtherDialog.Builder(this)
                                .setContentView(R.layout.practice_dialog_edu_course_teacher)
                                .setText(R.id.title, "未到签退时间，提前签退将会影响您的服务时长，是否确认签退？")
                                .setCloseButton(R.id.negative_btn)
                                .setClickListener(R.id.positive_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AutoTrackerAgent.onViewClickAgent(v);
                                        presenter.signOut(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
                                    }
                                }).show();
                    } else {
                        presenter.signOut(activityBean.getId() + "", activityBean.getVol().getQrcode(), currentAddress);
                    }
                }
            }
        }

    }

    /**
     * No base-class presenter is used; initViews creates the presenter and keeps it in
     * presenter.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Runs on the main thread because it touches views. It swaps in the new bean and redraws
     * through showSignState. The location client keeps running, so the next fix is checked against
     * the newly drawn circle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeSignRefresh event) {
        if (event != null) {
            activityBean = event.getActivity();
            showSignState();
            if (locationMarker == null && signPoint != null) {
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(signPoint, 200, "autonavi"));
            }
        }
    }


}
