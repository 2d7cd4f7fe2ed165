/*
 * Party home screen with study, test and community tabs. On start it shows a loading mask and asks
 * the presenter to log in. A successful login triggers a user-info request with the returned
 * authorization, and only when user info arrives are the three fragments built and the tab chosen
 * by the "position" route parameter shown. The "complete your details" login error opens the
 * supplement screen and closes this one; any other error shows on the mask, whose reload button
 * retries login. Tabs share one container and are swapped by hide and show, with currentTab
 * recording which one is visible.
 */
package com.elledor.party.party;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.party.party.study.PartyStudyFragment;
import com.elledor.party.party.test.PartyTestFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;
import com.elledor.webtv.commonlib.service.CircleService;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/party/party_building_home", extras = 1)
public class PartyHomeActivity extends BaseActivity implements PartyHomeContract.PartyHomeView {

    /**
     * Tab to open first; it indexes both the bottom menu items and the fragments list, so it must
     * be 0, 1 or 2.
     */
    @Autowired(name = "position")
    int position = 0;
    /**
     * Supplies the fragment for the third tab.
     */
    @Autowired(name = "/circles/services")
    public CircleService circleService;
    @BindView(R2.id.loadMask)
     LoadingLayout loadMask;
    @BindView(R2.id.bottom_view)
    BottomNavigationView bottomView;
    private PartyHomePresenter presenter;
    /**
     * Index of the fragment now shown; starts at 0.
     */
    private int currentTab;
    private List<Fragment> fragments;
    /**
     * Order matches the fragment indexes used by switchFragment.
     */
    private final int[] tabIds = {R.id.study, R.id.test,R.id.community};
    PartyLoginBean loginBean;

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PartyHomePresenter(this);
        presenter.requestLogin();


    }

    @Override
    protected void initListeners() {

        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.study) {
                    switchFragment(0);
                } else if (itemId == R.id.test) {
                    switchFragment(1);
                } else if (itemId == R.id.community) {
                    switchFragment(2);
                }
                return true;
            }
        });
        //禁用长按Navigation菜单弹出
        View bottomNavigationView = bottomView.getChildAt(0);
        // Consuming the long click on each menu item view stops the item's long-press popup; child
        // 0 of the navigation view holds these item views.
        for (int id : tabIds) {
            bottomNavigationView.findViewById(id).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // While the retry runs, the button shows a loading label; onLoginError and
                // onUserInfoLoaded put back the retry label.
                loadMask.setReloadButtonText("加载中...");
                presenter.requestLogin();

            }
        });

    }

    @Override
    protected void configImmersionBar(ImmersionBar config) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_home;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Hides the visible fragment and shows the target, adding the target to frameLayout first if
     * it is not yet added. currentTab changes before the commit, and commitAllowingStateLoss lets
     * the switch commit even after state has been saved.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment to = fragments.get(position);
        Fragment from = fragments.get(currentTab);
        currentTab = position;
        transaction.hide(from);
        if (!to.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(to).commit();
            transaction.add(R.id.frameLayout, to);


        }
        transaction.show(to);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoginSuccess(PartyLoginBean loginBean) {
        // Kept because onUserInfoLoaded reads its authorization and user name.
        this.loginBean = loginBean;
        presenter.requestUserInfo(loginBean.getAuthorization());
    }

    @Override
    public void onLoginError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        // This text is what the model reports for error code 201. The supplement screen opens in
        // non-edit mode, and this activity finishes once navigation arrives.
        if (StringUtils.isNotEmpty(msg) && msg.equals("请补充资料！")){
            ARouter.getInstance().build("/party/party_supplement").withBoolean("isEdit",false).navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
            showToast(msg);
        }else{
            loadMask.setErrorText(msg);
            loadMask.setStatus(LoadingLayout.Error);
        }

    }

    @Override
    public void onUserInfoLoaded(PartyUserInfo info) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        //创建fragment
        fragments = new ArrayList<>();
        // Order study, test, community matches tabIds and the indexes in the menu listener.
        fragments.add(PartyStudyFragment.newInstance(loginBean.getAuthorization(), info.getIntegral()));
        fragments.add(PartyTestFragment.newInstance(loginBean.getAuthorization(),
                loginBean.getUserInfo().getName(), info.getBestPassCount(),info.getPkWrongCount(),info.getPkCorrectCount()
                ));
        BaseFragment baseFragment = circleService.getPartyCircleFragment("408");
        fragments.add(baseFragment);
        // Checks the menu item at the requested position.
        bottomView.getMenu().getItem(position).setChecked(true);
        // currentTab is still 0, so the study fragment is added and shown first and the next call
        // has an added fragment to hide. For position 2: switchFragment(0) adds study, then
        // switchFragment(2) hides study and adds and shows the community fragment.
        if (position != 0) {
            switchFragment(0);
        }
        switchFragment(position);
    }

    @Override
    public void onLoadError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);

    }

    public  void  exitActivity(){
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves full-screen video if one is playing; otherwise the activity
                // finishes.
                if (GSYVideoManager.backFromWindowFull(this)) {
                    return true;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
