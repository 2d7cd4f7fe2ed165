/*
 * Shows a paged list of live items with pull-to-refresh and load-more. It asks
 * TeleTextListPresenter for pages and gets results back through the TeleTextListView callbacks.
 * Paging uses lastId as a cursor: it is reset to "0" on first display, refresh and retry, and set
 * to the id of the last item in each page that arrives. showList either replaces or extends
 * dataList, the same list the adapter reads. Tapping a row either opens a password dialog
 * (verified through the presenter, with the result in onPasswordChecked) or routes to
 * "/live/teletextVideo" with the item id.
 */
package com.elledor.webtv.module_live.teletext;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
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
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeleTextFragment extends BaseFragment implements TeleTextListContract.TeleTextListView {

    @BindView(R2.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R2.id.listview)
    ListView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.mTitle)
    TextView mTitle;

    private View rootView;
    private TeleTextListPresenter presenter;
    private List<TeleTextBean> dataList;
    private CommonAdapter<TeleTextBean> adapter;
    private String title;
    /**
     * Paging cursor: "0" asks for the first page, and after each page it holds the last item's id
     * for the next load-more.
     */
    private String lastId = "0";

    /**
     * Kept in a field so the dialog's input listener can dismiss the dialog that contains it.
     */
    private OtherDialog.Builder dialogBuilder;

    public static TeleTextFragment newInstance(String title) {
        TeleTextFragment fragment = new TeleTextFragment();
        // 将参数传递给碎片
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_fragment_teletext_list, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the listeners or onFirstVisible issue any request.
        presenter = new TeleTextListPresenter(this);
        setupListAdapter();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        bindListeners();
    }

    @Override
    protected void onFirstVisible() {
        reloadData();
    }

    private void bindListeners() {
        // 空状态  错误状态的重试
        loadMask.setOnReloadListener(v -> onLoadMaskRetry(v));



        /**
         * 刷新的回调
         */
        refresh.setOnRefreshListener(refreshLayout -> onRefreshStart(refreshLayout));

        /**
         * 加载更多
         */
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        listview.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

    }


    private void setupListAdapter() {
        // The mask shows loading until the first callback sets success, empty or an error state.
        loadMask.setStatus(LoadingLayout.Loading);
        dataList = new ArrayList<>();
        // A null or empty title hides the whole title bar; otherwise the title text is shown.
        if (TextUtils.isEmpty(title)){
            barlayout.setVisibility(View.GONE);
        }else {
            mTitle.setText(StringUtils.isEmpty(title) ? "全媒体直播" : title);
        }
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Blocks taps on the rows while refreshing, because a refresh result clears and refills
        // dataList.
        refresh.setDisableContentWhenRefresh(true);

        // The adapter wraps the same dataList instance, so showList only mutates that list and
        // calls notifyDataSetChanged.
        adapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.live_item_teletext_list, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, TeleTextBean teleTextBean, int i) {
                /**
                 *  标题
                 */
                viewHolder.setText(R.id.item_live_title,teleTextBean.getTitle());
                /**
                 *  热度
                 */
                String sumPv = teleTextBean.getHits();
                // For example, hits "12" gives "12人参与", and a missing value shows "0人参与".
                if (!StringUtils.isEmpty(sumPv)){
                    viewHolder.setText(R.id.item_live_friends,sumPv + "人参与");
                }else {
                    viewHolder.setText(R.id.item_live_friends, "0" + "人参与");
                }
                /**
                 *  封面
                 */
                ImageView logo =  ((ImageView)viewHolder.getView(R.id.item_live_logo));
                /**
                 *  直播类型
                 */
                ImageView teltextType = ((ImageView)viewHolder.getView(R.id.item_live_tagtype));
                // Every row gets the same type icon, whatever the item's status.
                teltextType.setImageResource(R.drawable.icon_lives_media);
                ImageView liveStatus = ((ImageView)viewHolder.getView(R.id.live_status));
                // If the cover fails to load, Glide shows the no-image drawable instead.
                Glide.with(getContext()).load(teleTextBean.getCoverPic())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(logo);
                /***
                 * 状态
                 */
                int status = Integer.parseInt(teleTextBean.getStatus());
                // Other status codes hide liveStatus, so a recycled row does not keep the icon
                // from its previous item.
                switch (status){
                    // The status string must parse as an integer; a null or non-numeric value
                    // makes parseInt throw before any icon is set.
                    case 2: //已开始：进行中
                        liveStatus.setVisibility(View.VISIBLE);
                        liveStatus.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 6: //视频：进行中
                        liveStatus.setVisibility(View.VISIBLE);
                        liveStatus.setImageResource(R.drawable.icon_lives_live);
                        break;
                    case 3: //正常：已结束
                        liveStatus.setVisibility(View.VISIBLE);
                        liveStatus.setImageResource(R.drawable.icon_lives_end);
                        break;
                    case 7: //视频：已结束
                        liveStatus.setVisibility(View.VISIBLE);
                        liveStatus.setImageResource(R.drawable.icon_lives_review);
                        break;
                    default:
                        liveStatus.setVisibility(View.GONE);
                        break;
                }
            }
        };
        listview.setAdapter(adapter);

    }


    /**
     * 空状态  错误状态的重试
     */
    private void onLoadMaskRetry(View v) {
       // Shows loading text on the retry button; showList, the empty state and the error states
       // put "点击重试~~" back.
       loadMask.setReloadButtonText("加载中...");
        lastId = "0";
        // A retry starts again from the first page.
        presenter.requestList(lastId, "0");
    }

    /**
     * 刷新的回调
     */
    private void onRefreshStart(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts paging, and showList clears the old rows when this
        // non-load-more result arrives.
        lastId = "0";
        presenter.requestList(lastId, "0");
    }

    /**
     *  加载更多
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the cursor saved by the last successful showList.
        presenter.requestList(lastId,"0");
    }

    /**
     * Description: 点击直播item
     */
    private void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The scene change is logged before branching, so it is recorded even for
        // password-protected items.
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home","teletextDetail");
        // Items with isPsw 1 need a password first, and every other value opens the detail page
        // directly.
        if (dataList.get(position).getIsPsw() == 1){
            dialogBuilder = new OtherDialog.Builder(getContext())
                    .setContentView(R.layout.live_dialog_check_code)
                    .setText(R.id.title, "请输入直播密码")
                    .setCloseButton(R.id.negative_btn)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setInputListener(R.id.code, R.id.positive_btn, new OtherDialog.InputListener() {
                        @Override
                        public void onInput(View v, String input) {
                            // Empty input leaves the dialog open and only shows a toast.
                            if (StringUtils.isNotEmpty(input)) {
                                showLoading();
                                // The item is passed along so onPasswordChecked can navigate
                                // without looking up the row again.
                                presenter.verifyPassword(dataList.get(position).getId() + "", input, dataList.get(position));
                                // The dialog closes once the request is sent, and the loading
                                // indicator stays until onPasswordChecked dismisses it.
                                dialogBuilder.dismiss();
                            } else {
                                showToast("请输入密码");
                            }
                        }
                    });
            dialogBuilder.show();
        }else {
            // 跳转到图文直播详情页
            if (Build.VERSION.SDK_INT >= 21) {
                // The detail page opens only on API level 21 and above; older devices get a toast
                // instead. The id is passed as a string.
                Bundle bundle = new Bundle();
                bundle.putString("id", dataList.get(position).getId() + "");
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            } else {
                showToast("此功能暂时不支持在当前手机系统版本上使用！");
            }
        }
    }



    /**
     * Description: 重新加载数据
     */
    private void reloadData() {
        // Does the same as a refresh, and runs on first display to load the first page.
        lastId = "0";
        presenter.requestList(lastId, "0");
    }

    @Override
    public void initImmersionBar() {
        // The immersion bar is styled only when a title is set, which is also when the title bar
        // is visible.
        if (StringUtils.isNotEmpty(title)) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPasswordChecked(boolean isSuccess, TeleTextBean item) {
        // Ends the loading indicator started in the dialog's input listener, whether or not the
        // password was accepted.
        dismissLoading();
        if (isSuccess) {
            // 跳转到图文直播详情页
            if (Build.VERSION.SDK_INT >= 21) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId() + "");
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
            } else {
                showToast("此功能暂时不支持在当前手机系统版本上使用！");
            }
        } else {
            showToast("密码错误");
        }
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void showList(List<TeleTextBean> data, boolean isLoadMore) {
        // Restores the retry label, which a retry may have changed to the loading text.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);

        // Load-more appends to the rows; a refresh or first load clears them first. For example, a
        // first page of 10 gives 10 rows, and a 10-item load-more then gives 20, with lastId set
        // to the 20th item's id.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            dataList.clear();
        }

        // The new cursor is taken from the last item, so data must not be empty; an empty result
        // is handled by showEmpty.
        lastId = data.get(data.size() - 1).getId() + "";
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError(String info, boolean isLoadMore) {
        // A failed load-more keeps the current rows and only shows a toast; a failed first load or
        // refresh replaces the list with the no-network mask.
        if (isLoadMore){
            refresh.finishLoadMore();
            showToastWithDuration(info, 4);
        }else {
            refresh.finishRefresh();
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setStatus(LoadingLayout.No_Network);
            loadMask.setNoNetworkText(info);
        }
    }

    @Override
    public void showParseError(String msg, boolean more) {
        // Same split as for a network error, except that a failed first load or refresh shows the
        // mask's error state with the message.
        if (more) {
            refresh.finishLoadMore();
            showToastWithDuration(msg, 4);
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setErrorText(msg);
        }
    }

    @Override
    public void showEmpty(String errorMsg, boolean isLoadMore) {
        // An empty load-more means no further pages: the rows stay and a toast shows the message,
        // while an empty first page shows the empty mask.
        if (isLoadMore) {
            refresh.finishLoadMore();
            showToastWithDuration(errorMsg, 4);
        } else {
            refresh.finishRefresh();
            loadMask.setReloadButtonText("点击重试~~");
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText(errorMsg);
        }
    }
}
