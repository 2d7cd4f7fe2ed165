/*
 * Builds a city home screen with a weather header, a four-column grid of top menus and a list of
 * grouped menu grids. The menus come from CityPresenter through the CityView callbacks, and the
 * weather comes from a location fix. initData creates the presenter, setupViews builds the
 * location client and the adapters, bindListeners wires refresh, retry and header clicks, and
 * loadData asks the presenter for data. Each fix that carries a city starts an asynchronous
 * weather lookup; a successful result fills the header and stops location updates, while refresh,
 * retry, a permission grant or unhiding starts them again. Taps on either menu level become router
 * navigations chosen by a switch on a numeric type code.
 */
package com.elledor.module_home.city;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.commonlib.entity.home.CityBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.dialog.InquiryPermissionDialog;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.ListViewUtils;
import com.elledor.webtv.commonlib.utils.view.MyGridView;
import com.elledor.webtv.commonlib.utils.view.MyListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of CityContract. The presenter answers with showCity when data loads, or
 * with showError, showWarning or showEmpty; each of those three also blanks the weather header.
 */
public class CityFragment extends BaseFragment implements CityContract.CityView {

    /**
     * Header grid of top menus. Its adapter reads topMenus directly, and its item clicks index
     * into that same list by position.
     */
    @BindView(R2.id.city_header_gv)
    MyGridView cityHeaderGv;
    @BindView(R2.id.city_title)
    LinearLayout mCityTitle;
    /**
     * List of menu groups; BodyAdapter gives each row its own nested grid.
     */
    @BindView(R2.id.city_fragment_lv)
    MyListView listView;

    /**
     * Pull-to-refresh container. Pulling restarts location and reloads data, and in this class
     * only showCity ends the spinner.
     */
    @BindView(R2.id.city_refresh)
    SmartRefreshLayout cityRefresh;
    /**
     * Status overlay switched between loading, success, error, no-network and empty states; its
     * reload action calls onLoadRetry.
     */
    @BindView(R2.id.city_loadmask)
    LoadingLayout cityLoadmask;

    /**
     * Weather header views, filled from a live weather result or set to "---" by
     * showWeatherPlaceholder.
     */
    @BindView(R2.id.current_temperature)
    TextView currentTemperature;
    @BindView(R2.id.location)
    TextView location;
    @BindView(R2.id.weather_layout)
    RelativeLayout weatherLayout;
    @BindView(R2.id.weather_state)
    TextView weatherState;
    @BindView(R2.id.weather_update)
    TextView weatherUpdate;
    @BindView(R2.id.weather_update_time)
    TextView weatherUpdateTime;
    @BindView(R2.id.weather_wind)
    TextView weatherWind;
    @BindView(R2.id.weather_wind_power)
    TextView weatherWindPower;
    @BindView(R2.id.weather_water)
    TextView weatherWater;
    @BindView(R2.id.weather_water_power)
    TextView weatherWaterPower;

    private View rootView;
    /**
     * Created in initData before setupViews and loadData; refresh, retry and the first load all
     * request data through it.
     */
    private CityPresenter presenter;
    private BodyAdapter bodyAdapter;
    private RequestOptions imageOptions;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    //城市
    private String city;
    //所在省份
    private String province;
    //本地天气查询
    private LocalWeatherLive localWeather;
    //查询条件
    private WeatherSearchQuery weatherQuery;
    //城市天气查询对象
    private WeatherSearch weatherSearch;
    //是否出现过定位失败提示
    private boolean showLocationFailToast = true;
    /*true-表示还没有定位过*/
    private boolean firstLocation = true;

    /**
     * 初始化时是否弹出定位权限申请提示
     */
    private boolean locationPermissionPrompt;
    /**
     * Backing lists that the adapters hold by reference. showCity clears and refills them in place
     * rather than assigning new lists, so the adapters see the new contents.
     */
    private List<CityBean.MenuItems> menuItems;
    private List<CityBean.TopMenus> topMenus;

