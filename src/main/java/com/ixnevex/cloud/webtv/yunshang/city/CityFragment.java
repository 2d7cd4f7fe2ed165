/*
 * Builds the city home screen: a pull-to-refresh page with a four-column grid of top menu entries,
 * a list of grouped menu grids, and a weather panel fed by the device location. onActivityCreated
 * creates the presenter, then initView builds the lists, adapters and location client, setListener
 * wires refresh, reload and grid taps, and lazyLoad asks the presenter for data once the fragment
 * is both visible and inflated. The presenter answers through setData, setError, setEmpty or
 * setNetError, which fill the grids or switch the loading mask. Becoming visible requests the
 * location permission, a location fix with a city name starts a live weather search, and a
 * successful search fills the weather views and stops locating. Taps in either grid go to one of
 * the two navigationSkip overloads, which map numeric type ids to router paths.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :城事Fragment
 * @ClassPath :com.ixnevex.cloud.webtv.yunshang.city.CityFragment
 */
public class CityFragment extends BaseFragment implements CityContract.CityView {

    private View view;
    /**
     * Glide placeholder and error options built in initView and shared by the header grid and
     * BodyItemAdapter, so they must exist before either adapter binds a row.
     */
    private RequestOptions options;

    /**
     * The header grid's adapter keeps this exact list object, so setData clears and refills it in
     * place instead of assigning a new list.
     */
    private List<CityBean.TopMenus> menusList;
    /**
     * Passed by reference to bodyAdapter on each setData, so both always see the same group list.
     */
    private List<CityBean.MenuItems> itemsList;
    @BindView(R.id.city_refresh)
    SmartRefreshLayout cityRefresh;
    @BindView(R.id.city_loadmask)
    LoadingLayout cityLoadmask;
    @BindView(R.id.city_header_gv)
    MyGridView cityHeaderGv;
    @BindView(R.id.city_fragment_lv)
    MyListView listView;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.weather_state)
    TextView weatherState;
    @BindView(R.id.weather_update)
    TextView weatherUpdate;
    @BindView(R.id.weather_update_time)
    TextView weatherUpdateTime;
    @BindView(R.id.weather_layout)
    RelativeLayout weatherLayout;
    @BindView(R.id.weather_water)
    TextView weatherWater;
    @BindView(R.id.weather_wind)
    TextView weatherWind;
    @BindView(R.id.current_temperature)
    TextView currentTemperature;
    @BindView(R.id.weather_wind_power)
    TextView weatherWindPower;
    @BindView(R.id.weather_water_power)
    TextView weatherWaterPower;

    /**
     * Set in onCreateView; with mIsInited and the user-visible hint it gates lazyLoad so the first
     * automatic load runs only once the view exists.
     */
    private boolean mIsPrepared;
    /**
     * Set on the first loadData; later loads come only from refresh or reload, never from lazyLoad
     * again.
     */
    private boolean mIsInited;
    private CityPresenter mPresenter;
    private BodyAdapter bodyAdapter;

    /**
     * Rebuilt on every location fix that carries a city name.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private String cityName;
    private String provinceName;
    /**
     * Makes the location failure toast appear at most once per fragment instance, even though the
     * listener may get many failed fixes.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_city, null);
        ButterKnife.bind(this, view);
        // Set before onActivityCreated runs lazyLoad, so a fragment that is already visible loads
        // right after its view is created.
        mIsPrepared = true;
        return view;
    }


    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before lazyLoad, because loadData calls getData on it.
        mPresenter = new CityPresenter(this);
        // Order matters: setListener uses the views and location client that initView sets up, and
        // lazyLoad may immediately produce a setData that needs the adapters.
        initView();
        setListener();
        lazyLoad();
    }

    public void lazyLoad() {
        // Example: if setUserVisibleHint(true) arrives before onCreateView, mIsPrepared is false
        // and nothing happens; the later call from onActivityCreated then sees all three
        // conditions and loads. Once mIsInited is true, further visibility changes never reload.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so a visibility change while the request is in
        // flight does not start a second one.
        mIsInited = true;
        mPresenter.getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the fragment becomes visible, not just the first time, so the permission
        // check and the action log resume repeat on each switch to this page.
        if (isVisibleToUser) {
            lazyLoad();
            // Request code 1 is the one checked in onRequestPermissionsResult.
            MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // mLocationClient is created in initView, which runs from
                            // onActivityCreated. If the permission callback fires before that,
                            // locating is skipped here.
                            if (mLocationClient != null) {
                                mLocationClient.startLocation();
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getContext());
                        }
                    });
            // Paired with the onPause call below under the same page key, so the action log sees
            // one visible span per show and hide.
            ActionLogUtils.getInstance().onResume(getActivity(), "circleHome");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "circleHome");
        }
    }

    /**
     * 这个函数只执行了一次
     * 初始化各控件的显示属性
     */
    private void initView() {
        itemsList = new ArrayList<>();
        menusList = new ArrayList<>();
        // Initial mask state before any response; setData later moves it to Success, and the error
        // paths move it to their own states.
        cityLoadmask.setStatus(4);
        // Stops taps on the grids while a refresh is running.
        cityRefresh.setDisableContentWhenRefresh(true);
        cityRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        cityRefresh.setEnableLoadMore(false);

        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // needNeedAddress is required because the listener reads the city and province from each
        // fix; the 2000 ms interval is the gap between fixes while locating keeps running, and the
        // weather success branch is what stops it.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);
        // Built on the application context so the client does not hold on to this fragment's
        // activity.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);

        options = new RequestOptions()
                .placeholder(R.drawable.cover_square_default)
                .error(R.drawable.cover_square_default);

        // Four columns, matching the row count computed in setData.
        cityHeaderGv.setNumColumns(4);
        // Binds each TopMenus to the item layout's title and icon; the rows are whatever menusList
        // holds at draw time.
        cityHeaderGv.setAdapter(new CommonAdapter<CityBean.TopMenus>(getContext(), R.layout.item_city_one, menusList) {
            @Override
            protected void convert(ViewHolder holder, CityBean.TopMenus o, int position) {
                final TextView title = holder.getView(R.id.title);
                final ImageView icon = holder.getView(R.id.icon);
                //赋值title
                title.setText(o.getMenuName());
                //赋值icon
                Glide.with(getContext().getApplicationContext())
                        .load(o.getMenuImg())
                        .apply(options)
                        .into(icon);
            }
        });
        // Starts with a null list, so getCount reports 0 until setData supplies the groups.
        bodyAdapter = new BodyAdapter(getContext());
        listView.setAdapter(bodyAdapter);
    }

    private void setListener() {

        // Refresh and reload both restart locating and refetch the page, so the weather and the
        // menus update together.
        cityRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLocationClient.startLocation();
                mPresenter.getData();
            }
        });
        cityLoadmask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLocationClient.startLocation();
                mPresenter.getData();
            }
        });

        cityHeaderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menusList directly because that list backs the grid's
                // adapter in the same order.
                CityBean.TopMenus menus = menusList.get(position);
                navigationSkip(menus);
            }
        });
    }

    /**
     * Routes a header grid tap by its typeId, passing the menu name as title. Ids are sent as
     * strings built from getSecondId or taken from getUrl. Any typeId not listed, such as 5 or 20,
     * does nothing.
     */
    private void navigationSkip(CityBean.TopMenus menus) {
        switch (menus.getTypeId()) {
            case 1://资讯分类
                // Style 1 opens "info" with the key "id"; any other style opens "program" with the
                // key "menuId". Both pass type "1".
                if (menus.getStyleId() == 1) {
                    Router.build("info").with("title", menus.getMenuName()).with("id", menus.getSecondId() + "").with("type", "1").go(this);
                } else {
                    Router.build("program").with("title", menus.getMenuName()).with("menuId", menus.getSecondId() + "").with("type", "1").go(this);
                }
                break;
            case 2://活动
                Router.build("activity_list").with("title", menus.getMenuName()).go(this);
                break;
            case 3://直播
                Router.build("liveList").with("title", menus.getMenuName()).go(this);
                break;
            case 4://广告
                Router.build("adv").with("title", menus.getMenuName()).with("url", menus.getUrl()).with("id", "").go(this);
                break;
            case 6://栏目
                Router.build("newslist").with("title", menus.getMenuName()).with("id", menus.getUrl()).go(this);
                break;
            case 7://同城服务
                RouterManager.router("goodlife", this);
                break;
            case 8://小视频
                RouterManager.router("smallvideo", this);
                break;
            case 9://村镇页面
                // Styles 1 to 4 pass getUrl as the sectionId; any other style only shows an error
                // toast.
                switch (menus.getStyleId()) {
                    case 1://乡镇
                        Router.build("town").with("title", menus.getMenuName()).with("sectionId", menus.getUrl()).go(this);
                        break;
                    case 2://政务
                        Router.build("gov").with("title", menus.getMenuName()).with("sectionId", menus.getUrl()).go(this);
                        break;
                    case 3://专题
                        Router.build("special").with("title", menus.getMenuName()).with("sectionId", menus.getUrl()).go(this);
                        break;
                    case 4://企业
                        Router.build("union_town3").with("title", menus.getMenuName()).with("sectionId", menus.getUrl()).go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://今日看点
                Router.build("teletext_detail").with("id", menus.getUrl()).go(this);
                break;
            case 11://分享直播
                // The type extra here is the raw styleId value, not a string.
                Router.build("newlive").with("title", menus.getMenuName()).with("id", menus.getUrl()).with("type", menus.getStyleId()).go(getActivity());
                break;
            case 12:
                // Types 12, 13 and 14 all open "mix_live" and differ only in the type extra: "",
                // "2" and "1".
                Router.build("mix_live").with("title", menus.getMenuName()).with("type", "").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13:
                Router.build("mix_live").with("title", menus.getMenuName()).with("type", "2").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14:
                Router.build("mix_live").with("title", menus.getMenuName()).with("type", "1").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15:
                Router.build("union_town2").with("title", menus.getMenuName()).with("id", menus.getUrl()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16:
                Router.build("activity_list_temp").with("title", menus.getMenuName()).go(getActivity());
                break;
            case 17:
                Router.build("luck_draw").with("title", menus.getMenuName()).with("id", menus.getSecondId() + "").go(getActivity());
                break;
            case 18:
                Router.build("city").with("title", menus.getMenuName()).go(getActivity());
                break;
            case 19:
                Router.build("scoop").with("title", menus.getMenuName()).go(getActivity());
                break;
            case 21://民意调查
                RouterManager.router("bestone_type", this);
                break;
            case 22://连接直播标签
                Router.build("newlive_list").with("title", menus.getMenuName()).go(this);
                break;
        }
    }


    /**
     * Routes a tap in a body group grid by itemType. Unlike the header version, ids come from
     * getItemSectionId, type 10 opens a list instead of a detail page, type 5 does nothing, and
     * every unmatched type, including 20 and 22, falls to the default route.
     */
    private void navigationSkip(CityBean.MenuItems.MenuItem item) {
        switch (item.getItemType()) {
            case 1://资讯分类
                if (item.getStyleId() == 1) {
                    Router.build("info").with("title", item.getItemName()).with("id", item.getItemSectionId() + "").with("type", "1").go(getActivity());
                } else {
                    Router.build("program").with("title", item.getItemName()).with("menuId", item.getItemSectionId() + "").with("type", "1").go(getActivity());
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;
            case 2://活动
                Router.build("activity_list").with("title", item.getItemName()).go(getActivity());
                break;
            case 3://直播
                Router.build("liveList").with("title", item.getItemName()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4://广告
                Router.build("adv").with("title", item.getItemName()).with("url", item.getItemOuturl()).with("id", "").go(getActivity());
                break;
            case 5://视频这块留空
                break;
            case 6://栏目
                Router.build("newslist").with("title", item.getItemName()).with("id", item.getItemOuturl()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            case 7://同城服务
                RouterManager.router("goodlife", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            case 8://小视频
                Router.build("smallvideo").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            case 9://乡镇频道
                switch (item.getStyleId()) {
                    case 1://乡镇
                        // The sectionId here is the item's section id turned into a string, where
                        // the header version uses the URL field.
                        Router.build("town").with("title", item.getItemName()).with("sectionId", item.getItemSectionId() + "").go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2://政务
                        Router.build("gov").with("title", item.getItemName()).with("sectionId", item.getItemSectionId() + "").go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3://专题
                        Router.build("special").with("title", item.getItemName()).with("sectionId", item.getItemSectionId() + "").go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    case 4://企业
                        Router.build("union_town3").with("title", item.getItemName()).with("sectionId", item.getItemSectionId() + "").go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://今日看点
                Router.build("teletext_list").with("title", item.getItemName()).go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;
            case 11://分享直播
                Router.build("newlive").with("title", item.getItemName()).with("id", item.getItemSectionId() + "").with("type", item.getStyleId()).go(getActivity());
                break;
            case 12://24小时直播间
                Router.build("mix_live").with("title", item.getItemName()).with("type", "").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13://4G有奖直播间
                Router.build("mix_live").with("title", item.getItemName()).with("type", "2").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14://新闻现场直播间
                Router.build("mix_live").with("title", item.getItemName()).with("type", "1").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15://企业
                Router.build("union_town2").with("title", item.getItemName()).with("id", item.getItemSectionId() + "").go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16://带时间的活动模板
                Router.build("activity_list_temp").with("title", item.getItemName()).go(getActivity());
                break;
            case 17://幸运转盘
                Router.build("luck_draw").with("title", item.getItemName()).with("id", item.getItemSectionId() + "").go(getActivity());
                break;
            case 18://城市通连接
                Router.build("city").with("title", item.getItemName()).go(getActivity());
                break;
            case 19://特派记者连接
                Router.build("scoop").with("title", item.getItemName()).go(getActivity());
                break;
            case 21://民意调查
                RouterManager.router("bestone_type", this);
                break;
            default:
                // Catches every itemType not matched above and opens "activity_default" with only
                // the title.
                Router.build("activity_default").with("title", item.getItemName()).go(getActivity());
                break;
        }
    }


    /**
     * 这里是网络请求成功后的数据
     *
     * @param bean
     */
    @Override
    public void setData(CityBean bean) {
        // Finishes the refresh and shows content before rebinding, so the spinner ends on every
        // successful response, even an empty one.
        cityRefresh.finishRefresh();
        cityLoadmask.setStatus(LoadingLayout.Success);
        menusList.clear();
        // A null or empty top menu list leaves menusList cleared, so the header grid shows no
        // cells.
        if (bean.getTopMenus() != null && bean.getTopMenus().size() > 0) {
            menusList.addAll(bean.getTopMenus());
        }
        ((BaseAdapter) cityHeaderGv.getAdapter()).notifyDataSetChanged();
        // Rows are the ceiling of size / 4: 8 menus give 8 / 4 = 2 rows, 9 give 9 / 4 + 1 = 3
        // rows, and 0 gives 0.
        int length = menusList.size() <= 0 ? 0 : menusList.size() % 4 == 0 ? menusList.size() / 4 : (menusList.size() / 4) + 1;
        // The height passed is rows times 100, so 9 menus pass 300 and 0 menus pass 0.
        ListViewUtils.calGridViewWidthAndHeigh(4, cityHeaderGv, length * 100);

        itemsList.clear();
        if (bean.getMenuItems() != null && bean.getMenuItems().size() > 0) {
            itemsList.addAll(bean.getMenuItems());
        }
        // The same itemsList object is set every time, so the notify below is what makes the list
        // redraw its new contents.
        bodyAdapter.setList(itemsList);
        bodyAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String error) {
        // The error paths change only the mask and the weather text; the menu lists keep their
        // previous contents.
        cityLoadmask.setErrorText(error);
        cityLoadmask.setStatus(LoadingLayout.Error);
        resetWeather();
    }

    @Override
    public void setEmpty(String empty) {
        cityLoadmask.setEmptyText(empty);
        cityLoadmask.setStatus(LoadingLayout.Empty);
        resetWeather();
    }

    @Override
    public void setNetError(String netError) {
        cityLoadmask.setNoNetworkText(netError);
        cityLoadmask.setStatus(3);
        resetWeather();
    }

    /**
     * Puts a "---" placeholder in each weather value; the location text is left as it was.
     */
    private void resetWeather() {
        weatherWindPower.setText("---");
        weatherWind.setText("---");
        weatherWaterPower.setText("---");
        weatherUpdateTime.setText("---");
        weatherState.setText("---");
        currentTemperature.setText("---");
    }


    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An empty city means the fix had no usable address, which leads to the failure toast
            // instead of a weather search.
            cityName = amapLocation.getCity();
            provinceName = amapLocation.getProvince();
            if (StringUtils.isNotEmpty(cityName)) {
                location.setText(provinceName + cityName);
                // Asks only for live weather for the city name from the fix.
                mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                // A new search object and listener are made for each fix that has a city, and each
                // runs its own async search.
                mweathersearch = new WeatherSearch(getContext());
                mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                    @Override
                    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {

                        // The panel is filled only when the result code is success and a live
                        // result is present; every other outcome puts the placeholders back.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                                weatherlive = weatherLiveResult.getLiveResult();
                                currentTemperature.setText(weatherlive.getTemperature() + "°C");//当前天气情况
                                weatherUpdateTime.setText(DateUtils.detailDateTranslate(weatherlive.getReportTime()));
                                weatherState.setText(weatherlive.getWeather());//天气状况
                                weatherWind.setText(weatherlive.getWindDirection() + "风");//风向
                                weatherWindPower.setText(weatherlive.getWindPower() + "级");//风力
                                weatherWaterPower.setText(weatherlive.getHumidity() + "%");//湿度
                                // Locating is stopped only after weather was shown; on a failed
                                // search it is not stopped here.
                                mLocationClient.stopLocation();
                            } else {
                                resetWeather();
                            }
                        } else {
                            resetWeather();
                        }
                    }

                    @Override
                    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                    }
                });
                mweathersearch.setQuery(mquery);
                mweathersearch.searchWeatherAsyn(); //异步搜索
            } else {
                // After the first failure, later failed fixes stay silent.
                if (isFirst) {
                    Toasty.normal(getContext(), "定位失败，当前网络信号较差，请尝试到空旷场地或打开GPS后重试", Toast.LENGTH_LONG).show();
                    isFirst = false;
                }
            }
        }
    };


    /**
     * 权限申请结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded first so MPermissionUtils can call the listener registered in
        // setUserVisibleHint.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used in setUserVisibleHint for fine location. This branch
        // starts locating only when it was granted; a denial or any other request code counts as
        // a denial.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationClient.startLocation();
        } else {
            Toasty.normal(getContext(), "您没有授权定位权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
            resetWeather();
        }
        // The base class is notified after the fragment's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops locating only if it is running; showing starts it only if it is not. A stop
        // from a successful weather search is therefore undone on the next show, and the next fix
        // refreshes the weather.
        if (hidden) {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
        } else {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.startLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu StatService and Umeng MobclickAgent both receive page start and end under the page
        // name "城事", paired with onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "城事");
        MobclickAgent.onPageStart("城事");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "城事");
        MobclickAgent.onPageEnd("城事");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initView created the client; stopping
        // comes before onDestroy.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Each row is one group: a title plus a nested four-column grid of that group's menu items.
     */
    class BodyAdapter extends BaseAdapter {
        /**
         * Holds the fragment's itemsList reference, set through setList.
         */
        List<CityBean.MenuItems> list;
        Context context;
        /**
         * Both fields are overwritten on every getView call, so each bound row gets a fresh
         * BodyItemAdapter for its own group.
         */
        private List<CityBean.MenuItems.MenuItem> tlist;
        private BodyItemAdapter bodyItemAdapter;

        public BodyAdapter(Context context) {
            this.context = context;
        }

        public List<CityBean.MenuItems> getList() {
            return list;
        }

        public void setList(List<CityBean.MenuItems> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return (list == null) ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the group object.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //提高listview效率，节省资源
            ViewHodler hodler = null;
            // A new row inflates the layout and caches its views in a holder tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                hodler = new ViewHodler();
                //将item布局定义到convertView
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_two, null);
                hodler.tv = convertView.findViewById(R.id.title);
                hodler.gv = convertView.findViewById(R.id.gridview);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            // When the list is null, getCount is 0, so rows are only drawn with a non-null list.
            if (list != null) {
                hodler.tv.setVisibility(View.VISIBLE);
                hodler.gv.setVisibility(View.VISIBLE);
                hodler.tv.setText(list.get(position).getGroupName());
                tlist = list.get(position).getMenuItems();
                bodyItemAdapter = new BodyItemAdapter(context, tlist);
            } else {
                hodler.tv.setVisibility(View.GONE);
                hodler.gv.setVisibility(View.GONE);
            }
            hodler.gv.setAdapter(bodyItemAdapter);
            // The nested grid is sized for 4 columns with 70 per row.
            ListViewUtils.calGridViewWidthAndHeigh(4, hodler.gv, 70);
            // The listener is set again on each bind so it captures this row's position; the
            // tapped index is resolved inside that group's items.
            hodler.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Looks the item up again from list rather than from tlist, because tlist
                    // holds whichever group was bound last.
                    CityBean.MenuItems.MenuItem menuItem = list.get(position).getMenuItems().get(index);
                    navigationSkip(menuItem);
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class ViewHodler {
            TextView tv;
            GridView gv;//嵌套使用的
        }


    }


    /**
     * Binds each item of one group to a title and icon cell; its data list is fixed when the
     * adapter is built.
     */
    class BodyItemAdapter extends BaseAdapter {
        Context context;
        List<CityBean.MenuItems.MenuItem> dataList;

        public List<CityBean.MenuItems.MenuItem> getDataList() {
            return dataList;
        }

        public void setDataList(List<CityBean.MenuItems.MenuItem> dataList) {
            this.dataList = dataList;
        }

        public BodyItemAdapter(Context context, List<CityBean.MenuItems.MenuItem> dataList) {
            this.context = context;
            this.dataList = dataList;
        }


        @Override
        public int getCount() {
            return (dataList == null) ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, or null when the position is past the item count.
            return position >= getCount() ? null : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHodler hodler = null;
            if (convertView == null) {
                hodler = new ItemViewHodler();
                //将item布局定义到convertView
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city_one, null);
                hodler.tv = convertView.findViewById(R.id.title);
                hodler.iv = convertView.findViewById(R.id.icon);
                convertView.setTag(hodler);
            } else {
                hodler = (ItemViewHodler) convertView.getTag();
            }
            //赋值title
            hodler.tv.setText(dataList.get(position).getItemName());
            //赋值icon
            Glide.with(context)
                    .load(dataList.get(position).getItemImg())
                    .apply(options)
                    .into(hodler.iv);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class ItemViewHodler {
            ImageView iv;
            TextView tv;
        }


    }

}
