/*
 * Shows a tabbed screen of sections for one menu and drives the loading mask around fetching them.
 * onCreate reads the "title", "id" and "type" extras, builds the presenter and asks it for data.
 * The result comes back through the presenter into setData, which builds one fragment per section
 * and wires the pager and tabs, or into setEmpty, setError or setNetError, which switch the mask
 * state. The reload listener repeats the same request with the stored id and type. onResume and
 * onPause start and end the "资讯" page in two analytics services.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment.InformationFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route("info")
public class InformationActivity extends BaseActivity implements InformationContract.InformationView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private InformationPresenter mPresenter;
    private List<SectionBean> mList;
    private List<Fragment> mFragmentList;
    private String mTitle;
    private String id;
    private String type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // On M and above the app draws the status bar itself, transparent with dark icons; older
        // versions only get a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This call replaces the flags set above rather than merging with them, so the light
        // status bar flag is repeated alongside layout-fullscreen, which lets content lay out
        // under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before initView and setListener, because both use the bound views.
        ButterKnife.bind(this);
        mPresenter = new InformationPresenter(this);
        mTitle = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        initView();
        setListener();
        // The request is sent only after initView has created mFragmentList, because the success
        // callback, setData, adds fragments to it.
        mPresenter.getData(id, type);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Falls back to the default label when the launching intent has no "title" extra.
        title.setText(mTitle == null ? "资讯" : mTitle);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The retry button shows loading text while the same id and type are requested
                // again; each result handler below puts back the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(id, type);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setData(List<SectionBean> data) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mList = data;
        for (int i = 0; i < mList.size(); i++) {
            // Sections with menu type 3 get a ScoopHomeFragment with the section id cast to int,
            // and every other section gets an InformationFragment with the id as a string.
            // Fragments are added in mList order, which the adapter relies on to pair each page
            // with its section title.
            if (mList.get(i).getMenuType() == 3) {
                mFragmentList.add(ScoopHomeFragment.newInstance(true, (int) mList.get(i).getSectionId()));
            } else {
                mFragmentList.add(InformationFragment.newInstance(mList.get(i).getSectionId() + ""));
            }

        }
        InformationPageAdapter adapter = new InformationPageAdapter(getSupportFragmentManager(), mFragmentList);
        adapter.setData(mList);
        mViewPager.setAdapter(adapter);

        /*
         * 通过反射设置标签内边距
         */
        try {
            // Reflection sets the private mTabPadding field of SlidingTabLayout to 15dp in pixels,
            // before setViewPager builds the tabs. If the field cannot be set, the stack trace is
            // printed and the default padding stays.
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dip2px(this, 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        // Index 0 always exists here, because the model sends empty section lists to setError with
        // type 2 and never to setData.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty(String message) {
        // Each failure state also resets the retry button text, which a reload had changed to the
        // loading text.
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String message) {
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String message) {
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is started under the name "资讯" in both Baidu StatService and Umeng
        // MobclickAgent; onPause must end it under the same name.
        StatService.onResume(this);
        StatService.onPageStart(this, "资讯");
        MobclickAgent.onPageStart("资讯");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "资讯");
        MobclickAgent.onPageEnd("资讯");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
