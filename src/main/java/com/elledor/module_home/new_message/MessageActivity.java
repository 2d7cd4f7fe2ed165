package com.elledor.module_home.new_message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.MessageUnreadBean;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre (login required): the three message categories (system, tips, interaction), each
 * with its unread count from message/unread; a row opens that category's list
 * (/home/messageDetail with its "type"). The counts are asked for again whenever a list reports
 * through a MessageRefresh event that it has been read.
 */
@Route(path = "/home/newMessage", extras = 1)
public class MessageActivity extends BaseActivity {
    @BindView(R2.id.back_btn)
    View backBtn;
    @BindView(R2.id.system_layout)
    View systemLayout;
    @BindView(R2.id.tips_layout)
    View tipsLayout;
    @BindView(R2.id.interaction_layout)
    View interactionLayout;
    @BindView(R2.id.system_unread)
    TextView systemUnread;
    @BindView(R2.id.tips_unread)
    TextView tipsUnread;
    @BindView(R2.id.interaction_unread)
    TextView interactionUnread;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusFactory.getBus().register(this);
    }

    @Override
    protected void initViews() {
        loadUnread();
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            finish();
        });
        systemLayout.setOnClickListener(v -> openCategory(v, "system"));
        tipsLayout.setOnClickListener(v -> openCategory(v, "tips"));
        interactionLayout.setOnClickListener(v -> openCategory(v, "interaction"));
    }

    private void openCategory(View v, String type) {
        AutoTrackerAgent.onViewClickAgent(v);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RouterManager.navigateToPathWithBundle("/home/messageDetail", bundle);
    }

    /**
     * Unread counts since the times the system and tip lists were last left; shown as numbers,
     * hidden at zero.
     */
    private void loadUnread() {
        EasyHttp.get(HomeUrl.unreadMessageUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("devType", "Android")
                .params("sTime", SpfManager.getInstance(this).getString("last_system_time", "0"))
                .params("tTime", SpfManager.getInstance(this).getString("last_tip_time", "0"))
                .params("userName", CommonUtils.getInstance().getUserName())
                .execute(new SimpleCallBack<MessageUnreadBean>() {
                    @Override
                    public void onError(ApiException e) {
                        showCount(systemUnread, 0);
                        showCount(tipsUnread, 0);
                        showCount(interactionUnread, 0);
                    }

                    @Override
                    public void onSuccess(MessageUnreadBean unread) {
                        if (unread == null) {
                            onError(null);
                            return;
                        }
                        showCount(systemUnread, unread.getuSystem());
                        showCount(tipsUnread, unread.getuTips());
                        showCount(interactionUnread, unread.getuInteractive());
                    }
                });
    }

    private void showCount(TextView view, int count) {
        if (count > 0) {
            view.setText(String.valueOf(count));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRead(Event.MessageRefresh event) {
        loadUnread();
    }

    @Override
    protected void onDestroy() {
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_message;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
