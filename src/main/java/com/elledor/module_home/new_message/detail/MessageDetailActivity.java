/*
 * Shows one category of in-app messages, chosen by the routed "type" extra, as a paged
 * pull-to-refresh list. The activity creates a MessageDetailPresenter, which owns a
 * MessageDetailModel. Requests go from the activity to the presenter to the model, and the model's
 * callback comes back through the presenter into one of the four show methods here. Paging state
 * lives in lastMessageId: "0" asks for the first page, and after each non-empty page it becomes
 * the id of the last message shown. On leaving, the system and tip lists record the current time
 * under their own key and post a MessageRefresh event.
 */
package com.elledor.module_home.new_message.detail;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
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

@Route(path = "/home/messageDetail")
public class MessageDetailActivity extends BaseActivity implements MessageDetailContract.MessageDetailView{

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh_layout_message)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.toolbar_layout)
    Toolbar toolbarLayout;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Injected from the route's "type" extra. "system" and "tips" select those categories, and any
     * other value is treated as interaction messages. setupViews and onDestroy both switch on this
     * String, so it must be non-null before either runs.
     */
    @Autowired(name = "type")
    String type;

    private MessageDetailPresenter presenter;

    private String phone; //手机号码

    /**
     * Paging cursor sent as msgId. The model compares it with exactly "0" to decide whether a
     * result is a refresh or a load-more.
     */
    private String lastMessageId = "0";
    private CommonAdapter adapter;
    /**
     * Backing list shared by the adapter and the click listener. It is only cleared and refilled,
     * never reassigned, so the adapter keeps showing this same instance.
     */
    private List<MessageDetailBean> messages = new ArrayList<>();
    /**
     * Time string read per category in setupViews and sent with every request. For interaction
     * messages it is never assigned, so lastTime + "" sends the text "null".
     */
    private String lastTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbarLayout);
    }

    /**
     * 配置沉浸式状态栏
     *
     * @param mImmersionBar
     */
    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For both known categories, DateUtils.getCurrentTimestamp() is passed under the same key that setupViews
        // reads into lastTime on the next visit. A MessageRefresh event is then posted with
        // "system" or "tip" as its argument.
        switch (type){
            case "system":
                SpfManager.getInstance(this).putString("last_system_time", DateUtils.getCurrentTimestamp());
                BusFactory.getBus().post(new Event.MessageRefresh("system"));
                break;
            case "tips":
                SpfManager.getInstance(this).putString("last_tip_time", DateUtils.getCurrentTimestamp());
                BusFactory.getBus().post(new Event.MessageRefresh("tip"));
                break;
            default:
                toolbarTitle.setText("互动消息");
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_message_detail;
    }
    @Override
    protected void initViews() {
        // The phone and the presenter are set up here because createPresenter returns null.
        // initListeners uses both the presenter and the adapter built in setupViews, so it relies
        // on this method running first.
        phone=CommonUtils.getInstance().getUserName();
        presenter = new MessageDetailPresenter(this);
        setupViews();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * 初始化view
     */
    private void setupViews() {
        // Sets the mask's starting status and empty drawable before any request. The result
        // callbacks later switch it to Success, or to Empty, Error or No_Network on the failure paths.
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.setEmptyImage(R.drawable.empty_message);
        // Picks the toolbar title and the stored time for this category. The stored time defaults
        // to "0" when nothing has been recorded yet.
        switch (type){
            case "system":
                toolbarTitle.setText("系统消息");
                lastTime = SpfManager.getInstance(this).getString("last_system_time", "0");
                break;
            case "tips":
                toolbarTitle.setText("提示消息");
                lastTime = SpfManager.getInstance(this).getString("last_tip_time", "0");
                break;
            default:
                toolbarTitle.setText("互动消息");
                break;
        }

        // 配置刷新头部和底部，开启加载更多
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableLoadMore(true);
        // 配置列表
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one MessageDetailBean per row. The title is coloured global_black_lv0 when isRead
        // == 1 and lv4 otherwise. The cover is either hidden or loaded through Glide with
        // cover_large_default in its options, depending on StringUtils.isEmpty applied to the image.
        // toDetail shows only when skip == 1.
        adapter = new CommonAdapter<MessageDetailBean>(this, R.layout.home_item_message_detail, messages) {
            @Override
            protected void convert(ViewHolder holder, MessageDetailBean messageDetailBean, int position) {
                TextView title = holder.getView(R.id.title);
                TextView content = holder.getView(R.id.content);
                TextView date = holder.getView(R.id.date);
                TextView toDetail = holder.getView(R.id.toDetail);
                RoundedImageView cover = holder.getView(R.id.cover);
                if (messageDetailBean.getIsRead()==1){
                    title.setTextColor(getResources().getColor(R.color.global_black_lv0));
                }else {
                    title.setTextColor(getResources().getColor(R.color.global_black_lv4));
                }
                title.setText(messageDetailBean.getTitle());
                date.setText(DateUtils.formatNewsTime(messageDetailBean.getCreateTime()));
                content.setText(messageDetailBean.getContent());
                if (StringUtils.isEmpty(messageDetailBean.getImage())){
                    cover.setVisibility(View.GONE);
                }else{
                    cover.setVisibility(View.VISIBLE);
                    Glide.with(MessageDetailActivity.this).load(messageDetailBean.getImage()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(cover);
                }
                if (messageDetailBean.getSkip()==1){//需要跳转
                    toDetail.setVisibility(View.VISIBLE);
                }else {
                    toDetail.setVisibility(View.GONE);
                }
            }
        };
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void initListeners() {
        // The first request goes out right after the listeners are attached. lastMessageId is
        // still "0" at that point, so the result is handled as a refresh.
        setupListeners();
        // 自动刷新
        presenter.requestMessages(phone, lastTime + "", lastMessageId, type);
    }
    /**
     * 设置监听器
     */
    private void setupListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                // position indexes the shared messages list, which is also the adapter's data, so
                // the bean matches the clicked row.
                MessageDetailBean messageDetailBean = messages.get(position);
                // Routes by contentType, passing contentId as a String under "id" ("actId" for
                // activities). Lottery and link also pass the title, and link adds the URL.
                // videoLive and imageLive open the same screen, integral and appTop do nothing,
                // and any other type opens /home/default.
                switch (messageDetailBean.getContentType()) {
                    case "activity":
                        Bundle actBundle = new Bundle();
                        actBundle.putString("actId", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/act/newdetail", actBundle);
                        break;
                    case "broke":
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/broke/detail", bundle4);
                        break;
                    case "cmsCommonNews":
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/news/normal", bundle7);
                        break;
                    case "recNews":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/news/catch", bundle1);
                        break;
                    case "cmsVideoNews":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/news/video", bundle2);
                        break;
                    case "videoLive":
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle3);
                        break;
                    case "imageLive":
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle5);
                        break;
                    case "lottery":
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("id", messageDetailBean.getContentId() + "");
                        bundle6.putString("title", messageDetailBean.getTitle());
                        RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle6);
                        break;
                    case "circle":
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("id", messageDetailBean.getContentId() + "");
                        RouterManager.navigateToPathWithBundle("/circle/detail", bundle8);
                        break;
                    case "link":
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("id", messageDetailBean.getContentId() + "");
                        bundle9.putString("title", messageDetailBean.getTitle());
                        bundle9.putString("url", messageDetailBean.getLink());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle9);
                        break;
                    case "integral":
                    case "appTop":
                        break;
                    default:
                        RouterManager.navigateToPath("/home/default");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Long clicks are not consumed.
                return false;
            }
        });

        // The mask's retry, load-more and pull-to-refresh all end in requestMessages. Only refresh
        // and retry reset the cursor to "0".
        loadMask.setOnReloadListener(v -> retryLoad(v));

        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
        refreshLayout.setOnRefreshListener(layout -> refresh(layout));
    }

    /**
     * 刷新列表
     *
     * @param refreshLayout
     */
    private void refresh(RefreshLayout refreshLayout) {
        // Resetting the cursor makes the model report loadMore=false, so showMessages clears the
        // old rows instead of appending.
        lastMessageId = "0";
        presenter.requestMessages(phone, lastTime + "", lastMessageId, type);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void loadMore(RefreshLayout refreshLayout) {
        // Keeps the cursor from the last page, so the request carries that id and a successful
        // result is appended below the current rows.
        presenter.requestMessages(phone, lastTime + "", lastMessageId, type);
    }

    /**
     * 重新加载
     *
     * @param view
     */
    private void retryLoad(View view) {
        // Same reset as refresh, so a successful retry replaces whatever was listed before.
        lastMessageId = "0";
        loadMask.setReloadButtonText("加载中...");
        presenter.requestMessages(phone, lastTime + "", lastMessageId, type);
    }

    @Override
    public void showMessages(List<MessageDetailBean> messages, boolean loadMore) {
        // The model only calls this with a non-empty list, and the cursor update below relies on
        // that.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A load-more result finishes the footer and is appended. A refresh finishes the header
        // and clears the old rows first.
        if (loadMore){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            this.messages.clear();
        }
        // The cursor becomes the id of this page's last message. For example, if that message has
        // id 21, the next load-more sends "21".
        lastMessageId = messages.get(messages.size() - 1).getId() + "";
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData(String msg, boolean loadMore) {
        // When paging runs out, the existing rows stay and only the footer is finished. On a
        // first-page request, the mask switches to status Empty and shows msg.
        if (loadMore){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setReloadButtonText("点击重试~");
            loadMask.setEmptyText(msg);
        }
    }

    @Override
    public void showRequestError(String errorMsg, boolean loadMore) {
        // A load-more failure keeps the list and reports errorMsg in a toast of duration 4. A
        // first-page failure puts errorMsg into the mask with status Error.
        if (loadMore){
            refreshLayout.finishLoadMore();
            showToastWithDuration(errorMsg,4);
        }else {
            refreshLayout.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            loadMask.setErrorText(errorMsg);
        }
    }

    @Override
    public void showLoadError(String msg, boolean loadMore) {
        // Same split as showRequestError, but with mask status No_Network. The shown model only sends codes
        // 2 to 5, so this runs only if handleResult receives 0 or 1.
        if (loadMore){
            refreshLayout.finishLoadMore();
            showToastWithDuration(msg,4);
        }else {
            refreshLayout.finishRefresh();
            loadMask.setStatus(LoadingLayout.No_Network);
            loadMask.setReloadButtonText("点击重试~");
            loadMask.setNoNetworkText(msg);
        }
    }
}
