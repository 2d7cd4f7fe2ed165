/*
 * Shows a lucky-draw page whose tabs come from a catalog's sections, acting as the view for
 * LuckDrawPresenter. Once the activity exists, it restores the catalog id and title from its
 * arguments, shows a loading mask and asks the presenter for sections. The answer comes back
 * through setDatas, setEmpty, setError or setNetError. setDatas and setEmpty each build a new
 * pager adapter and rebind the tab strip, always with a LuckDrawFragment at position 0. The share
 * button reads catalogId and title, and the mask's reload action repeats the same section request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LuckDrawHomeFragment extends BaseFragment implements LuckDrawContract.LuckDrawView {


    @BindView(R.id.title_top)
    View mTitleTop;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    private View view;
    /**
     * Sections from the last successful load; setDatas replaces it and setEmpty leaves it as is.
     */
    private List<SectionBean> mList;
    /**
     * Tab titles in the same order as mFragmentList: the home tab first, then one per section.
     */
    private List<String> titleList;
    private LuckDrawPageAdapter mViewPageadapter;
    private List<Fragment> mFragmentList;
    /**
     * Created in onActivityCreated before the listeners that call it are set.
     */
    private LuckDrawPresenter mPresenter;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Set through setCatalogId or newInstance; if still null when the activity is created, it is
     * read from the arguments.
     */
    private String catalogId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取到返回的视图
        view = inflater.inflate(R.layout.fragment_home_luck_draw, null);
        // Binds the @BindView fields to the inflated view; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Title and catalog id are set on fields and also kept in the arguments, so they are restored
     * if the system recreates the fragment.
     */
    public static LuckDrawHomeFragment newInstance(String catalogId, String title) {
        LuckDrawHomeFragment fragment = new LuckDrawHomeFragment();
        fragment.setTitle(title);
        fragment.setCatalogId(catalogId);
        Bundle args = new Bundle();
        args.putString("catalogId", catalogId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Comma-joined section ids, built in setDatas and handed to the first-tab LuckDrawFragment.
     */
    private StringBuilder sections;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new LuckDrawPresenter(this);
        Bundle args = getArguments();
        if (args != null) {
            // Values already in the fields take priority. After the system recreates the fragment
            // the setters have not run, so the arguments supply both values.
            if (catalogId == null) {
                catalogId = args.getString("catalogId");
            }
            if (title == null) {
                title = args.getString("title");
            }
        }
        initView();
        setListener();
        // Requests this catalog's sections with second-level type "2"; the answer arrives later
        // through one of the LuckDrawView callbacks.
        mPresenter.getSections(catalogId, "2");
    }


    private void initView() {
        // The mask stays in the loading state until a callback sets success, error or no-network.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
        // On screens with a notch, the spacer above the title gets a fixed height of 45dp,
        // converted to pixels.
        if (NotchSizeUtil.hasNotchInScene(getActivity())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleTop.getLayoutParams();
            params.height = StringUtils.dip2px(getContext(), 45);
            mTitleTop.setLayoutParams(params);
        }

    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows loading text on the retry button; each result callback puts the retry text
                // back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getSections(catalogId, "2");
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first asks for external storage write permission (request code 1), and
                // the share board opens only once it is granted.
                MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // An empty catalog id blocks sharing and shows a toast asking the user to
                        // wait until loading finishes.
                        if (StringUtils.isNotEmpty(catalogId)) {
                            MShareBoard popupWindow = new MShareBoard(getActivity(), catalogId, StringUtils.isEmpty(title) ? "开票有喜" : title, "", "", "18121703", 18);
                            popupWindow.showPopupWindow();
                        } else {
                            Toasty.normal(getContext(), "请加载完成后再分享！").show();
                        }

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });

            }
        });
    }

    @Override
    public void setDatas(List<SectionBean> list) {
        // A new adapter is built on every call, so a reload produces fresh tabs rather than
        // appending to the old ones.
        loadMask.setStatus(loadMask.Success);
        loadMask.setReloadButtonText("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);
        mList = list;
        sections = new StringBuilder();
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The home title goes first, and its fragment is inserted at index 0 after the loop, so
        // titles and pages stay aligned.
        titleList.add("首页");
        // For sections with ids 5 and 8 named A and B, titles become [home, A, B] and sections
        // becomes "5,8". After the insert, the pages are [LuckDrawFragment("5,8"), list 5, list
        // 8].
        for (int i = 0; i < mList.size(); i++) {
            mFragmentList.add(NewListFragment.newInstance(mList.get(i).getSectionId() + ""));
            titleList.add(mList.get(i).getSectionName());
            if (i == 0) {
                sections.append(mList.get(i).getSectionId() + "");
            } else {
                sections.append("," + mList.get(i).getSectionId() + "");
            }

        }
        mFragmentList.add(0, LuckDrawFragment.newInstance(sections.toString(), catalogId, true));
        mViewPageadapter = new LuckDrawPageAdapter(getChildFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            // Tab padding is set to 15dp by reflection on the tab layout's private mTabPadding
            // field. If the field is missing or inaccessible, the exception is only printed and
            // the default padding stays.
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dip2px(getContext(), 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Index 0 always exists because the home tab is added before any section, so the first tab
        // title can be made bold.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String error) {
        // Reached for parse failures and for any other error type the presenter sends here.
        loadMask.setStatus(loadMask.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(error);
    }

    @Override
    public void setNetError(String error) {
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(error);
    }

    @Override
    public void setEmpty() {
        // With no sections the tab strip is hidden, and only the home page is shown, given an
        // empty section id string.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(loadMask.Success);
        loadMask.setReloadButtonText("点击重试~");
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");
        mFragmentList.add(LuckDrawFragment.newInstance("", catalogId, true));
        mViewPageadapter = new LuckDrawPageAdapter(getChildFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dip2px(getContext(), 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }
}
