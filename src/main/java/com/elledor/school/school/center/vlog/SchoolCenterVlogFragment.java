/*
 * Lists the logged-in user's short videos in a two-column grid, with a horizontal strip of themes
 * as the grid's header, pull-to-refresh and load-more. initView builds both adapters and, if a
 * username exists, asks the presenter for themes. showThemes selects the first theme and requests
 * the first page of videos, and showVlogs replaces or appends them while advancing the lastVlogId
 * cursor. Theme taps, load-more, refresh and the mask's reload button all rerun this chain using
 * the shared themeId and lastVlogId, while showError routes failures to the footer or the loading
 * mask. initData attaches listeners to adapters created in initView, so initView must run first.
 */
package com.elledor.school.school.center.vlog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc   : 中心记者视频
 */
public class SchoolCenterVlogFragment extends BaseFragment implements SchoolCenterVlogContract.SchoolCenterVlogView {
    @BindView(R2.id.vlog_recycler)
    RecyclerView   vlogRecycler;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Empty or null means no user is logged in; initView and the reload button check this before
     * loading, and a logout event sets it to null.
     */
    private String username;
    /**
     * Filled in place by showThemes and given to themeAdapter at construction; each item's
     * selected flag decides its highlight.
     */
    private List<SchoolThemeBean> themes = new ArrayList<>();
    /**
     * All pages loaded so far for the current theme: a refresh clears it and a load-more appends
     * to it.
     */
    private List<SchoolVlogBean> vlogs = new ArrayList<>();
    private CommonAdapter<SchoolThemeBean> themeAdapter;
    private CommonAdapter<SchoolVlogBean> vlogAdapter;
    private SchoolCenterVlogPresenter presenter;
    /**
     * The current user's avatar, drawn on every card together with nickName.
     */
    private String headPic;
    private String nickName;
    /**
     * Theme sent with each video request; 0 when no theme is selected.
     */
    private int themeId = 0;
    /**
     * Paging cursor holding the id of the last video of the latest page, with 0 asking for the
     * first page. For a page with ids 31, 30 and 29 it becomes 29, which the next load-more sends.
     */
    private int lastVlogId = 0;
    /**
     * The adapter actually attached to vlogRecycler. It puts the theme strip in front of the
     * videos, and grid change notifications go through it.
     */
    private HeaderAndFooterWrapper<SchoolVlogBean> headerWrapper;

