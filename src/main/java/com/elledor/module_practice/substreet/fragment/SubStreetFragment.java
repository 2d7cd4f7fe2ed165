/*
 * Shows a paged, pull-to-refresh list of PracticeListBean items and opens a detail route when one
 * is tapped. The fragment creates a SubStreetPresenter in initView, and that presenter owns a
 * SubStreetModel. Load requests go from the fragment to the presenter to the model, and the
 * model's callback comes back through the presenter into showList or showError. The shared page
 * counter starts at 1 and is reset to 1 by refresh and retry. It is advanced only in showList, so
 * after a failed load-more the next load-more asks for the same page again. initData attaches
 * listeners to the adapter built in initView, so it depends on initView having run first.
 */
package com.elledor.module_practice.substreet.fragment;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubStreetFragment extends BaseFragment implements SubStreetContract.SubStreetView {

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    private SubStreetPresenter presenter;
    /**
     * showList clears and refills this same instance rather than replacing it, because the adapter
     * was built on it and is only told to redraw.
     */
    private List<PracticeListBean> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Next page to request, where 1 is the first page; after the first page arrives it is 2, so
     * the next load-more asks for page 2.
     */
    private int page = 1;

    private String instId;
    private String volId;

    //list type sent to the server; "2" hides the score, "3" loads the institution list
    private String type;
    /**
     * Only passed on to the detail screen in the item click bundle.
     */
    private int status;


    /**
     * Retry from the error mask starts again from page 1; the button keeps its loading text until
     * showError or showList sets it back.
     */
    private void onRetryClick(View view) {
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadList(instId,type, "" + page);
    }

    /**
     * Page 1 makes the model report a non-load-more result, so showList clears the old items
     * before adding the new ones.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadList(instId,type, "" + page);
    }

    /**
     * Sends the current page unchanged, since the last successful showList already advanced it
     * past the page on screen.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadList(instId,type, "" + page);
    }

    /**
     * The arguments are kept in fields and also in a Bundle, so they are restored if the system
     * recreates the fragment.
     */
    public static SubStreetFragment newInstance(String volId, int status, String instId, String type){
        SubStreetFragment commonList = new SubStreetFragment();
        Bundle args = new Bundle();
        args.putString("instId", instId);
        args.putString("type", type);
        args.putInt("status", status);
        args.putString("volId", volId);
        commonList.setArguments(args);
        // Setting the fields directly makes them usable before createView reads the Bundle.
        commonList.setInstId(instId);
        commonList.setType(type);
        commonList.setStatus(status);
        commonList.setVolId(volId);
        return commonList;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The Bundle is read only while type is still null, which happens when the system
        // recreates the fragment without newInstance; values set by newInstance are kept.
        if (args != null && type == null) {
            instId = args.getString("instId");
            type = args.getString("type");
            status = args.getInt("status");
            volId = args.getString("volId");
        }
        return inflater.inflate(R.layout.practice_fragment_substreet, null);
    }

    @Override
    protected void initView() {
        presenter = new SubStreetPresenter(this);
        // The mask shows the loading state until the first showList or showError replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(manager);
        adapter = new CommonAdapter<PracticeListBean>(getContext(), R.layout.practice_item_street_list, list) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean item, int position) {
                RoundedImageView imageView = holder.getView(R.id.cover);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default);
                // Uses the application context for Glide, and the default cover is used both while
                // loading and when the logo fails to load.
                Glide.with(getContext().getApplicationContext())
                        .load(item.getLogo())
                        .apply(options)
                        .into(imageView);

                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.score, "爱心积分：" + item.getScore() + "分");
                holder.setText(R.id.act, "活动：" + item.getActTotal() + "场");
                holder.setText(R.id.vol, "志愿者：" + item.getVolTotal() + "人");
                holder.setText(R.id.adress, item.getAddress());
                holder.setText(R.id.phone, item.getTelephoneNum());
                // Both branches set visibility because rows are recycled, and a row hidden for an
                // earlier item must be shown again.
                if(type.equals("2")){
                    holder.setVisible(R.id.score, false);
                }else{
                    holder.setVisible(R.id.score, true);
                }
                // The activity line and its divider appear only when the item has an act with a
                // status.
                if(item.getAct() != null && item.getAct().getStatus() != null){
                    holder.setVisible(R.id.activity, true);
                    holder.setVisible(R.id.divider_line, true);
                    TextView activity = holder.getView(R.id.activity);
                    SpanUtils spanUtils = new SpanUtils(SubStreetFragment.this.getContext());
                    // Each known status adds a prefix in the highlighted style, so "END" gives the
                    // "已结束：" prefix followed by the activity name; an unknown status adds no
                    // prefix, only the name.
                    switch (item.getAct().getStatus()){
                        case "BEGINNING":
                            spanUtils.append("进行中：").setSpans(new TextAppearanceSpan(getActivity(),R.style.practice_activity_txt_on));
                            break;
                        case "NOT_BEGIN":
                            spanUtils.append("未开始：").setSpans(new TextAppearanceSpan(getActivity(),R.style.practice_activity_txt_on));
                            break;
                        case "RECRUIT":
                            spanUtils.append("招募中：").setSpans(new TextAppearanceSpan(getActivity(),R.style.practice_activity_txt_on));
                            break;
                        case "SERVICE":
                            spanUtils.append("服务中：").setSpans(new TextAppearanceSpan(getActivity(),R.style.practice_activity_txt_on));
                            break;
                        case "END":
                            spanUtils.append("已结束：").setSpans(new TextAppearanceSpan(getActivity(),R.style.practice_activity_txt_on));
                            break;
                    }
                    spanUtils.append(item.getAct().getName()).
                            setSpans(new TextAppearanceSpan(getContext(),R.style.practice_activity_txt_off));

                    activity.setText(spanUtils.create());

                }else{
                    holder.setVisible(R.id.activity, false);
                    holder.setVisible(R.id.divider_line, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        // The first page is requested once the adapter is attached, so results have a list to
        // fill.
        presenter.loadList(instId, type,"" + page);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(view -> onRetryClick(view));

        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("instId", instId);
                // pos indexes the same list the adapter shows, and the item id is sent as a
                // string.
                bundle.putString("streetId", "" + list.get(pos).getId());
                bundle.putString("title", list.get(pos).getName());
                bundle.putInt("status", status);
                bundle.putString("volId", volId);

                RouterManager.navigateToPathWithBundle("/practice/practice_street_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setVolId(String volId) {
        this.volId = volId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void showError(String errorMsg, boolean isLoadMore) {
        // Restores the text that onRetryClick changed.
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the items already shown and only closes the footer; a toast
        // appears just when the network is down, so an empty further page ends quietly.
        if(isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                this.showToastWithDuration("网络异常，请检查您的网络！", 4);
            }
        }else{
            // A first-page failure replaces the list with the error mask, and the image is chosen
            // by cause: no network, a "暂无" message (from code 202 or an empty page), or any other
            // error.
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if(!NetUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            }else if(errorMsg.contains("暂无")){
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(errorMsg);
            }else{
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(errorMsg);
            }
        }
    }

    @Override
    public void showList(List<PracticeListBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            // Only a first-page result switches the mask to success and drops the old items.
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            this.list.clear();
        }

        // Advanced after every success: the first page moves it from 1 to 2, and the next
        // load-more moves it from 2 to 3.
        this.page += 1;
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