    /**
     * 定位回调，定位成功后查询当地实时天气
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        // Runs on each location fix, every 2000 ms while the client is started. A non-empty city
        // shows province and city and launches a weather search for that city. An empty city shows
        // a failure toast instead, and that toast is limited to one showing.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            city = aMapLocation.getCity();
            province = aMapLocation.getProvince();
            if (StringUtils.isNotEmpty(city)) {
                if (firstLocation) {
                    firstLocation = false;
                }
                location.setText(province + city);
                // The query names the located city; the second argument selects the query type,
                // and only the live callback below acts on results.
                weatherQuery = new WeatherSearchQuery(city, 1);
                try {
                    // A new WeatherSearch is built on every fix that has a city, so fixes arriving
                    // before the first successful result each send their own request. A
                    // construction failure is only printed.
                    weatherSearch = new WeatherSearch(getContext());
                } catch (AMapException e) {
                    e.printStackTrace();
                    e.toString();
                }
                weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                    @Override
                    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                        // Only result code 1000 with a non-null live result fills the header; any
                        // other code or a missing result shows the placeholders instead.
                        if (rCode == 1000) {
                            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                                localWeather = weatherLiveResult.getLiveResult();
                                // Units are appended to the raw strings. For example, a
                                // temperature of 26 becomes 26°C, a wind power of 3 becomes 3级 and
                                // a humidity of 60 becomes 60%.
                                currentTemperature.setText(localWeather.getTemperature() + "°C");
                                weatherUpdateTime.setText(DateUtils.formatTimeOrUnknown(localWeather.getReportTime()));
                                weatherState.setText(localWeather.getWeather());
                                weatherWind.setText(localWeather.getWindDirection() + "风");
                                weatherWindPower.setText(localWeather.getWindPower() + "级");
                                weatherWaterPower.setText(localWeather.getHumidity() + "%");
                                // Stopping here ends the 2000 ms polling once one result is on
                                // screen; a later refresh, retry, permission grant or unhide
                                // starts it again.
                                locationClient.stopLocation();
                            } else {
                                showWeatherPlaceholder();
                            }
                        } else {
                            showWeatherPlaceholder();
                        }
                    }

                    @Override
                    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
                    }
                });
                weatherSearch.setQuery(weatherQuery);
                weatherSearch.searchWeatherAsyn();
            } else if (showLocationFailToast) {
                Toasty.normal(getContext(), "定位失败，当前网络信号较差，请尝试到空旷场地或打开GPS后重试", Toast.LENGTH_LONG).show();
                showLocationFailToast = false;
            }
        }
    };

    /**
     * Leaves locationPermissionPrompt false, so initData shows no dialog; onFirstVisible can still
     * prompt on its own check.
     */
    public static CityFragment newInstance() {
        return new CityFragment();
    }

    /**
     * 带权限申请的调用
     */
    public static CityFragment newInstanceWithPermissionPrompt(boolean locationPermissionPrompt) {
        CityFragment fragment = new CityFragment();
        // The flag is read only in initData, so it has to be set before that method runs.
        fragment.setLocationPermissionPrompt(locationPermissionPrompt);
        return fragment;
    }

    /**
     * 当前Fragment,有无权限申请与提示
     */
    public void setLocationPermissionPrompt(boolean flag) {
        locationPermissionPrompt = flag;
    }