    public static SchoolCenterVlogFragment newInstance() {
        return new SchoolCenterVlogFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_school_center_vlog, null);
    }

    @Override
    protected void initView() {
        // The mask shows loading until the first result or error arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        // Paired with the unregister in onDestroy; the subscription delivers login changes to
        // getMessage.
        BusFactory.getBus().register(this);
        presenter = new SchoolCenterVlogPresenter(this);
        username = CommonUtils.getInstance().getUserName();
        headPic = CommonUtils.getInstance().getHeadicon();
        nickName = CommonUtils.getInstance().getNickName();
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_school_center_vlog_header,null);
        RecyclerView themeRecycler = headView.findViewById(R.id.theme_recycler);
        themeRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        themeAdapter = new CommonAdapter<SchoolThemeBean>(getContext(), R.layout.item_school_center_vlog_theme, themes) {
            @Override
            protected void convert(ViewHolder holder, SchoolThemeBean themeBean, int position) {
                // A selected theme gets white text on the highlighted background. Every other
                // theme resets both, because holders are reused.
                holder.setText(R.id.title,"#" + themeBean.getName()+"#");
                if (themeBean.isSelected()){
                    holder.setTextColorRes(R.id.title,R.color.white);
                    holder.setBackgroundRes(R.id.title,R.drawable.school_reporter_home_act_sign);
                }else {
                    holder.setTextColorRes(R.id.title,R.color.global_black_lv1);
                    holder.setBackgroundRes(R.id.title,R.color.white);
                }
            }
        };
        themeRecycler.setAdapter(themeAdapter);
        vlogRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        vlogAdapter = new CommonAdapter<SchoolVlogBean>(getContext(), R.layout.item_school_vlog_home, vlogs) {
            @Override
            protected void convert(ViewHolder holder, SchoolVlogBean vlogBean, int position) {
                holder.setText(R.id.nickName,nickName);
                // When there is no tag, the tag text is cleared so a recycled holder shows none.
                if (vlogBean.getTag() != null){
                    holder.setText(R.id.tagName,"#" + vlogBean.getTag().getName()+"#");
                }else {
                    holder.setText(R.id.tagName,"");
                }
                holder.setText(R.id.description,vlogBean.getInfo());
                RoundedImageView cover = holder.getView(R.id.cover);
                RoundedImageView headCover = holder.getView(R.id.head_cover);
                // The card image is loaded from the video URL itself, with the large default cover
                // used as placeholder and on failure.
                Glide.with(SchoolCenterVlogFragment.this)
                        .load(vlogBean.getVideoUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                        .into(cover);

                Glide.with(SchoolCenterVlogFragment.this)
                        .load(headPic)
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                        .into(headCover);


            }
        };
        headerWrapper = new HeaderAndFooterWrapper<SchoolVlogBean>(vlogAdapter);
        headerWrapper.addHeaderView(headView);
        vlogRecycler.setAdapter(headerWrapper);
        // Without a username no request is made and the mask asks the user to log in; the mask's
        // reload button repeats this check.
        if (StringUtils.isNotEmpty(username)){
            presenter.loadThemes(username);
        }else {
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText("请先登录");
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        themeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Taps toggle a single selection, and position indexes themes directly because
                // this adapter is not wrapped. With themes 5 and 8 and theme 5 selected, tapping
                // position 1 clears 5, selects 8 and sets themeId to 8. Tapping it again clears it
                // and sets themeId to 0. lastVlogId is reset either way, so the request starts at
                // the first page.
                for (int i=0;i<themes.size();i++){
                    if (i == position){
                        if (themes.get(i).isSelected()){
                            themes.get(i).setSelected(false);
                            themeId = 0;
                            lastVlogId = 0;
                        }else {
                            themes.get(i).setSelected(true);
                            themeId = themes.get(i).getId();
                            lastVlogId = 0;
                        }
                    }else{
                        themes.get(i).setSelected(false);
                    }
                }
                themeAdapter.notifyDataSetChanged();
                // Sent even when the tap cleared the selection, in which case it asks for videos
                // with no theme.
                presenter.loadVlogs(username,themeId,lastVlogId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        vlogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                int targetItem;
                // Maps the click position back to an index in vlogs. When the recycler's count
                // differs from vlogs.size(), the header is taken to occupy position 0 and one is
                // subtracted, clamped at 0. With four videos the count is five, so position 3
                // opens index 2.
                if (vlogRecycler.getAdapter().getItemCount() != vlogs.size()) {
                    if (position >= 1) {
                        targetItem = position - 1;
                    } else {
                        targetItem = 0;
                    }
                }else {
                    targetItem = position;
                }
                Bundle bundle = new Bundle();
                // The whole loaded list is passed along with the chosen index and type 1.
                bundle.putSerializable("bean", (Serializable) vlogs);
                ARouter.getInstance().build("/school/vlog_play")
                        .withInt("position",targetItem)
                        .withInt("type",1)
                        .withBundle("list",bundle)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads themes, and showThemes then reselects the first theme and
                // fetches page one, so the current theme choice is not kept.
                presenter.loadThemes(username);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from lastVlogId within the current theme.
                presenter.loadVlogs(username,themeId,lastVlogId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (StringUtils.isEmpty(username)){
                    loadMask.setStatus(LoadingLayout.Error);
                    loadMask.setErrorText("请先登录");
                }else {
                    // The button text shows loading until showVlogs or showError sets it back.
                    loadMask.setReloadButtonText("加载中...");
                    presenter.loadThemes(username);
                }
            }
        });
    }

    @Override
    public void reloadVlogs(String message) {
        // Falls back to page one with no theme. themeId and lastVlogId are reset first so a
        // following load-more continues from that list.
        showToastWithDuration(message,4);
        themeId = 0;
        lastVlogId = 0;
        presenter.loadVlogs(username,0,0);
    }

    @Override
    public void showVlogs(List<SchoolVlogBean> list, boolean isLoadMoreAction) {
        // The Success status shows the content and hides the mask.
        loadMask.setStatus(LoadingLayout.Success);
        // Restores the button text that the reload handler changed.
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMoreAction){
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            // Only a first-page result clears the old items, so a refresh replaces the list and a
            // load-more appends to it.
            vlogs.clear();
        }
        // Expects a non-empty list, since the cursor is read from its last item.
        lastVlogId = list.get(list.size() - 1).getId();
        vlogs.addAll(list);
        // The wrapper is the recycler's adapter, so it is the one notified.
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void showThemes(List<SchoolThemeBean> list) {
        themes.clear();
        // The first theme becomes selected and supplies themeId, and all others are deselected.
        // For an empty list, themes stays empty and themeId keeps its previous value.
        for (int i=0;i<list.size();i++){
            SchoolThemeBean themeBean = list.get(i);
            if (i == 0){
                themeId = themeBean.getId();
                themeBean.setSelected(true);
            }else{
                themeBean.setSelected(false);
            }
            themes.add(themeBean);
        }
        themeAdapter.notifyDataSetChanged();
        // lastVlogId is reset here, so a refresh after paging starts from the first page.
        lastVlogId = 0;
        presenter.loadVlogs(username,themeId,lastVlogId);
    }

    @Override
    public void showError(String message, boolean isLoadMoreAction) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only closes the footer and keeps the shown videos, while a failed
        // first page replaces the content with the error mask.
        if (isLoadMoreAction) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // Picks the mask picture. Offline it uses the network one; if the message contains the
            // same marker text as the model's no-content message, the empty-content one; otherwise
            // the generic error one.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (message.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(message);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(message);
                }
            }
        }
    }

    /**
     * Runs on the main thread, so it may update views directly. On login the user fields are
     * refreshed and the theme chain restarts. On logout username is cleared, so later reloads show
     * the login prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.getLoggedIn()) {
                username = CommonUtils.getInstance().getUserName();
                headPic = CommonUtils.getInstance().getHeadicon();
                nickName = CommonUtils.getInstance().getNickName();
                presenter.loadThemes(username);
            }else {
                username = null;
                loadMask.setStatus(LoadingLayout.Error);
                loadMask.setErrorText("请先登录");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView so the bus stops calling into this destroyed fragment.
        BusFactory.getBus().unregister(this);
    }
}
