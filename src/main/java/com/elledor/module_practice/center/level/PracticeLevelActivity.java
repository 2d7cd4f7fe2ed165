/*
 * Shows the volunteer star-level screen. The current level and served time arrive as intent
 * extras, and the level table comes from the server. initViews reads the extras, sets the title,
 * builds the list adapter over levelList and asks PracticeLevelPresenter to load. The presenter
 * passes the model's HTTP result back to showList or showError, which switch the LoadingLayout
 * mask from its loading state to success or error. The mask's reload button repeats the request,
 * and showList also fills the progress bar from the entry that matches the current level.
 */
package com.elledor.module_practice.center.level;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeLevelBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the ARouter path below; reads the int extras "duration" and "level", each 0 when
 * absent.
 */
@Route(path = "/practice/practice_level")
public class PracticeLevelActivity extends BaseActivity implements PracticeLevelContract.PracticeLevelView {

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    @BindView(R2.id.progress_txt)
    TextView progressTxt;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    private PracticeLevelPresenter presenter;

    /**
     * Served time from the "duration" extra, in seconds: showList divides it by 1800 to count half
     * hours, so 5400 gives 3.
     */
    private int duration;
    /**
     * Current star level from the "level" extra; it picks the title and, in convert, which medals
     * are lit.
     */
    private int level;
    /**
     * Handed to the adapter once; showList refills this same instance, so the adapter sees new
     * rows without being rebuilt.
     */
    private List<PracticeLevelBean> levelList = new ArrayList<>();
    private CommonAdapter<PracticeLevelBean> adapter;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // The mask stays in its loading state until the presenter calls showList or showError.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeLevelPresenter(this);

        // Both extras must be read before the switch and before any row is bound, since convert
        // reads level.
        duration = getIntent().getIntExtra("duration", 0);
        level = getIntent().getIntExtra("level", 0);

        // Levels 0 to 4 have their own title; every other value, including negatives and 5 or
        // more, falls to the default and shows the five-star title.
        switch (level) {
            case 0:
                title.setText("暂无星级");
                break;
            case 1:
                title.setText("一星志愿者");
                break;
            case 2:
                title.setText("二星志愿者");
                break;
            case 3:
                title.setText("三星志愿者");
                break;
            case 4:
                title.setText("四星志愿者");
                break;
            default:
                title.setText("五星志愿者");
                break;
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<PracticeLevelBean>(this, R.layout.practice_item_level, levelList) {
            @Override
            protected void convert(ViewHolder holder, PracticeLevelBean activityBean, int position) {
                holder.setText(R.id.title, "志愿服务总时长≥" + activityBean.getLowerLimit() + "小时");
                // The row position, not the bean's level, picks the medal artwork, so row 0 always
                // gets the one-star art whatever level it carries; positions 5 and above match no
                // case and only get their title text set.
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.divider, true);
                        // A medal is lit when the row's level does not exceed the current one:
                        // with level 3, rows reporting levels 1 to 3 are lit and higher ones are
                        // dimmed.
                        if (activityBean.getLevel() <= level) {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_one_on_icon);
                        } else {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_one_off_icon);
                        }
                        break;
                    case 1:
                        holder.setVisible(R.id.divider, true);
                        if (activityBean.getLevel() <= level) {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_two_on_icon);
                        } else {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_two_off_icon);
                        }
                        break;
                    case 2:
                        holder.setVisible(R.id.divider, true);
                        if (activityBean.getLevel() <= level) {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_three_on_icon);
                        } else {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_three_off_icon);
                        }
                        break;
                    case 3:
                        holder.setVisible(R.id.divider, true);
                        if (activityBean.getLevel() <= level) {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_four_on_icon);
                        } else {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_four_off_icon);
                        }
                        break;
                    case 4:
                        // Only this fifth row hides its divider; the other four show it
                        // explicitly, which also restores views recycled from this row.
                        holder.setVisible(R.id.divider, false);
                        if (activityBean.getLevel() <= level) {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_five_on_icon);
                        } else {
                            holder.setImageResource(R.id.medal, R.drawable.practice_level_five_off_icon);
                        }
                        break;
                }
            }
        };
        recycleView.setAdapter(adapter);
        // Loading starts only after the adapter is assigned, because showList calls
        // notifyDataSetChanged on it.
        presenter.loadData();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Asks ImmersionBar for a full-screen layout with light (not dark) status bar text.
        immersionBar.fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The mask is not set back to loading here; only the button text changes until the
                // next showList or showError.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData();
            }
        });
    }

    @Override
    public void showError(String error) {

        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // No network takes priority over the message; otherwise a message containing "暂无" (the
        // model sends "暂无任何内容！" for code 202) gets the empty-content image, and anything else gets
        // the generic error image.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (error.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(error);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(error);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showList(List<PracticeLevelBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        // Only an entry whose level equals the current one sets the progress; if none matches, the
        // text and bar keep their layout values, and if several match, the last one wins.
        for (int i=0;i<list.size();i++) {
            if (list.get(i).getLevel() == level) {
                // Pairs the served time, formatted by DateUtils.formatHalfHours, with that level's
                // upper limit in hours.
                progressTxt.setText(DateUtils.formatHalfHours(duration) + "/" + list.get(i).getUpperLimit() + "小时");
                // progress is counted in half hours, hence the doubled maximum
                progressBar.setMax(list.get(i).getUpperLimit()*2);
                // Rounds to the nearest half hour: a duration of 2700 gives 1.5, rounded to 2;
                // with an upper limit of 10 hours the bar reads 2 of 20.
                progressBar.setProgress((int) Math.round(duration / 1800d));
            }
        }
        // Clearing before adding replaces the rows instead of appending, so repeated loads from
        // the reload button do not duplicate them.
        levelList.clear();
        levelList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_level;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because this screen keeps its own PracticeLevelPresenter in the presenter
        // field, created in initViews, instead of one supplied to the base class.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing on every resume; onPause logs the visit under the same page key, so
        // the two calls pair up once per visit.
        ActionLogUtils.getInstance().onPageStart(this, "practiceVolLevel");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceVolLevel");
    }
}
