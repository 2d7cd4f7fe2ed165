/*
 * Shows the scoop posts of one topic, named by the intent extras "id" and "title", in a list with
 * pull-to-refresh, load-more and a full-screen loading mask. onCreate binds the views, builds the
 * list and listeners, then asks the presenter for the first page. The presenter passes the request
 * to the model, whose HTTP callback comes back through the presenter into setData or one of the
 * error, empty, message or log methods here, each of which first stops both refresh indicators.
 * The activity is on the event bus from initView until onDestroy: it reloads on login changes and
 * patches attention state from refresh events. Playing audio and videos are stopped on pause, and
 * audio is also stopped on pull-refresh.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path "scoop_topic"; callers pass the topic id as "id" and the heading
 * as "title".
 */
@Route("scoop_topic")
public class ScoopTopicActivity extends BaseActivity implements ScoopTopicContract.ScoopTopicView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * The same list object is handed to the adapter in initView and is only changed in place
     * (clear and addAll), never reassigned, so notifyDataSetChanged sees each change.
     */
    private List<ScoopListBean> mDataList;
    private MultiItemTypeAdapter mAdapter;

    /**
     * Sent with every request; "0" tells the model this is a first-page request, so a reply
     * replaces the list instead of appending to it. Refresh, reload and a login change set it back
     * to "0"; each reply with posts sets it to the last post's id, for load-more.
     */
    private String brokeId = "0";
    private String topicId;
    private String title;
    private ScoopTopicPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_topic);
        // The light status bar flag needs API 23, so the white bar with dark icons only appears
        // from Android M onward; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //需要设置这个flag才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //状态栏图标使用深色
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run after setContentView and before initView, which uses every bound view.
        ButterKnife.bind(this);
        // The presenter builds its own model, which reports results back through it to this view.
        mPresenter = new ScoopTopicPresenter(this);
        topicId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // initView has to come before setListener, because setListener puts the item click
        // listener on the adapter that initView creates.
        initView();
        setListener();
        String userName = (String) AppContext.getApp().getConValue("userName");//获取用户名
        // The mask stays in the Loading state until one of the view callbacks changes it.
        mPresenter.getData(userName, brokeId, topicId);
    }

    private void initView(){
        loadMask.setStatus(LoadingLayout.Loading);
        // Paired with the unregister in onDestroy; without it the two @Subscribe methods below
        // never receive events.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList<>();
        mTitle.setText(title);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Both flags keep the list from being touched while a request that may clear it is still
        // running.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        listview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 5,
                ContextCompat.getColor(this, R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        // The four delegates are all registered on the same adapter, and each row's layout comes
        // from whichever delegate claims that bean.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, ScoopTopicActivity.this));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, ScoopTopicActivity.this));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, ScoopTopicActivity.this));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false,ScoopTopicActivity.this));
        listview.setAdapter(mAdapter);
    }

    private void setListener(){
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page, so the reply replaces the whole list.
                brokeId = "0";
                String userName = (String) AppContext.getApp().getConValue("userName");//获取用户名
                mPresenter.getData(userName, brokeId, topicId);
                // Stops audio that is playing and resets its label to the audio duration, so a
                // row's text view is not left animating after the list is rebuilt.
                MediaManager mediaManager = MediaManager.getIntance();
                if (mediaManager.isPlay()) {
                    mediaManager.release();
                    mediaManager.getTextView().endAnimation();
                    mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //去获取数据
                String userName = (String) AppContext.getApp().getConValue("userName");//获取用户名
                // Sends brokeId, the id of the last post loaded, for the page after it.
                mPresenter.getData(userName, brokeId, topicId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A retry from the mask starts again from the first page; the button shows the
                // loading text until a callback sets it back to the retry text.
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                String userName = (String) AppContext.getApp().getConValue("userName");//获取用户名
                mPresenter.getData(userName, brokeId, topicId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail route with the tapped post's brokeNews id, using the adapter
                // position directly as the index into mDataList.
                Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(ScoopTopicActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> list, boolean isMore) {
        // Every result callback ends both indicators, since the activity does not record whether a
        // refresh or a load-more started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // true appends; false clears first. With 10 rows shown, a 10-row first-page reply leaves
        // 10 rows, not 20.
        if (isMore) {
            mDataList.addAll(list);
        } else {
            mDataList.clear();
            mDataList.addAll(list);
        }
        if (!list.isEmpty()) {
            brokeId = list.get(list.size() - 1).getBrokeNews().getId() + "";
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("scoop_topic", msg);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 用户登录或登出后获取消息
     *
     * @param loginMessage 消息实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        // Read fresh on each event, so the repeated request carries the user name from after the
        // login or logout.
        String userName = (String) AppContext.getApp().getConValue("userName");//获取用户名
        if (loginMessage == null) return;
        brokeId = "0";
        if (loginMessage.isLogin())
            mPresenter.getData(userName, brokeId, topicId);
        else
            mPresenter.getData(userName, brokeId, topicId);
    }

    /**
     * 刷新数据
     *
     * @param message 消息实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage message) {
        // Copies the attention flag and attention value from the event's bean to every loaded post
        // whose brokeNews id matches, then redraws the list.
        if (message == null) return;
        ScoopListBean bean = message.getBean();
        for (int i = 0 ; i < mDataList.size() ; i++){
            if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()){
                mDataList.get(i).setIsAttention(bean.getIsAttention());
                mDataList.get(i).setAttention(bean.getAttention());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu and Umeng page statistics start here under the same page name that onPause closes.
        StatService.onResume(this);
        StatService.onPageStart(this, "内容话题");
        MobclickAgent.onPageStart("内容话题");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Stops audio and releases all GSY video players so nothing keeps playing while the screen
        // is hidden.
        MediaManager mediaManager = MediaManager.getIntance();
        if (mediaManager.isPlay()) {
            mediaManager.release();
            mediaManager.getTextView().endAnimation();
            mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容话题");
        MobclickAgent.onPageEnd("内容话题");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the bus registration in initView so a destroyed activity no longer gets
        // events.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
