/*
 * Shows the current user's followed scoop items in a list that supports pull-to-refresh and
 * load-more. Every request goes from this activity through the presenter to the model, and the
 * result comes back through setData or one of the empty, error or message callbacks. The brokeId
 * field is the request cursor that all of these share: "0" always marks a first-page request, and
 * each refresh path resets it to "0" before calling getAttention. The EventBus registration made
 * in initView is released in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * Registered with the router under "scoop_attention", so other screens open it by that path rather
 * than by class.
 */
@Route(value = "scoop_attention")
public class ScoopMyAttentionActivity extends BaseActivity implements ScoopMyAttentionContract.ScoopMyAttentionView {
	@BindView(R.id.back_btn)
	ImageView backBtn;
	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.listview)
	RecyclerView listview;
	@BindView(R.id.load_mask)
	LoadingLayout loadMask;
	@BindView(R.id.refresh)
	SmartRefreshLayout refresh;


	private MultiItemTypeAdapter mAdapter;
	private ScoopMyAttentionPresenter mPresenter;
	private List<ScoopListBean> mDataList;
	/**
	 * Cursor sent with every request. The model treats "0" as a first page, which replaces the
	 * list and uses the full-screen states, and treats any other value as an appended page.
	 */
	private String brokeId = "0";


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoop_topic);
		// The light-status-bar flag only exists from API 23, so the white bar with dark icons is
		// applied only on those versions.
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Views must be bound before initView touches them. The presenter must also exist before
		// setListener and the first getAttention call use it.
		ButterKnife.bind(this);
		mPresenter = new ScoopMyAttentionPresenter(this);
		initView();
		setListener();
		// The first load uses cursor "0", so its result replaces the list through setData(...,
		// false).
		mPresenter.getAttention(brokeId);
	}

	private void initView() {
		// 4: loading
		loadMask.setStatus(4);
		// Registered here so that refreshMessage events can reload the list. The matching
		// unregister is in onDestroy.
		BusFactory.getBus().register(this);
		mDataList = new ArrayList<>();
		mTitle.setText("问答关注");

		refresh.setRefreshFooter(new ClassicsFooter(this));
		refresh.setRefreshHeader(new MaterialHeader(this));
		// Content is blocked while a refresh or load-more runs, so rows can't be tapped while
		// mDataList is being replaced.
		refresh.setDisableContentWhenRefresh(true);
		refresh.setDisableContentWhenLoading(true);
		refresh.setEnableLoadMore(true);


		listview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(this, R.color.global_background)));
		listview.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is built on mDataList itself. This is why setData changes that same list in
		// place and then calls notifyDataSetChanged instead of passing in a new list.
		mAdapter = new MultiItemTypeAdapter<ScoopListBean>(this, mDataList);
		// Each row is drawn by whichever of these four delegates claims its item.
		mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, this, true));
		mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, this, true));
		mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, this, true));
		mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, this, true));
		listview.setAdapter(mAdapter);
	}

	private void setListener() {

		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				brokeId = "0";
				mPresenter.getAttention(brokeId);
			}
		});

		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more sends brokeId, which setData moves to the last loaded item. Only a value
				// other than "0" makes the model report the result as an appended page.
				mPresenter.getAttention(brokeId);

			}
		});

		loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
			@Override
			public void onReload(View view) {
				brokeId = "0";
				// The button shows progress text until setData or an error callback puts the retry
				// label back.
				loadMask.setReloadButtonText("加载中...");
				mPresenter.getAttention(brokeId);
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The row position indexes mDataList directly, which lines up only because the
				// adapter uses the same list. The detail screen is opened with the item's news id.
				Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(ScoopMyAttentionActivity.this);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}


	@Override
	public void setData(List<ScoopListBean> mData, boolean isLoadMore) {
		// Both finish calls run in every callback. One request path serves refresh, load-more and
		// reload, and the view doesn't record which of them started the request.
		refresh.finishLoadMore();
		refresh.finishRefresh();
		// 0: success
		loadMask.setStatus(0);
		loadMask.setReloadButtonText("点击重试~~");
		// Example: a first page of 10 items followed by a load-more of 10 gives 20 rows, and a
		// later refresh clears the list back to the new 10.
		if (isLoadMore) {
			mDataList.addAll(mData);
		} else {
			mDataList.clear();
			mDataList.addAll(mData);
		}
		if (!mDataList.isEmpty()) {
			brokeId = String.valueOf(mDataList.get(mDataList.size() - 1).getBrokeNews().getId());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setError(String message) {
		refresh.finishLoadMore();
		refresh.finishRefresh();
		// 2: error
		loadMask.setStatus(2);
		loadMask.setReloadButtonText("点击重试~~");
		loadMask.setErrorText(message);
	}

	@Override
	public void setNetError(String message) {
		refresh.finishLoadMore();
		refresh.finishRefresh();
		// 3: no network
		loadMask.setStatus(3);
		loadMask.setReloadButtonText("点击重试~~");
		loadMask.setNoNetworkText(message);
	}

	@Override
	public void setEmpty(String message) {
		refresh.finishLoadMore();
		refresh.finishRefresh();
		// 1: empty
		loadMask.setStatus(1);
		loadMask.setReloadButtonText("点击重试~~");
		loadMask.setEmptyText(message);
	}

	@Override
	public void showMessage(String message) {
		refresh.finishLoadMore();
		refresh.finishRefresh();
		// Used for load-more failures, so the rows already loaded stay on screen.
		Toasty.normal(this, message).show();
	}

	@Override
	public void showLog(String log) {
		refresh.finishLoadMore();
		refresh.finishRefresh();
		Log.i("scoop_topic", log);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshMessage(Event.refreshMessage message) {
		// Any non-null refresh event reloads the list from the first page.
		if (message != null) {
			brokeId = "0";
			mPresenter.getAttention(brokeId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		StatService.onPageStart(this, "内容关注");
		MobclickAgent.onPageStart("内容关注");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		// Before the screen leaves the foreground, any audio playing from a list item is stopped
		// and its text view is reset to that item's recorded duration. All videos are released as
		// well.
		MediaManager intance = MediaManager.getIntance();
		if (intance.isPlay()) {
			//停止播放
			intance.release();
			//停止动画
			intance.getTextView().endAnimation();
			//重置 长度
			intance.getTextView().setContent(intance.getContentBean().getBrokeNews().getAudioDuration());
		}
		GSYVideoPlayer.releaseAllVideos();
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "内容关注");
		MobclickAgent.onPageEnd("内容关注");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in initView, so the bus keeps no reference to the destroyed
		// activity.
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
