/*
 * Screen with a back button and three tabs, backed by a ViewPager, for interaction, notice and
 * private messages, reachable through its ARouter path. On setup it creates its presenter, wires
 * the pager to the tab bar, fills the shared fragment list the adapter reads from, and asks the
 * presenter to mark system messages read, which sends one request whose result is not used.
 */
package com.elledor.webtv.module_circle.circle.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.msg.action.InteractionMessageFragment;
import com.elledor.webtv.module_circle.circle.msg.chat.ChatMessageFragment;
import com.elledor.webtv.module_circle.circle.msg.notice.NoticeMessageFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/circle/circleMessages")
public class CircleMessageActivity extends BaseActivity implements CircleMessageContract.CirclMessageView {

    @BindView(R2.id.back)
    ImageView back;


    private CircleMessagePresenter presenter;
    private SimpleFragmentPagerAdapter pagerAdapter;

    @BindView(R2.id.circle_message_tab)
    TabLayout mCircleMessageTab;
    @BindView(R2.id.circle_message_view_page)
    ViewPager mCircleMessageViewPage;

    /**
     * Owned by the activity and read by the inner adapter at call time; its order must match the
     * titles array.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length fixes the page count, so fragments must hold at least as many entries as
         * there are titles, or getItem would go out of range.
         */
        private final String[] titles = {"互动", "通知", "私信"};
        private Context context;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return titles[position];
        }
    }

    /**
     * Returns null, so the base class gets no presenter; this screen builds its own
     * CircleMessagePresenter in initViews instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_message;
    }

    @Override
    protected void initViews() {
        presenter = new CircleMessagePresenter(CircleMessageActivity.this);
        initPager();
    }

    private void initPager() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), CircleMessageActivity.this);
        // getItem reads the list whenever the pager asks for a page, so all three fragments should
        // be in place before it does.
        mCircleMessageViewPage.setAdapter(pagerAdapter);
        mCircleMessageTab.setupWithViewPager(mCircleMessageViewPage);

        fragments.add(InteractionMessageFragment.newInstance());
        fragments.add(NoticeMessageFragment.newInstance());
        fragments.add(ChatMessageFragment.newInstance());

        // Runs once per screen setup, so opening the screen marks system messages read.
        presenter.markMessagesRead();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the tracking agent before closing the screen.
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
