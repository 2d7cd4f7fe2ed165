/*
 * Lets the user pick one short-video theme for an activity and hands it back to the calling screen
 * as an activity result. The activity id arrives by route injection. The presenter asks its model
 * for the theme list, and the model's answer reaches showThemes or showError here. Every exit path
 * ends in returnResult, which always sets RESULT_OK and finishes: a tapped row, the back button,
 * the system back key, or a theme chosen on the search screen. The list field is shared with the
 * adapter, so it is refilled in place rather than replaced.
 */
package com.elledor.webtv.module_microvideo.shortvideo.shoot.upload.select;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.theme.ShortVideoThemeContract;
import com.elledor.webtv.module_microvideo.shortvideo.theme.ShortVideoThemePresenter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 短视频添加主题
 */
@Route(path = "/micro/short_video_tag_select")
public class ShortVideoTagSelectActivity extends BaseActivity implements ShortVideoThemeContract.ShortVideoThemeView {
    /**
     * Injected from the route's "id" extra and passed unchanged both to the theme list request and
     * to the search screen.
     */
    @Autowired(name = "id")
    String activityId;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private ShortVideoThemePresenter presenter;
    private CommonAdapter adapter;

    /**
     * Backing list handed to the adapter when it is built, so new data must be written into this
     * same instance for the rows to change.
     */
    private List<ShortVideoThemeBean> themes = new ArrayList<>();
    /**
     * Stays null until a row is tapped, so leaving before any tap returns the empty result.
     */
    private ShortVideoThemeBean selectedTheme;


    /**
     * The result code is always RESULT_OK, and callers tell "nothing picked" from the extras. A
     * null theme, or one with a null name, gives title "" and id -1. A theme named "Sport" with id
     * 7 gives title "Sport" and id 7.
     */
    private void returnResult(ShortVideoThemeBean theme) {
        Intent intent = new Intent();

        if (theme != null && theme.getName() != null) {
            intent.putExtra("title", theme.getName());
            intent.putExtra("id", theme.getId());
        }
        else {
            intent.putExtra("title", "");
            intent.putExtra("id", -1);
        }

        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void initRecyclerView() {
        // Starts in the loading state until showThemes or showError answers the first request.
        loadMask.setStatus(LoadingLayout.Loading);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));

        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        // Each row shows the name wrapped in hash marks, e.g. "#Sport#", and the participant count
        // followed by "参与".
        adapter = new CommonAdapter<ShortVideoThemeBean>(this, R.layout.micro_item_short_video_select_tag, themes) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoThemeBean bean, int position) {
                holder.setText(R.id.title, "#" + bean.getName() + "#");
                holder.setText(R.id.person_num, bean.getParticipateNumber() + "参与");
            }
        };

        recycleView.setAdapter(adapter);
    }

    /**
     * Retry path from the error mask, reusing the same activity id as the first load.
     */
    private void reloadThemes(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadThemes(activityId);
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the shared themes list, which lines up with the adapter rows
                // because both use the same list.
                selectedTheme = themes.get(position);
                returnResult(selectedTheme);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMask.setOnReloadListener(
                v -> reloadThemes(v)
        );
    }

    /**
     * Must run before initListeners, which attaches handlers to the adapter and calls the
     * presenter built here.
     */
    @Override
    protected void initViews() {
        presenter = new ShortVideoThemePresenter(this);
        initRecyclerView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        setListeners();
        // First theme request; its answer arrives later in showThemes or showError.
        presenter.loadThemes(activityId);
    }

    @OnClick({
            R2.id.back_btn,
            R2.id.search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            returnResult(selectedTheme);
        }
        else if (id == R.id.search) {
            Bundle bundle = new Bundle();
            bundle.putString("id", activityId);
            bundle.putString("type", "tag");
            // Opens the search screen in tag mode for this activity with request code 121; a theme
            // picked there comes back through onActivityResult.
            RouterManager.navigateToForResultWithBundle(this, "/micro/short_video_search", bundle, 121);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_tag_select;
    }


    /**
     * The presenter's message is not shown here. Text and image depend only on whether the device
     * is connected, so an empty or failed list is told apart from a network problem.
     */
    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");

        if(NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorText("暂无主题或列表获取失败，请重新尝试！");
            loadMask.setErrorImage(R.drawable.error_content);
        } else {
            loadMask.setErrorText("网络异常，请重新尝试！");
            loadMask.setErrorImage(R.drawable.error_network);
        }

        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showThemes(List<ShortVideoThemeBean> themes) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // Cleared and refilled in place so the adapter, which holds this list, sees the new items
        // before notifyDataSetChanged.
        this.themes.clear();
        this.themes.addAll(themes);

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null because this screen builds its own ShortVideoThemePresenter in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying a "bean" theme with a name closes this screen; any
        // other result leaves the picker open. requireNonNull makes missing extras throw rather
        // than continue.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Objects.requireNonNull(bundle);
            ShortVideoThemeBean theme = (ShortVideoThemeBean) bundle.getSerializable("bean");

            if (theme != null && theme.getName() != null) {
                returnResult(theme);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports the current selection, which may be none, before normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult(selectedTheme);
        }

        return super.onKeyDown(keyCode, event);
    }
}
