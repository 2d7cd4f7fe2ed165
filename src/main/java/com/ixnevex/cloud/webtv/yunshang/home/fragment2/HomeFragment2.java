package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleMessageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomeFragment2 extends BaseFragment implements HomeContract.HomeView {

    @BindView(R.id.search)
    ImageView search;

    @BindView(R.id.home2tablayout)
    SlidingTabLayout home2tablayout;

    @BindView(R.id.home2_vp)
    HomeMainViewPager home2_vp;
    @BindView(R.id.home2_toobar_img)
    ImageView home2_toobar_img;
    @BindView(R.id.home2_toobar_title)
    TextView home2_toobar_title;
    @BindView(R.id.home2_toolbar)
    RelativeLayout home2_toolbar;
    @BindView(R.id.circleMessage)
    ImageView circleMessage;
    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    private String appTitleLogo;

    public static HomeFragment2 newInstance(String homeStyle, String appLogo, String appTitleLogo, List<AppConfigBean.ThreeMenus> threeMenus,boolean isHaveCircle) {
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setAppConfig(homeStyle, appLogo, appTitleLogo);
        fragment.setThreeMenus(threeMenus);
        fragment.setIsHaveCircle(isHaveCircle);
        return fragment;
    }

    private void setIsHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    private void setThreeMenus(List<AppConfigBean.ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    private void setAppConfig(String homeStyle, String appLogo, String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
        this.homeStyle = homeStyle;
        this.appLogo = appLogo;

    }

    private String appLogo;
    private String homeStyle;
    private RequestOptions options;
    private HomeContract.HomeViewPresenter homeViewPresenter;

    private boolean isCreated = false;
    private boolean isVisible = false;
    private boolean isloaded = false;
    private View view;
    private List<AppConfigBean.ThreeMenus> threeMenus;
    private boolean isHaveCircle;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        } else {
            GSYVideoPlayer.releaseAllVideos();
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }

    }

    private boolean isNotch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_fragment2, null);
            ButterKnife.bind(this, view);
            homeViewPresenter = new HomePresenterImpl(this);
            initView();
            isCreated = true;
            lazyLoad();
        }
        return view;
    }

    private void initView() {

        this.isNotch = NotchSizeUtil.hasNotchInScene(getActivity());
        if (isNotch) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    home2_toolbar.getLayoutParams();
            layoutParams.height = StringUtils.dip2px(getActivity(),95);
            home2_toolbar.setLayoutParams(layoutParams);
            home2_toolbar.setPadding(0,  StringUtils.dip2px(getActivity(),45),0,0);

        }
        Typeface mtf = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        home2_toobar_title.setTypeface(mtf);
        home2_toobar_title.setTextColor(HomeThemeColorUtil.getCheckColor());
        String appName = (String) AppContext.getApp().getConValue("appName");
        home2_toobar_title.setText(appName);
        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.home_fragment_title_bg)
                .error(R.drawable.home_fragment_title_bg)
                .priority(Priority.HIGH);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        if (!StringUtils.isEmpty(homeStyle)) {
            switch (homeStyle) {
                case "2":
                    Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                    break;
                case "3":
                    Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                    break;
                case "4":
                    home2_toobar_img.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                    break;
                case "5":
                    home2_toobar_img.setVisibility(View.GONE);
                    break;
            }
        }
        titlelayout.setLayoutParams(params);

        Glide.with(getActivity()).load(appTitleLogo).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                home2_toolbar.setBackground(errorDrawable);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                home2_toolbar.setBackground(resource);
            }
        });


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.router("search", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });

        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.intercepterRouter("circle_messages", null, -1, getActivity());
            }
        });
    }

    private void lazyLoad() {
        if (isCreated && isVisible) {
            if (!isloaded) {
                isloaded = true;
                homeViewPresenter.setConfig(threeMenus);
            }
        }
    }


    @Override
    public void onDestroy() {
        homeViewPresenter.onDestroy();
        super.onDestroy();
    }

    class Adaptermm extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private String[] names;

        public Adaptermm(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] names) {
            super(fm);
            this.fragmentList = fragmentList;
            this.names = names;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "XX" + time + "XXXXX";
        String signUrl = "http://circle-api.example/api?timestamp=" + time;
        if (isHaveCircle) {
            String username = (String) AppContext.getApp().getConValue("userName");
            String json = "siteId=189&method=messageNotice&username=" + username;
            OkHttpUtils.postByte().url(signUrl).content(DESedeUtil.encryptMode(key, json)).mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                    .execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), key) {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(final JsonCircleMessage response, int id) {
                            if (response != null) {
                                if (response.getCode() == 200) {
                                    if (response.getData() != null) {
                                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                            @Override
                                            public void login(boolean isLogin) {
                                                if (isLogin) {
                                                    if (((CircleMessageBean) response.getData()).isHasNew()) {
                                                        circleMessagePoint.setVisibility(View.VISIBLE);
                                                    } else {
                                                        circleMessagePoint.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    circleMessagePoint.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void error(String status) {

                                            }
                                        });
                                    } else {
                                        Log.i("message", "do not have any new msg");
                                    }

                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void setNavigation(ArrayList<Fragment> list, String[] stringTitle) {

        try {
            Class clazz = home2tablayout.getClass();
            Field field = clazz.getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(home2tablayout, StringUtils.dip2px(getActivity(), 15));
        } catch (Exception e) {
        }
        Adaptermm adaptermm = new Adaptermm(getActivity().getSupportFragmentManager(), list, stringTitle);
        home2_vp.setAdapter(adaptermm);
        home2tablayout.setViewPager(home2_vp);
        /**
         * 设置默认字体颜色
         */
        home2tablayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        home2tablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        home2tablayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }
}