    @Override
    protected void initData() {
        /**
         * 查找该应用，有没有赋予权限
         * 没有，并且没有被禁止，则进行提示
         */
        if (locationPermissionPrompt
                && !MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && !SpfManager.getInstance(getContext()).getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            // The dialog appears only when all three hold: the caller asked for a prompt, fine
            // location is not yet granted, and the boolean stored under the permission's name is
            // false.
            InquiryPermissionDialog.Builder permissionDialog = new InquiryPermissionDialog.Builder(getActivity());
            permissionDialog.setTitleWithColor("权限申请", R.color.global_black_lv1)
                    .setMessageLinkColor("位置权限，用于为您展示本地气象信息、发表信息时展示位置信息等", R.color.global_black_lv2)
                    .addButtonSavingCheck(R.id.dialog_positive, Manifest.permission.ACCESS_FINE_LOCATION, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            // Request code 1 is the code onRequestPermissionsResult checks. The
                            // button can only be tapped after initData returns, by which time
                            // setupViews has created the location client.
                            MPermissionUtils.requestPermissions(getActivity(), 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // On a grant, location starts so the weather header can fill
                                    // without waiting for a refresh.
                                    locationClient.startLocation();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // On a denial, only the helper's tips dialog is shown;
                                    // location stays stopped.
                                    MPermissionUtils.showTipsDialog(getContext());
                                }
                            });
                        }
                    }).addButtonSavingCheck(R.id.dialog_negative, Manifest.permission.ACCESS_FINE_LOCATION, "取消", v -> {
                        // Cancelling only records the click; no permission request is made.
                        AutoTrackerAgent.onViewClickAgent(v);
                    }).show();
        }


        // Order matters here. The presenter must exist before loadData calls it, and setupViews
        // must create the location client and adapters before bindListeners exposes refresh and
        // retry, which use both.
        presenter = new CityPresenter(this);

        setupViews();
        bindListeners();
        loadData();
    }

    /**
     * 初始化View
     */
    private void setupViews() {

        //菜单
        menuItems = new ArrayList<>();
        topMenus = new ArrayList<>();

        //控件初始化
        cityLoadmask.setStatus(LoadingLayout.Loading);//显示加载
        // Touches on the content are blocked while a refresh runs, and only pull-down refresh is
        // enabled; load-more is turned off.
        cityRefresh.setDisableContentWhenRefresh(true);
        cityRefresh.setRefreshHeader(new MaterialHeader(getContext()));//设置头部
        cityRefresh.setEnableLoadMore(false);

        //初始化AMapLocationOption对象
        locationOption = new AMapLocationClientOption();

        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);

        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(15000);

        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        // The option set above uses battery-saving mode, asks for address output, sets a 15000 ms
        // network timeout and a 2000 ms interval. The address is needed because the listener reads
        // city and province from each fix. A construction failure is only printed and leaves
        // locationClient null; onHiddenChanged and onDestroy check for that.
        try {
            locationClient = new AMapLocationClient(getContext().getApplicationContext());
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            // Location starts immediately only if permission is already granted. Otherwise a grant
            // from either dialog, or the permission result handler, starts it later.
            if (MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Shared by the header grid and BodyItemAdapter, so both show the same default cover while
        // an icon loads and when it fails. It must be built before either adapter binds a row.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.cover_square_default).error(R.drawable.cover_square_default);

        // 二级菜单
        cityHeaderGv.setNumColumns(4);
        // The adapter is given topMenus itself rather than a copy, which is why showCity must
        // refill that list in place. Icons here load through the application context.
        cityHeaderGv.setAdapter(new CommonAdapter<CityBean.TopMenus>(getContext(),
                R.layout.home_item_city_one,
                topMenus) {

            @Override
            protected void convert(ViewHolder holder, CityBean.TopMenus bean, int position) {
                TextView title = (TextView) holder.getView(R.id.title);
                ImageView icon = (ImageView) holder.getView(R.id.icon);

                title.setText(bean.getMenuName());
                Glide.with(CityFragment.this.getContext().getApplicationContext())
                        .load(bean.getMenuImg())
                        .apply(imageOptions)
                        .into(icon);
            }
        });

        //主页
        bodyAdapter = new BodyAdapter(getContext());
        // Starts with no groups, so getCount returns 0 until showCity supplies them.
        listView.setAdapter(bodyAdapter);

    }

    /**
     * 下拉刷新操作
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        //重新获取地理位置
        locationClient.startLocation();
        // Location is restarted together with the data request so the weather header refreshes
        // too. The spinner stops only in showCity, so it keeps running if the presenter reports an
        // error.
        presenter.getData();
    }

    /**
     * 数据加载失败后的重新加载事件
     */
    private void onLoadRetry(View v) {
        // Does the same as a pull refresh: it restarts location and reloads data through the
        // presenter.
        locationClient.startLocation();
        presenter.getData();
    }

    /**
     * 顶部导航栏导航触发事件
     */
    private void onHeaderItemClick(AdapterView<?> parent, View view, int position, long id) {
        //item点击
        routeTopMenu(topMenus.get(position));
    }


    @Override
    protected void initView() {

    }

    /**
     * Left empty; visibility changes are handled in onHiddenChanged and setUserVisibleHint.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    /**
     * The first load. The loading overlay set in setupViews stays until one of the CityView
     * callbacks changes it.
     */
    private void loadData() {
        presenter.getData();
    }




    /**
     * App 是否安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name returns false without querying. Otherwise the method walks
        // every installed package and returns true at the first name that matches; with no match,
        // the loop falls through to false.
        if (packageName != null && !packageName.isEmpty()) {
            // 获取packagemanager
            final PackageManager packageManager = context.getPackageManager();
            // 获取所有已安装程序的包信息
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            if (packageInfos != null && !packageInfos.isEmpty()) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    if (packageName.equals(packageInfos.get(i).packageName)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 跳转主体
     */
    private void routeMenuItem(CityBean.MenuItems.MenuItem menuItem) {
        Bundle bundle;
        // Dispatches on the item's type code. Most branches pass the item name as the title, and
        // section-based targets pass getItemSectionId converted to a string, so 12 becomes "12".
        // Type 5 does nothing, and any type not listed opens the default page.
        switch (menuItem.getItemType()) {
            case 1://新闻
                // Style 1 opens the info page and every other style opens the program page; both
                // pages get the same title, id and type "1".
                if (menuItem.getStyleId() == 1) {
                    bundle = new Bundle();
                    bundle.putString("title", menuItem.getItemName());
                    bundle.putString("id", menuItem.getItemSectionId() + "");
                    bundle.putString("type", "1");
                    RouterManager.navigateToPathWithBundle("/news/info", bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("title", menuItem.getItemName());
                    bundle.putString("id", menuItem.getItemSectionId() + "");
                    bundle.putString("type", "1");
                    RouterManager.navigateToPathWithBundle("/new/program", bundle);
                }
                // The scene change is logged after either news branch.
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "information");
                break;
            case 2://活动
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 3://直播
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/live/liveList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "liveList");
                break;
            case 4://H5网页
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());//title
                bundle.putString("url", menuItem.getItemOuturl());// url
                bundle.putString("id", "");// id
                bundle.putBoolean("hasJS", true);//hasJS

                // The cast needs the config value to be a non-null Integer or it throws at
                // runtime. A value of 1 turns sharing off, and any other value turns it on.
                if ((int) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                    bundle.putBoolean("hasShare", false);//无分享

                } else {
                    bundle.putBoolean("hasShare", true);//有分享
                }
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            case 5://竖版H5

                // Type 5 matches a case but opens nothing.
                break;
            case 6://版块
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("id", menuItem.getItemSectionId() + "");
                RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "sections");
                break;
            case 7://好生活
                RouterManager.navigateToPath("/news/goodlife");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
                break;
            case 8://短视频
                RouterManager.navigateToPath("/news/smallvideo");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "smallvideo");
                break;
            case 9://区域 镇街
                // Type 9 branches again on the style: 1 opens the town list, 2 the government
                // page, 3 the special list and 4 the union town page. Any other style shows a
                // type-error toast and navigates nowhere.
                switch (menuItem.getStyleId()) {
                    case 1://镇街
                        bundle = new Bundle();
                        bundle.putString("title", menuItem.getItemName());
                        bundle.putString("sectionId", menuItem.getItemSectionId() + "");
                        RouterManager.navigateToPathWithBundle("/news/townList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    case 2://政务
                        bundle = new Bundle();
                        bundle.putString("title", menuItem.getItemName());
                        bundle.putString("sectionId", menuItem.getItemSectionId() + "");
                        RouterManager.navigateToPathWithBundle("/news/gov", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "govDetail");
                        break;
                    case 3://专题
                        bundle = new Bundle();
                        bundle.putString("title", menuItem.getItemName());
                        bundle.putString("sectionId", menuItem.getItemSectionId() + "");
                        RouterManager.navigateToPathWithBundle("/news/specialList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "speciaDetail");
                        break;
                    case 4://联合镇街
                        bundle = new Bundle();
                        bundle.putString("title", menuItem.getItemName());
                        bundle.putString("sectionId", menuItem.getItemSectionId() + "");
                        RouterManager.navigateToPathWithBundle("/news/unionTown3", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            case 10://图文直播
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/live/teletextList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextList");
                break;
            case 11://vr直播
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("id", menuItem.getItemSectionId() + "");
                // Here the style id is passed as the type string, so style 2 becomes "2".
                bundle.putString("type", menuItem.getStyleId() + "");
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 12://混合直播 全部视讯
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                // Types 12, 13 and 14 open the same mixed live page and differ only in the type
                // string: empty, "2" and "1".
                bundle.putString("type", "");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 13://混合直播 文字直播
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("type", "2");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 14://混合直播 视频直播
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("type", "1");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 15://联合镇街2.0
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("id", menuItem.getItemSectionId() + "");
                RouterManager.navigateToPathWithBundle("/news/union_town2", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                break;
            case 16://活动列表
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 17://抽奖
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                bundle.putString("id", menuItem.getItemSectionId() + "");
                RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle);
                break;
            case 18://城市列表
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/home/city", bundle);
                break;
            case 19://爆料
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/broke/home", bundle);
                break;
            case 21://特色列表页
                RouterManager.navigateToPath("/home/bestoneType");
                break;
            case 63: //抖音
                // When the package is installed, the external app is opened through its URI scheme
                // with a fixed profile path; otherwise a toast is shown.
                if (isAppInstalled(getActivity(), "com.ss.android.ugc.aweme")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("snssdk1128://user/profile/100000000000"));
                    startActivity(intent);
                } else {
                    showToast("未安装此应用");
                }
                break;
            default:
                // Any type not matched above, including codes such as 20 or 22, opens the default
                // page with just the title.
                bundle = new Bundle();
                bundle.putString("title", menuItem.getItemName());
                RouterManager.navigateToPathWithBundle("/home/default", bundle);
                break;
        }
    }

    /**
     * 顶部菜单功能相关
     */
    private void routeTopMenu(CityBean.TopMenus topMenu) {
        Bundle bundle;
        // Works like routeMenuItem for header menus, with these differences: ids come from
        // getSecondId or getUrl instead of a section id, fewer branches log scene changes, type 22
        // is handled only here, and an unlisted type does nothing instead of opening the default
        // page.
        switch (topMenu.getTypeId()) {
            case 1://新闻
                if (topMenu.getStyleId() == 1) {
                    bundle = new Bundle();
                    bundle.putString("title", topMenu.getMenuName());
                    bundle.putString("id", topMenu.getSecondId() + "");
                    bundle.putString("type", "1");
                    RouterManager.navigateToPathWithBundle("/news/info", bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("title", topMenu.getMenuName());
                    // Unlike the matching menu-item branch, the program page receives the id under
                    // the key "menuId" here.
                    bundle.putString("menuId", topMenu.getSecondId() + "");
                    bundle.putString("type", "1");
                    RouterManager.navigateToPathWithBundle("/new/program", bundle);
                }
                break;
            case 2://活动
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 3://直播
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/liveList", bundle);
                break;
            case 4://H5网页
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("url", topMenu.getUrl());
                bundle.putString("id", "");
                bundle.putBoolean("hasJS", true);
                if ((int) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                    bundle.putBoolean("hasShare", false);//无分享

                } else {
                    bundle.putBoolean("hasShare", true);//有分享
                }
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            case 5:

                break;
            case 6://版块
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                // For section-style targets in the header, getUrl supplies the id value rather
                // than a numeric field.
                bundle.putString("id", topMenu.getUrl());
                RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                break;
            case 7://好生活
                RouterManager.navigateToPath("/news/goodlife");
                break;
            case 8://短视频
                RouterManager.navigateToPath("/news/smallvideo");
                break;
            case 9://区域 镇街
                switch (topMenu.getStyleId()) {
                    case 1://镇街
                        bundle = new Bundle();
                        bundle.putString("title", topMenu.getMenuName());
                        // Every style under type 9 takes its section id from getUrl; only style 4
                        // logs a scene change.
                        bundle.putString("sectionId", topMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/townList", bundle);
                        break;
                    case 2://政务
                        bundle = new Bundle();
                        bundle.putString("title", topMenu.getMenuName());
                        bundle.putString("sectionId", topMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/gov", bundle);
                        break;
                    case 3://专题
                        bundle = new Bundle();
                        bundle.putString("title", topMenu.getMenuName());
                        bundle.putString("sectionId", topMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/specialList", bundle);
                        break;
                    case 4://联合镇街
                        bundle = new Bundle();
                        bundle.putString("title", topMenu.getMenuName());
                        bundle.putString("sectionId", topMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/unionTown3", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            case 10://图文直播
                bundle = new Bundle();
                // Type 10 here opens the teletext video page with an id, whereas routeMenuItem
                // opens the teletext list with a title.
                bundle.putString("id", topMenu.getUrl());
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                break;
            case 11://vr直播
                bundle = new Bundle();
                bundle.putString("id", topMenu.getUrl());
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("type", topMenu.getStyleId() + "");
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 12://混合直播 全部视讯
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("type", "");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 13://混合直播 文字直播
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("type", "2");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 14://混合直播 视频直播
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("type", "1");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 15://联合镇街2.0
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("id", topMenu.getUrl());
                RouterManager.navigateToPathWithBundle("/news/union_town2", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                break;
            case 16://活动列表
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 17://抽奖
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                bundle.putString("id", topMenu.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle);
                break;
            case 18://城市列表
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/city", bundle);
                break;
            case 19://爆料
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());//爆料
                RouterManager.navigateToPathWithBundle("/broke/home", bundle);
                break;
            case 21://特色列表页
                RouterManager.navigateToPath("/home/bestoneType");
                break;
            case 22://直播列表页
                bundle = new Bundle();
                bundle.putString("title", topMenu.getMenuName());
                // Type 22 reuses the same live list page as type 11, passing only a title with no
                // id or type.
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 63: //抖音
                if (isAppInstalled(getActivity(), "com.ss.android.ugc.aweme")) {
                    Intent intent = new Intent();
                    // The profile path comes from the menu's URL field, so each header entry can
                    // point at a different profile.
                    intent.setData(Uri.parse("snssdk1128://user/profile/" + topMenu.getUrl()));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), "未安装此应用");
                }
                break;
            // Unlisted header types are ignored without any message.
            default:
                break;

        }
    }


    /**
     * 加载布局
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the result is kept in rootView and returned.
        rootView = inflater.inflate(R.layout.home_fragment_city, null);
        return rootView;
    }

    @Override
    public void showCity(CityBean body) {

        // The spinner is ended and content is shown before the lists are refilled.
        cityRefresh.finishRefresh();//结束刷新
        cityLoadmask.setStatus(LoadingLayout.Success);//显示成功

        //二级菜单
        topMenus.clear();
        if (body.getTopMenus() != null && body.getTopMenus().size() > 0) {
            topMenus.addAll(body.getTopMenus());
        }
        // The row count is the menu count divided by 4, rounded up. For example, 5 menus give 5 /
        // 4 + 1 = 2 rows, 8 give exactly 2, and 0 give 0. That row count times 100 is passed,
        // together with the 4 columns, to size the grid.
        int role = topMenus.size() > 0
                ? (topMenus.size() % 4 == 0 ? topMenus.size() / 4 : topMenus.size() / 4 + 1)
                : 0;
        // 4为列数
        ListViewUtils.setGridViewHeight(4, cityHeaderGv, role * 100);

        //菜单
        menuItems.clear();
        if (body.getMenuItems() != null && body.getMenuItems().size() > 0) {
            menuItems.addAll(body.getMenuItems());
        }
        // The adapter receives the same list object again; notifyDataSetChanged makes the list
        // rebuild its rows from the new contents.
        bodyAdapter.setMenuGroups(menuItems);
        bodyAdapter.notifyDataSetChanged();
    }


    @Override
    public void showError(String msg) {
        // Shows the message on the error overlay and blanks the weather header.
        cityLoadmask.setErrorText(msg);
        cityLoadmask.setStatus(LoadingLayout.Error);
        showWeatherPlaceholder();
    }

    @Override
    protected void onFirstVisible() {
        // Unlike the prompt in initData, this one ignores locationPermissionPrompt. It checks only
        // the granted permission and the stored boolean, then shows the same dialog with the same
        // request code 1.
        if (!MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && !SpfManager.getInstance(getContext()).getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            InquiryPermissionDialog.Builder permissionDialog = new InquiryPermissionDialog.Builder(getActivity());
            permissionDialog.setTitleWithColor("权限申请", R.color.global_black_lv1)
                    .setMessageLinkColor("位置权限，用于为您展示本地天气信息、发表信息时展示位置信息等", R.color.global_black_lv2)
                    .addButtonSavingCheck(R.id.dialog_positive, Manifest.permission.ACCESS_FINE_LOCATION, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            MPermissionUtils.requestPermissions(getActivity(), 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    locationClient.startLocation();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    MPermissionUtils.showTipsDialog(getContext());
                                }
                            });
                        }
                    }).addButtonSavingCheck(R.id.dialog_negative, Manifest.permission.ACCESS_FINE_LOCATION, "取消", v -> {
                AutoTrackerAgent.onViewClickAgent(v);
            }).show();
        }
    }

    @Override
    public void showWarning(String msg) {
        // Shows the message on the no-network overlay and blanks the weather header.
        cityLoadmask.setNoNetworkText(msg);
        cityLoadmask.setStatus(LoadingLayout.No_Network);
        showWeatherPlaceholder();
    }

    @Override
    public void showEmpty(String msg) {
        // Shows the message on the empty overlay and blanks the weather header.
        cityLoadmask.setEmptyText(msg);
        cityLoadmask.setStatus(LoadingLayout.Empty);
        showWeatherPlaceholder();
    }

    /**
     * 显示状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar text dark and lays out mCityTitle as the title bar beneath the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(mCityTitle)
                .init();
    }


    /**
     * 页面隐藏时停止定位，显示时重新定位
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops updates only if they are running, and showing starts them only if they are
        // stopped; both branches skip a null client.
        if (hidden) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        } else {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.startLocation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper gets the raw result first. Request code 1, used by both permission dialogs,
        // is then also handled here: location starts on a grant, while a denial shows a toast and
        // blanks the weather.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 在接收到权限请求后根据requestCode处理业务逻辑
        if (requestCode == 1) {
            // An empty results array, which Android returns when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClient.startLocation();
            } else {
                Toasty.normal(getContext(), "您没有授权定位权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
                showWeatherPlaceholder();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the client is released; a null client is skipped.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible calls onPageStart and becoming invisible calls logPageVisit, both under
        // the page name circleHome, so each visible period is paired with one visit log.
        if (isVisibleToUser) {
            ActionLogUtils.getInstance().onPageStart(getActivity(), "circleHome");
        } else {
            ActionLogUtils.getInstance().logPageVisit(getActivity(), "circleHome");
        }
    }

    private void bindListeners() {
        cityRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        cityLoadmask.setOnReloadListener(retryView -> onLoadRetry(retryView));
        cityHeaderGv.setOnItemClickListener((parent, view, position, id) -> onHeaderItemClick(parent, view, position, id));
    }

    /**
     * 天气信息展示占位
     */
    private void showWeatherPlaceholder() {
        // Resets each weather field that a live result fills to "---"; the location text keeps its
        // last value.
        weatherWindPower.setText("---");
        weatherWind.setText("---");
        weatherWaterPower.setText("---");
        weatherUpdateTime.setText("---");
        weatherState.setText("---");
        currentTemperature.setText("---");
    }

    /**
     * Adapter for the group list. Each row shows a group title over a nested grid of that group's
     * items, and taps in the grid route through routeMenuItem.
     */
    class BodyAdapter extends BaseAdapter {

        Context context;
        List<CityBean.MenuItems> menuGroups;
        private List<CityBean.MenuItems.MenuItem> currentItems;//item
        private BodyItemAdapter itemAdapter;

        public BodyAdapter(Context context) {
            this.context = context;
        }

        public List<CityBean.MenuItems> getMenuGroups() {
            return menuGroups;
        }

        public void setMenuGroups(List<CityBean.MenuItems> menuGroups) {
            this.menuGroups = menuGroups;
        }

        @Override
        public int getCount() {
            // The group list is null until setMenuGroups is first called, which showCity does.
            if (menuGroups == null) {
                return 0;
            }
            return menuGroups.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the group at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHodler hodler = null;
            // Rows are recycled through the tagged holder; a new row inflates home_item_city_two
            // and caches its three views.
            if (view == null) {
                hodler = new ViewHodler();
                view = LayoutInflater.from(context).inflate(R.layout.home_item_city_two, null);

                hodler.groupTitle = (TextView) view.findViewById(R.id.g_title);
                hodler.gridView = (GridView) view.findViewById(R.id.gridview);
                hodler.groupLayout = (LinearLayout) view.findViewById(R.id.g_layout);

                view.setTag(hodler);
            } else {
                hodler = (ViewHodler) view.getTag();
            }


            // A group that has items shows its title and gets a fresh BodyItemAdapter over its
            // item list. A group with a null or empty item list hides the title, the grid and the
            // layout.
            if (menuGroups.get(position).getMenuItems() !=null && menuGroups.get(position).getMenuItems().size()>0){
                hodler.groupTitle.setVisibility(View.VISIBLE);
                hodler.gridView.setVisibility(View.VISIBLE);
                hodler.groupLayout.setVisibility(View.VISIBLE);

                hodler.groupTitle.setText(menuGroups.get(position).getGroupName());
                currentItems = menuGroups.get(position).getMenuItems();
                itemAdapter = new BodyItemAdapter(context, currentItems);
            } else {
                hodler.groupTitle.setVisibility(View.GONE);
                hodler.gridView.setVisibility(View.GONE);
                hodler.groupLayout.setVisibility(View.GONE);
            }


            // Each bound row gets the adapter kept in the itemAdapter field, then its grid is
            // sized for 4 columns with 70 as the height argument.
            hodler.gridView.setAdapter(itemAdapter);
            /* GridView的高度 */
            ListViewUtils.setGridViewHeight(4, hodler.gridView, 70);
            // The listener captures this row's position, so a tap at itemPosition routes the item
            // at that index within the same group. It is set on every bind because a recycled row
            // can show a different group.
            hodler.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    routeMenuItem(menuGroups.get(position).getMenuItems().get(itemPosition));
                }
            });
            return view;
        }

        class ViewHodler {
            LinearLayout groupLayout;
            TextView groupTitle;
            GridView gridView;
        }
    }

    /**
     * Adapter for one group's item grid; it binds each item's name and image into
     * home_item_city_one rows.
     */
    class BodyItemAdapter extends BaseAdapter {
        List<CityBean.MenuItems.MenuItem> items;
        Context context;

        public BodyItemAdapter(Context context, List<CityBean.MenuItems.MenuItem> items) {
            this.context = context;
            this.items = items;
        }

        public List<CityBean.MenuItems.MenuItem> getItems() {
            return items;
        }

        public void setItems(List<CityBean.MenuItems.MenuItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null item list counts as empty.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index for positions within range and null for positions past the end.
            if (i < getCount()) {
                return i;
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ItemViewHodler hodler = null;
            if (view == null) {
                hodler = new ItemViewHodler();
                view = LayoutInflater.from(context).inflate(R.layout.home_item_city_one, null);

                hodler.title = (TextView) view.findViewById(R.id.title);
                hodler.icon = (ImageView) view.findViewById(R.id.icon);

                view.setTag(hodler);
            } else {
                hodler = (ItemViewHodler) view.getTag();
            }
            // The name and image are bound on every call, replacing whatever a recycled view
            // showed. Glide uses the shared options, so the default cover appears while loading
            // and on failure.
            hodler.title.setText(items.get(i).getItemName());

            Glide.with(context)
                    .load(items.get(i).getItemImg())
                    .apply(imageOptions)
                    .into(hodler.icon);

            return view;
        }

        class ItemViewHodler {
            TextView title;
            ImageView icon;
        }
    }

}
