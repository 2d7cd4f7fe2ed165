/*
 * Shows practice venues as markers on an AMap map, with a single-select tag bar that filters them
 * by category. A locally created presenter loads the venues for the instId extra and hands them to
 * showPractices, which appends them to allBeans and reapplies the current filter. filterByType
 * rebuilds visibleBeans from allBeans, clears the map and redraws through addMarkers, which also
 * records positions in latLngs for camera fitting. On site 140 the middle two categories fill a
 * tappable list instead of the map, and tapping a row plots just that venue with its info window
 * open.
 */
package com.elledor.module_practice.map;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/map")
public class PracticeMapActivity extends BaseActivity implements PracticeMapContract.PracticeMapView,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

    @BindView(R2.id.mapView)
    MapView mMapView;
    /**
     * Obtained from the MapView once in initViews; every marker, listener and camera call goes
     * through it.
     */
    private AMap aMap;
    @BindView(R2.id.flow_layout)
    TagFlowLayout flowLayout;

    /**
     * Category of the selected tag, 0 to 3, or -1 when no tag is selected; -1 falls to the default
     * branch of filterByType.
     */
    private int selectedType = -1;
    /**
     * Positions of the markers drawn by the latest addMarkers call; onMapLoaded fits the camera to
     * them.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    /**
     * Every venue received from the presenter; the filters only read it.
     */
    private List<PracticeListBean> allBeans = new ArrayList<>();
    /**
     * Venues for the current map filter, rebuilt from empty in each filterByType call.
     */
    private List<PracticeListBean> visibleBeans = new ArrayList<>();
    private List<PracticeListBean> level2Beans = new ArrayList<>();
    private List<PracticeListBean> level1Beans = new ArrayList<>();
    /**
     * Backing list of the site-140 list adapter. It is changed in place with clear and addAll
     * because the adapter holds this same list object.
     */
    private List<PracticeListBean> displayBeans = new ArrayList<>();
    /**
     * Only created on site 140, so it stays null elsewhere; code that uses it either checks for
     * null or runs only under that site check.
     */
    private CommonAdapter<PracticeListBean> adapter;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        String instId = getIntent().getStringExtra("instId");
        PracticeMapPresenter presenter = new PracticeMapPresenter(this);
        // Tag order defines the category codes: tag position 0 to 3 is the value matched in
        // onTagClick and filterByType. Site 140 gets only three tags, so code 3 cannot be selected
        // there.
        List<IndexBean> indexBeans = new ArrayList<>();
        if (CommonUtils.getInstance().getSiteId() != 140) {
            indexBeans.add(new IndexBean("实践中心", R.drawable.practice_map_center_icon));
            indexBeans.add(new IndexBean("实践所", R.drawable.practice_map_inst_icon));
            indexBeans.add(new IndexBean("实践站", R.drawable.practice_map_site_icon));
            indexBeans.add(new IndexBean("服务站", R.drawable.practice_map_service_icon));
        } else {
            indexBeans.add(new IndexBean("实践中心", R.drawable.practice_map_center_qixia_icon));
            indexBeans.add(new IndexBean("实践所", R.drawable.practice_map_inst_qixia_icon));
            indexBeans.add(new IndexBean("实践站", R.drawable.practice_map_site_qixia_icon));
            // Only site 140 sets up the venue list, with a divider and a row layout bound to
            // displayBeans.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            //添加装饰
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                    R.drawable.practice_item_news_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            adapter = new CommonAdapter<PracticeListBean>(this, R.layout.practice_map_item_qixia, displayBeans) {
                @Override
                protected void convert(ViewHolder holder, PracticeListBean practiceListBean, int position) {
                    // The selected row and the other rows pass different colour resources for
                    // select_tag, which marks the venue that was last tapped.
                    if (practiceListBean.isSelected()) {
                        holder.setImageResource(R.id.select_tag, R.color.global_base);
                    } else {
                        holder.setImageResource(R.id.select_tag, R.color.global_base_40per);
                    }
                    holder.setText(R.id.title, practiceListBean.getName());
                    holder.setText(R.id.address, practiceListBean.getAddress());
                }
            };
            recyclerView.setAdapter(adapter);
        }
        flowLayout.setAdapter(new TagAdapter<IndexBean>(indexBeans) {
            @Override
            public View getView(FlowLayout parent, int position, IndexBean index) {
                TextView tv = (TextView) LayoutInflater.from(
                        PracticeMapActivity.this).inflate(R.layout.practice_item_practice_map, flowLayout, false);
                tv.setText(index.getName());
                tv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(
                        PracticeMapActivity.this, index.getRes()), null, null);
                return tv;
            }
        });
        // With at most one selected tag, getSelectedList holds zero or one position, so the loop
        // in onTagClick runs at most once.
        flowLayout.setMaxSelectCount(1);

        // The listeners are attached only when the map is first fetched, so a repeated call does
        // not register them twice.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMarkerClickListener(this);
        }
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        // interval(2000) asks for a location update every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        //我们自己定义的处理类
        InfoWinAdapter adapter = new InfoWinAdapter(this);
        // This adapter builds every marker popup and supplies the navigation prompt for the
        // address line.
        aMap.setInfoWindowAdapter(adapter);
        aMap.setOnInfoWindowClickListener(this);
        // Loading starts last, after the map, listeners and tag bar exist, because showPractices
        // draws on aMap and reads selectedType right away.
        presenter.loadPractices(instId);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; initViews creates the presenter and holds it only in a
        // local variable.
        return null;
    }

    @Override
    protected void initListeners() {
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The type is reset before the selection is read, so deselecting the only tag
                // leaves it at -1.
                selectedType = -1;
                // On site 140 an empty selection hides the venue list.
                if (flowLayout.getSelectedList().size()<1 && CommonUtils.getInstance().getSiteId() == 140) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // Codes 1 and 2 show the list on site 140, while codes 0 and 3 hide it; every code
                // then stores the type and refilters.
                for (int num : flowLayout.getSelectedList()) {
                    switch (num) {
                        case 0:
                            if (CommonUtils.getInstance().getSiteId() == 140) {
                                if (recyclerView.getVisibility() == View.VISIBLE) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                            selectedType = 0;
                            filterByType(selectedType);
                            break;
                        case 1:
                            if (CommonUtils.getInstance().getSiteId() == 140) {
                                //显示列表
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            selectedType = 1;
                            filterByType(selectedType);
                            break;
                        case 2:
                            if (CommonUtils.getInstance().getSiteId() == 140) {
                                //显示列表
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            selectedType = 2;
                            filterByType(selectedType);
                            break;
                        case 3:
                            if (CommonUtils.getInstance().getSiteId() == 140) {
                                //隐藏列表
                                if (recyclerView.getVisibility() == View.VISIBLE) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                            selectedType = 3;
                            filterByType(selectedType);
                            break;
                        default:
                            break;
                    }
                }
                if (flowLayout.getSelectedList().isEmpty()) {
                    filterByType(selectedType);
                }
                return false;
            }
        });
        if (CommonUtils.getInstance().getSiteId() == 140) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Only the tapped row is marked selected and copied into beans, so beans holds
                    // exactly one venue and get(0) is that venue.
                    List<PracticeListBean> beans = new ArrayList<>();
                    for (int i = 0; i < displayBeans.size(); i++) {
                        if (position == i) {
                            displayBeans.get(i).setSelected(true);
                            beans.add(displayBeans.get(i));
                        } else {
                            displayBeans.get(i).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // A venue with both coordinates is drawn alone with its info window opened,
                    // and the list is hidden; without them only a toast appears.
                    if (StringUtils.isNotEmpty(beans.get(0).getLatitude()) && StringUtils.isNotEmpty(beans.get(0).getLongitude())) {
                        addMarkers(beans, true);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        showToast("无详细地址！");
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Rebuilds visibleBeans for a category code and redraws the map. Example on other sites with A
     * (NORMAL, level 0), B (NORMAL, level 2) and C (ENTERPRISE): code 0 gives A, code 2 gives B,
     * code 3 gives C and -1 gives all three.
     */
    private void filterByType(int type) {
        visibleBeans.clear();
        switch (type) {
            case 0:
                for (int i = 0; i < allBeans.size(); i++) {
                    if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 0) {
                        visibleBeans.add(allBeans.get(i));
                    }
                }
                break;
            case 1:
                // On site 140, codes 1 and 2 only refill the list through displayBeans.
                // visibleBeans stays empty, so the map below is cleared and no markers are drawn.
                if (CommonUtils.getInstance().getSiteId() == 140) {
                    level1Beans.clear();
                    displayBeans.clear();
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 1) {
                            level1Beans.add(allBeans.get(i));
                        }
                    }
                    displayBeans.addAll(level1Beans);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 1) {
                            visibleBeans.add(allBeans.get(i));
                        }
                    }
                }
                break;
            case 2:
                if (CommonUtils.getInstance().getSiteId() == 140) {
                    displayBeans.clear();
                    level2Beans.clear();
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 2) {
                            level2Beans.add(allBeans.get(i));
                        }
                    }
                    displayBeans.addAll(level2Beans);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 2) {
                            visibleBeans.add(allBeans.get(i));
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < allBeans.size(); i++) {
                    // Code 3 matches on type alone, so every ENTERPRISE venue is shown whatever
                    // its level.
                    if (allBeans.get(i).getType().equals("ENTERPRISE")) {
                        visibleBeans.add(allBeans.get(i));
                    }
                }
                break;
            default:
                // With no tag selected, site 140 leaves out NORMAL level 2 venues, so with A, B
                // and C above it shows A and C; other sites show all three.
                if (CommonUtils.getInstance().getSiteId() == 140) {
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).getType().equals("NORMAL") && allBeans.get(i).getLevel() == 2) {
                            continue;
                        }
                        visibleBeans.add(allBeans.get(i));
                    }
                } else {
                    visibleBeans.addAll(allBeans);
                }
                break;
        }
        // clear(true) removes all markers but keeps the my-location layer, so markers never pile
        // up across filters.
        aMap.clear(true);
        addMarkers(visibleBeans, false);
    }

    /**
     * Draws one marker per venue that has both latitude and longitude, skips the rest, and refits
     * the camera. latLngs is reset first so the camera and onMapLoaded only consider this batch.
     * When needShow is true, the info window of each drawn marker is opened; the list tap passes a
     * single venue.
     */
    private void addMarkers(List<PracticeListBean> visibleBeans, boolean needShow) {
        latLngs.clear();
        for (int i = 0; i < visibleBeans.size(); i++) {
            if (StringUtils.isEmpty(visibleBeans.get(i).getLatitude()) ||
                    StringUtils.isEmpty(visibleBeans.get(i).getLongitude())) {
                continue;
            }
            int icon;
            // NORMAL venues pick an icon by level 0, 1 or 2, and any other level falls back to the
            // level-1 icon; site 140 uses its own icon set. All other types use the service icon.
            if (visibleBeans.get(i).getType().equals("NORMAL")) {
                if (CommonUtils.getInstance().getSiteId() == 140) {
                    int level = visibleBeans.get(i).getLevel();
                    switch (level) {
                        case 0:
                            icon = R.drawable.practice_map_center_qixia;
                            break;
                        case 1:
                            icon = R.drawable.practice_map_inst_qixia;
                            break;
                        case 2:
                            icon = R.drawable.practice_map_site_qixia;
                            break;
                        default:
                            icon = R.drawable.practice_map_inst_qixia;
                            break;
                    }
                } else {
                    int level = visibleBeans.get(i).getLevel();
                    switch (level) {
                        case 0:
                            icon = R.drawable.practice_map_center;
                            break;
                        case 1:
                            icon = R.drawable.practice_map_inst;
                            break;
                        case 2:
                            icon = R.drawable.practice_map_site;
                            break;
                        default:
                            icon = R.drawable.practice_map_inst;
                            break;
                    }
                }
            } else {
                icon = R.drawable.practice_map_service;
            }
            LatLng latLng = new LatLng(Double.parseDouble(visibleBeans.get(i).getLatitude()),
                    Double.parseDouble(visibleBeans.get(i).getLongitude()));
            // The snippet packs address and phone joined by a comma, the format InfoWinAdapter
            // splits at its first comma.
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(visibleBeans.get(i).getName())
                    .snippet(visibleBeans.get(i).getAddress() + "," + visibleBeans.get(i).getTelephoneNum())
                    .infoWindowEnable(true)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon))));
            // Centring the anchor places the middle of the icon on the coordinate instead of its
            // bottom edge.
            marker.setAnchor(0.5f, 0.5f);
            latLngs.add(latLng);
            //设置中心点和缩放比例
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            // The bounds are rebuilt from all positions so far after each marker, so after the
            // last one the camera covers the whole batch with 10 pixels of padding.
            for (LatLng entry : latLngs) {
                boundsBuilder.include(entry);
            }
            LatLngBounds bounds = boundsBuilder.build();
            if (needShow) {
                marker.showInfoWindow();
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showPractices(List<PracticeListBean> practiceList) {
        // New venues are appended rather than swapped in, and the current filter is reapplied so
        // the selected tag still holds.
        allBeans.addAll(practiceList);
        filterByType(selectedType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs the activity lifecycle forwarded to it; here it receives the saved
        // state so the map can restore itself.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceMap");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceMap");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_map;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker handling, which includes showing the
        // info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping the info window shows it again, so it stays open.
        marker.showInfoWindow();
    }

    /**
     * Once the map has loaded, fits the camera to the positions recorded by the latest addMarkers
     * call, with 10 pixels of padding.
     */
    @Override
    public void onMapLoaded() {
        //设置中心点和缩放比例
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng entry : latLngs) {
            boundsBuilder.include(entry);
        }
        LatLngBounds bounds = boundsBuilder.build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        aMap.setOnMapLoadedListener(this);
    }


    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    /**
     * Label and drawable for one filter tag; the drawable is set above the tag text as its top
     * compound drawable.
     */
    public class IndexBean implements Serializable {
        private String name;
        private int res;

        IndexBean(String name, int res) {
            this.name = name;
            this.res = res;
        }

        public String getName() {
            return name;
        }

        public int getRes() {
            return res;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRes(int res) {
            this.res = res;
        }
    }
}
