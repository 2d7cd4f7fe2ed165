/*
 * Shows a two-level category page. It loads a flat list of entries for the section id passed in
 * the intent, groups them into top-level entries with their direct children, and shows one
 * vertical tab and one pager page per group. The presenter reports back through setData, setError,
 * setEmpty or setNetError, and each of these switches the loading mask. The tab layout and the
 * pager drive each other through their listeners, so choosing a tab moves the pager and swiping
 * the pager selects the tab.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.QTabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalTabLayout;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalViewPager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route("union_town2")
public class Town2ListActivity extends BaseActivity implements Town2ListContract.Town2ListView {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private Town2ListPresenter mPresenter;
    private String sectionId;
    private String name;
    private List<UnionBean> mDataList;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private Town2ListPagerAdapter mPagerAdapter;
    /**
     * Lower bounds for the page transformer: neighbouring pages shrink to no less than 75% of full
     * size and fade to no less than 75% opacity.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town2);
        // From API 23 the status bar is drawn white with dark icons. Older devices keep their
        // default bar, because the light-icon flag needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏深色字体
        }
        ButterKnife.bind(this);

        // Both extras are read before the presenter is built. sectionId is also the parent id that
        // group treats as the top level.
        sectionId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("title");
        mPresenter = new Town2ListPresenter(this);
        initView();
        setListener();
        // The first request runs only after initView, so the loading state and the empty lists
        // already exist when a result arrives.
        mPresenter.getData(sectionId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        title.setText(name);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry reuses the same sectionId. The button shows the loading text until a
                // result callback resets it.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(sectionId);
            }
        });

        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int position) {
                verticalViewPager.setCurrentItem(position);
                // Only the chosen tab is painted white and every other tab gets the global
                // background, so the highlight is correct no matter which tab was selected before.
                for (int i = 0; i < titleList.size(); i++) {
                    if (i == position) {
                        tabView.setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.white));
                    } else {
                        tablayout.getTabAt(i).setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.global_background));
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step when the pager is swiped.
                tablayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void setData(List<UnionBean> data) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mDataList = data;

        // Pages are rebuilt from each result. Keys of the grouping map become tab titles and their
        // child lists become pages, in the same order, so tab i matches page i.
        fragmentList.clear();
        Map<UnionBean, List<UnionBean>> mgroup = group(mDataList);
        // A null map means grouping threw an exception, so the page switches to the error state
        // without building any tabs.
        if (mgroup != null) {
            for (Map.Entry<UnionBean, List<UnionBean>> entry : mgroup.entrySet()) {
                titleList.add(entry.getKey().getName());//tab的值
                fragmentList.add(Town2ListFragment.newInstance(entry.getValue()));//层级数据
            }
        } else {
            setError("解析异常，加载失败！");
            return;
        }
        tablayout.setTabAdapter(new MyTabAdapter(titleList));
        // With no groups there is no tab 0. Any exception from that lookup is swallowed so the
        // pager setup below still runs.
        try {
            tablayout.getTabAt(0).setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.white));
        } catch (Exception e) {
        }
        mPagerAdapter = new Town2ListPagerAdapter(getSupportFragmentManager(), fragmentList);
        mPagerAdapter.setData(titleList);
        verticalViewPager.setAdapter(mPagerAdapter);

        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                // Position is the page's offset from the centre in page units: 0 is the current
                // page and -1 and 1 are its neighbours. Pages further out are hidden.
                if (position < -1.0f) {
                    page.setAlpha(0.0f);
                } else if (position <= 1.0f) {// [-1,1]
                    // At position 0.1 the factor is 0.9, and from 0.25 up to 1 it stays at 0.75.
                    // vMargin and hMargin are the gaps the shrink leaves on each side: an 800 px
                    // high page at 0.75 leaves 100 px above and below.
                    float scaleFactor = Math.max(MIN_SCALE, 1.0f - Math.abs(position));//数值在 0.75～1 之间，离中间越远越小
                    float vMargin = pageHeight * (1 - scaleFactor) / 2;//在 pageHeight*（1/8） ～ 0之间
                    float hMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the centre move down and pages below move up, which pulls the
                    // shrunken neighbours toward the current page.
                    if (position < 0) {
                        page.setTranslationY(vMargin - hMargin / 2);
                    } else {
                        page.setTranslationY(-vMargin + hMargin / 2);
                    }
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                    // Alpha follows the scale linearly from 0.75 up to 1. At scale 0.9 it is 0.75
                    // + 0.15 / 0.25 × 0.25 = 0.9.
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                } else { // (1,+Infinity]
                    page.setAlpha(0.0f);
                }
            }
        });
    }

    /**
     * 分组
     */
    private Map<UnionBean, List<UnionBean>> group(List<UnionBean> list) {
        // The LinkedHashMap keeps groups in the order their top-level entries appear in the list,
        // and this fixes the tab order.
        Map<UnionBean, List<UnionBean>> mGroup = new LinkedHashMap<>();

        try {
            for (int i = 0; i < list.size(); i++) {
                UnionBean union = list.get(i);
                // Every entry whose parent id equals sectionId becomes a group. A second full pass
                // then collects the entries whose parent id equals that group's id, so the work
                // grows with the square of the list size.
                if (union.getParentid().equals(sectionId)) {
                    List<UnionBean> children = new ArrayList<>();

                    for (int j = 0; j < list.size(); j++) {
                        UnionBean unionBean = list.get(j);
                        if (unionBean.getParentid().equals(list.get(i).getId())) {
                            children.add(list.get(j));
                        }
                    }
                    mGroup.put(list.get(i), children);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return mGroup;
    }

    @Override
    public void setError(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(errorMsg);
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String noNetworkMsg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(noNetworkMsg);
    }

    /**
     * Feeds the vertical tab layout. Titles are its only content: it gives no icons, no badges and
     * a zero background for every position.
     */
    class MyTabAdapter implements TabAdapter {
        List<String> titles;

        public MyTabAdapter(List<String> titles) {
            this.titles = titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public QTabView.TabTitle getTitle(int position) {
            return new QTabView.TabTitle.Builder(Town2ListActivity.this).setContent(titles.get(position))
                    .setTextColor(getResources().getColor(R.color.global_base), getResources().getColor(R.color.global_black_lv1))
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }

        @Override
        public QTabView.TabIcon getIcon(int position) {
            return null;
        }

        @Override
        public int getBadge(int position) {
            return 0;
        }
    }
}
