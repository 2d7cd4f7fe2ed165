/*
 * Hosts the short video activity page: four tab fragments in a ViewPager, a bottom bar that hides
 * and returns as content scrolls, and buttons for back, user page, search and shooting. On start
 * it injects the routed activity id, records the activity state as END, and builds the tabs. It
 * then asks the server whether the activity is running and overwrites that state when the answer
 * arrives. The shoot button reads the short video state, and only BEGINNING leads on to
 * permissions, a login check and a shooter page. The activity is registered on the event bus from
 * content setup until onDestroy, refreshing the avatar on login events in between.
 */
package com.elledor.webtv.module_microvideo.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.common.VideoUrl;
import com.elledor.webtv.module_microvideo.shortvideo.home.ShortVideoHomeFragment;
import com.elledor.webtv.module_microvideo.shortvideo.introduction.ShortVideoIntroductionFragment;
import com.elledor.webtv.module_microvideo.shortvideo.rank.ShortVideoRankFragment;
import com.elledor.webtv.module_microvideo.shortvideo.theme.ShortVideoThemeFragment;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/micro/short_video_main")
public class ShortVideoActivity extends BaseActivity {
    @BindView(R2.id.viewpager)
    ViewPager viewPager;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R2.id.user_avatar)
    RoundedImageView userAvatar;

    @Autowired(name = "id")
    String activityId;//活动id

    private enum BottomBarStatus {
        EXPAND, COLLAPSED
    }

    /**
     * Tracks where the bar is meant to be and flips before its animation runs, so a second call in
     * the same direction does nothing.
     */
    private BottomBarStatus barStatus = BottomBarStatus.EXPAND;
    /**
     * True while a bar animation is in progress. It is set and cleared by the listener callbacks,
     * and while it is set every call to animateBottomBar is ignored.
     */
    boolean animating = false;

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video;
    }

    @Override
    protected void initViews() {
        //注入路由参数
        ARouter.getInstance().inject(this);
        // END is written first so the shoot button treats the activity as over until the state
        // request succeeds; an error response leaves END in place.
        CommonUtils.getInstance().putAppConfig("short_video_state","END");
        //初始化数据
        initContent();

        //检查活动
        checkActivityState();
    }

    //检查活动状态
    private void checkActivityState() {
        // The request is asynchronous: the tabs are already built when the reply arrives, and only
        // the stored state changes.
        EasyHttp.get(VideoUrl.actIsJoinUrl)
                .params("actId",activityId)
                .params("siteId",CommonUtils.getInstance().getSiteId()+"")
                .execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(s,ApiResult.class);
                // Code 200 stores the data's text as the state, for example BEGINNING; any other
                // code stores END.
                if(result.getCode() == 200){
                    CommonUtils.getInstance().putAppConfig("short_video_state",result.getData().toString());
                }else {
                    CommonUtils.getInstance().putAppConfig("short_video_state","END");
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    //初始化数据
    private void initContent() {
        // Registered here and unregistered in onDestroy; getMessage receives login events only in
        // between.
        BusFactory.getBus().register(this);
        //设置登录头像
        if(Hawk.contains("login")){
            String headicon = CommonUtils.getInstance().getHeadicon();
            Glide.with(this)
                    .load(headicon)
                    .apply(new RequestOptions()
                            .error(R.drawable.comment_head_default)
                            .placeholder(R.drawable.comment_head_default))
                    .into(userAvatar);
        }

        //viewpager
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShortVideoHomeFragment.newInstance(activityId));
        fragments.add(ShortVideoThemeFragment.newInstance(activityId));
        fragments.add(ShortVideoRankFragment.newInstance(activityId));
        fragments.add(ShortVideoIntroductionFragment.newInstance(activityId));
        // Titles pair with the fragments by index, so both must keep the same order and length.
        String[] titles = {"首页","主题秀","排行榜","介绍"};

        viewPager.setAdapter(new ShortVideoActivity.Adapter(getSupportFragmentManager(), fragments, titles));
        // With four pages, a limit of 3 keeps every page alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    /**
     * action acts as a signed amount. Above 10 collapses an expanded bar, below -10 expands a
     * collapsed one, and anything from -10 to 10 changes nothing. For example, 25 on an expanded
     * bar sets COLLAPSED and starts the bar animation with dp2px(70). A later 40 is ignored
     * because the bar is already collapsed, until a value such as -15 starts it back with
     * translation 0.
     */
    public void animateBottomBar(int action) {
        if (!animating) {
            if (action > 10) {
                if (barStatus == BottomBarStatus.EXPAND) {
                    barStatus = BottomBarStatus.COLLAPSED;
                    ViewCompat.animate(bottomBar)
                            .translationY(StringUtils.dp2px(this,70))
                            .setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }
                    });
                }
            } else if (action < -10) {
                if (barStatus == BottomBarStatus.COLLAPSED) {
                    barStatus = BottomBarStatus.EXPAND;
                    ViewCompat.animate(bottomBar).translationY(0).setDuration(300).setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationStart(View view) {
                            animating = true;
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        // A logged-in message reloads the avatar from the current head icon; a logged-out one
        // falls back to the default picture.
        if (loginMessage != null) {
            if(loginMessage.getLoggedIn()){
                String headicon = CommonUtils.getInstance().getHeadicon();
                Glide.with(this)
                        .load(headicon)
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default))
                        .into(userAvatar);
            }else {
                userAvatar.setImageResource(R.drawable.comment_head_default);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share API as well, after the base class has
        // handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @OnClick({R2.id.back_btn, R2.id.user_avatar, R2.id.search_btn, R2.id.shoot_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        }else if(view.getId() == R.id.user_avatar){//用户主页
            // The user page opens only after the login check passes; otherwise a toast is shown
            // and the login page opens with no delay.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if(isLogin){
                        String userName = CommonUtils.getInstance().getUserName();
                        Bundle bundle = new Bundle();
                        bundle.putString("userName",userName);
                        bundle.putString("id",activityId);
                        RouterManager.navigateToPathWithBundle("/micro/videoUser",bundle);
                    }else {
                        Toasty.normal(ShortVideoActivity.this,"尚未登录或登录已失效！").show();
                        RouterManager.navigateToLoginDelayed(ShortVideoActivity.this,0);
                    }
                }

                @Override
                public void onError(String msg) {
                    Toasty.normal(ShortVideoActivity.this, msg).show();
                }
            });
        }else if(view.getId() == R.id.search_btn){//搜索
            Bundle bundle = new Bundle();
            // Search opens with type all and the current activity id.
            bundle.putString("type","all");
            bundle.putString("id",activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_search",bundle);
        }else if(view.getId() == R.id.shoot_btn){//拍摄
            String state = CommonUtils.getInstance().getShortVideoState();
            // Only BEGINNING opens the shooter. END shows the ended toast, and any other value
            // shows the not-started toast, both through showToastWithDuration with 4.
            if(state.equals("BEGINNING")){
                // Storage, camera and microphone permissions are requested with request code 1; a
                // refusal opens the settings dialog instead of going on.
                MPermissionUtils.requestPermissions(ShortVideoActivity.this, 1, new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
                }, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onError(String s) {
                                Toasty.normal(ShortVideoActivity.this, s).show();
                            }

                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if(isLogin){
                                    // useNewShooter picks between the two shooter routes, and both
                                    // receive the activity id.
                                    if(StringUtils.useShoot2()){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id",activityId);
                                        RouterManager.navigateToPathWithBundle("/micro/short_video_shoot2", bundle);
                                    }else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", activityId);
                                        RouterManager.navigateToPathWithBundle("/micro/short_video_shoot", bundle);
                                    }
                                }else {
                                    Toasty.normal(ShortVideoActivity.this,"尚未登录或登录已失效！").show();
                                    RouterManager.navigateToLoginDelayed(ShortVideoActivity.this,0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(ShortVideoActivity.this);
                    }
                });
            }else if(state.equals("END")){
                showToastWithDuration("活动已结束！",4);
            }else {
                showToastWithDuration("活动未开始！",4);
            }
        }
    }

    /**
     * Serves the fixed fragment list by position. getPageTitle indexes titles with the same
     * position, so titles must be at least as long as the list.
     */
    class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] titles;

        public Adapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
