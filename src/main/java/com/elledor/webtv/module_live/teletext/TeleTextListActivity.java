/*
 * Shows a paged list of live items and opens an item's detail page, asking first for a password
 * when the item needs one. initViews reads the "title" and "type" extras, sets up the refresh
 * layout and adapter, and makes the first request through a TeleTextListPresenter. That presenter
 * hands requests to the model, and results come back into the show* methods and onPasswordChecked.
 * The lastId cursor is shared state: refresh and retry reset it to "0", load-more reuses it, and
 * each delivered page moves it to that page's last id.
 */
package com.elledor.webtv.module_live.teletext;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/*****************************
 * @Package: com.elledor.webtv.module_live.teletext
 * @ClassName: TeleTextListActivity
 * @Description: 全媒体直播列表页面
 *****************************/
@Route(path = "/live/teletextList")
public class TeleTextListActivity extends BaseActivity implements TeleTextListContract.TeleTextListView {
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.mtitle)
    TextView mTitle;
    String title;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    ListView listview;

    private CommonAdapter<TeleTextBean> adapter;
    private List<TeleTextBean> items = new ArrayList<>();
    /**
     * Paging cursor, sent as the request's sceneId. "0" asks for the first page, and the model
     * also compares against "0" to decide whether a result counts as load-more. After each page it
     * holds the last item's id.
     */
    private String lastId = "0";
    /**
     * Sent as the request's "type" parameter. It falls back to "0" when the intent extra is
     * missing or StringUtils.isEmpty rejects it.
     */
    private String type = "0";
    private TeleTextListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_teletext_list;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter is held in this field and must exist before the first request below, since
        // createPresenter returns null.
        presenter = new TeleTextListPresenter(this);
        // The mask stays in the loading state until one of the show* callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        if (StringUtils.isEmpty(type)){
            type = "0";
        }
        mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);

        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setDisableContentWhenRefresh(true);

        // The adapter reads the items list itself, so showList changes items in place and then
        // calls notifyDataSetChanged instead of making a new adapter.
        adapter = new CommonAdapter<TeleTextBean>(this, R.layout.live_item_teletext_list, items) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean s, int position) {
                //标题
                holder.setText(R.id.item_live_title, s.getTitle());
                // An empty hits value shows a zero participant count rather than a bare suffix.
                String hits = s.getHits();
                if (!StringUtils.isEmpty(hits)){
                    holder.setText(R.id.item_live_friends, hits + "人参与");
                }else{
                    holder.setText(R.id.item_live_friends, "0人参与");
                }

                ImageView coverImage = holder.getView(R.id.item_live_logo);
                ImageView tagImage = holder.getView(R.id.item_live_tagtype);
                tagImage.setImageResource(R.drawable.icon_lives_media);

                ImageView statusImage = holder.getView(R.id.live_status);
                // If the cover fails to load, Glide shows the default cover drawable in its place.
                Glide.with(TeleTextListActivity.this).load(s.getCoverPic()).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(coverImage);

                // getStatus must hold a decimal integer string for the switch below to run.
                int status = Integer.parseInt(s.getStatus());
                // Status values other than 2, 3, 6 and 7 hide statusImage, so a recycled row does
                // not keep an earlier row's icon.
                switch (status) {
                    case 2://进行中
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3://已结束
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 6:
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 7://回顾
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        statusImage.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(adapter);

        // The first load goes out with lastId "0", so its result is handled as a refresh that
        // fills an empty list.
        presenter.requestList(lastId, type);

    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(view -> onRetryClick(view));
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TeleTextListActivity.this.onItemClick(adapterView, view, i, l);
            }
        });
        backBtn.setOnClickListener(v -> trackBackClick(TeleTextListActivity.this, v));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Retry starts over from the first page, with the same cursor reset as a pull-to-refresh.
     */
    private void onRetryClick(View view) {
        loadMask.setReloadButtonText("加载中...");
        lastId = "0";
        presenter.requestList(lastId, type);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to "0" makes the model report isLoadMore false, so showList clears items
        // before adding the new page.
        lastId = "0";
        presenter.requestList(lastId, type);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // lastId still holds the last id from the previous showList, so the server is asked for
        // the items after it.
        presenter.requestList(lastId, type);
    }

    private void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextDetail");

        // Only getIsPsw() == 1 asks for a password; any other value opens the detail page
        // directly.
        if (items.get(position).getIsPsw() == 1) {//需要密码验证的
            (passwordDialog = new OtherDialog.Builder(this)
                    .setContentView(R.layout.live_dialog_check_code)
                    .setText(R.id.title, "请输入直播密码")
                    .setCloseButton(R.id.negative_btn)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setInputListener(R.id.code, R.id.positive_btn, new OtherDialog.InputListener() {
                        @Override
                        public void onInput(View dialogText, String pwd) {
                            // Only a password accepted by StringUtils.isNotEmpty is sent. The dialog closes
                            // right away, and the result comes back through onPasswordChecked.
                            if (StringUtils.isNotEmpty(pwd)) {
                                showLoadingDialog();
                                // The clicked item goes along with the request so
                                // onPasswordChecked can read its id without looking up position
                                // again.
                                presenter.verifyPassword("" + items.get(position).getId(), pwd, items.get(position));
                                passwordDialog.dismiss();
                            } else {
                                showToast("请输入密码");
                            }
                        }
                    })).show();
        } else {
            // The detail page is opened only on API level 21 (Lollipop) or higher; older systems
            // get a toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + items.get(position).getId());
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            } else {
                Toasty.normal(this, "此功能暂时不支持在当前手机系统版本上使用！").show();
            }
        }
    }

    /**
     * Holds the builder so the input listener can dismiss the dialog. It is assigned in the same
     * expression that calls show, before any input can arrive.
     */
    private OtherDialog.Builder passwordDialog;

    @Override
    public void showList(List<TeleTextBean> listBeans, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // Load-more adds to the current items. A refresh clears them first, so a new first page
        // replaces the old list.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            items.clear();
        }
        // listBeans must not be empty, and the model only calls showList with a non-empty list.
        // Example: a page with ids 30, 29, 28 sets lastId to "28" for the next load-more.
        lastId = listBeans.get(listBeans.size() - 1).getId() + "";
        items.addAll(listBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showParseError(String errorMsg, boolean isLoadMore) {
        // A failed load-more keeps the list shown and only toasts for 4. A failed first page
        // switches the mask to its error state with a retry button. showNetworkError and showEmpty
        // follow the same split.
        if (isLoadMore) {
            refresh.finishLoadMore();
            showToastWithDuration(errorMsg, 4);
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setErrorText(errorMsg);
        }
    }

    @Override
    public void showNetworkError(String errorMsg, boolean isLoadMore) {
        if (isLoadMore) {
            refresh.finishLoadMore();
            showToastWithDuration(errorMsg, 4);
        } else {
            refresh.finishRefresh();
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setStatus(LoadingLayout.No_Network);
            loadMask.setNoNetworkText(errorMsg);
        }
    }

    @Override
    public void showEmpty(String emptyMsg, boolean isLoadMore) {
        if (isLoadMore) {
            refresh.finishLoadMore();
            showToastWithDuration(emptyMsg, 4);
        } else {
            refresh.finishRefresh();
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText(emptyMsg);
        }
    }

    @Override
    public void onPasswordChecked(boolean isOk, TeleTextBean b) {
        // Closes the loading dialog opened when the password was submitted, whether the check
        // passed or failed.
        dismissLoadingDialogs();
        if (isOk) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + b.getId());
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            } else {
                Toasty.normal(this, "此功能暂时不支持在当前手机系统版本上使用！").show();
            }
        } else {
            showToast("密码错误");
        }

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reports the click to the tracker before finishing the activity.
     */
    static void trackBackClick(TeleTextListActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.onBackClick(view);
    }
}
