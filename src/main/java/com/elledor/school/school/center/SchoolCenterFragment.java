/*
 * Shows the logged-in user's school profile (nickname, avatar, like and work counts) with two
 * child pages for vlogs and activities. initView registers on the event bus, builds the presenter
 * and pager, and either shows a logged-out state or asks the presenter to load the home page.
 * Results come back through showCenterInfo or showLoadError. username and userBean are the shared
 * state: an empty username sends taps to login, and a null userBean makes a tap on the name or
 * avatar reload.
 */
package com.elledor.school.school.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.school.school.center.activity.SchoolCenterActFragment;
import com.elledor.school.school.center.vlog.SchoolCenterVlogFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCenterBean;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolCenterFragment extends BaseFragment implements SchoolCenterContract.SchoolCenterView {

    @BindView(R2.id.reporter_tag)
    TextView reporterTag;//记者证
    @BindView(R2.id.nickName)
    TextView nickName;//昵称
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;//头像
    @BindView(R2.id.like_num)
    TextView likeNum;//点赞数
    @BindView(R2.id.work_num)
    TextView workNum;//作品数
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;//标题栏
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * An empty string means logged out; it is set from CommonUtils in initView and on login
     * events, and cleared on logout.
     */
    private String username;
    private SchoolCenterPresenter presenter;
    /**
     * Last loaded profile; it is null before the first success and after any load error, which is
     * what lets a tap on the name or avatar retry.
     */
    private SchoolCenterBean userBean;

    public static SchoolCenterFragment newInstance() {
        SchoolCenterFragment fragment = new SchoolCenterFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        // Loads again only when a username is present; StringUtils.isNotEmpty and isEmpty are opposite
        // tests on the same value.
        if (StringUtils.isNotEmpty(username)) {
            presenter.loadUserHome(username);
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    /**
     * Fills the header with logged-out defaults before reading the username, so placeholders show
     * until a load returns.
     */
    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; getMessage receives login events only while this
        // registration holds.
        BusFactory.getBus().register(this);
        presenter = new SchoolCenterPresenter(this);
        username = "";
        likeNum.setText("0次点赞");
        workNum.setText("0个作品");
        nickName.setText("点击登录");
        headIcon.setImageResource(R.drawable.comment_head_default);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("校园Vlog");
        titles.add("我的活动");
        fragments.add(SchoolCenterVlogFragment.newInstance());
        fragments.add(SchoolCenterActFragment.newInstance());
        Adapter adapter = new Adapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both child pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab layout takes its titles from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(viewPager);
        username = CommonUtils.getInstance().getUserName();
        if (StringUtils.isEmpty(username)) {
            likeNum.setVisibility(View.GONE);
            workNum.setVisibility(View.GONE);
            nickName.setText("点击登录");
            headIcon.setImageResource(R.drawable.comment_head_default);
        } else {
            // Starts loading without a loading dialog; only a tap on the name or avatar shows one.
            presenter.loadUserHome(username);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_center, null);
    }

    /**
     * Clears userBean and changes the name to a retry prompt, so the next tap on the name or
     * avatar reloads through onClick. dismissLoading also closes any dialog that tap opened.
     */
    @Override
    public void showLoadError(String message) {
        dismissLoading();
        userBean = null;
        showToastWithDuration(message, 4);
        nickName.setText("点击重试");
    }

    @Override
    public void showCertificate(SchoolCertificateBean wrap) {
        // Passes the certificate bean as a Serializable extra under the key "bean" to the
        // certificate route.
        ARouter.getInstance()
                .build("/school/center_certificate")
                .withSerializable("bean", wrap)
                .navigation();
    }

    /**
     * Runs on the main thread because ThreadMode.MAIN is requested, so it can touch views
     * directly. A login event reloads with the current user name, and the counts become visible
     * again only when showCenterInfo succeeds. A logout event resets the header to the login
     * prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.getLoggedIn()) {
                // 登录后加载用户主页
                username = CommonUtils.getInstance().getUserName();
                presenter.loadUserHome(username);
            } else {
                // 退出登录
                username = "";
                likeNum.setVisibility(View.GONE);
                workNum.setVisibility(View.GONE);
                nickName.setText("点击登录");
                headIcon.setImageResource(R.drawable.comment_head_default);
            }
        }
    }

    /**
     * Expects wrap.getUser() to be non-null. Each count is joined to a fixed suffix; for example,
     * likeCount 12 and vlogCount 3 give "12次点赞" and "3个作品". Glide shows the default head image
     * both while loading and if the logo fails.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showCenterInfo(SchoolCenterBean wrap) {
        dismissLoading();
        likeNum.setVisibility(View.VISIBLE);
        workNum.setVisibility(View.VISIBLE);
        userBean = wrap;
        nickName.setText(wrap.getUser().getNickName());
        Glide.with(this)
                .load(wrap.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default))
                .into(headIcon);
        likeNum.setText(wrap.getLikeCount() + "次点赞");
        workNum.setText(wrap.getVlogCount() + "个作品");
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Dispatches on view id for the four bound views. With no username, the reporter tag, name and
     * avatar all open login. Otherwise the reporter tag requests the card, and the name or avatar
     * reload only when userBean is null, showing a dialog that showCenterInfo or showLoadError
     * dismisses. Back finishes the host only when it is a SchoolHomeActivity.
     */
    @OnClick({R2.id.reporter_tag, R2.id.nickName, R2.id.head_icon, R2.id.back_btn})
    public void onClick(View view) {
        // Reports the click to the tracking agent before handling it.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.reporter_tag) {
            if (StringUtils.isEmpty(username)) {
                // 跳转至登录界面
                RouterManager.navigateToLoginDelayed(getActivity(), 0);
            } else {
                presenter.loadReporterCard(username);
            }
        } else if (id == R.id.nickName || id == R.id.head_icon) {
            if (StringUtils.isEmpty(username)) {
                // 跳转至登录界面
                RouterManager.navigateToLoginDelayed(getActivity(), 0);
            } else {
                if (userBean == null) {
                    presenter.loadUserHome(username);
                    showLoading("获取中...");
                }
            }
        } else if (id == R.id.back_btn) {
            if (getActivity() instanceof SchoolHomeActivity) {
                ((SchoolHomeActivity) getActivity()).exitActivity();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Serves pages from fragments and titles by the same index, so titles needs at least as many
     * entries as fragments.
     */
    static class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {

            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {

            return fragments.get(i);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
