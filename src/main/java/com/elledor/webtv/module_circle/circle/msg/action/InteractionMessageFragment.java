/*
 * Shows a paged, pull-to-refresh list of follow, comment, reply and like messages, and routes taps
 * to user and post screens. initData creates the presenter, builds the list in initViews (which
 * first calls flagInteract(0)) and then asks for the first page with loadType 0. Pull-down resets
 * the cursor and reloads, and pull-up sends the id of the last shown message. The presenter
 * answers through showInteractions or onLoadFailed, both of which stop the refresh animations. The
 * adapter and all callbacks work on the same messages list.
 */
package com.elledor.webtv.module_circle.circle.msg.action;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.InteractionMessageBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageFragment extends BaseFragment implements InteractionContract.InteractionView {


    @BindView(R2.id.interaction_message_list)
    RecyclerView mInteractionMessageList;
    @BindView(R2.id.interaction_message_refresh)
    SmartRefreshLayout mInteractionMessageRefresh;
    /**
     * Handed to the adapter by reference, so it is only changed with clear and addAll; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<InteractionMessageBean> messages = new ArrayList<>();

    /**
     * Paging cursor: 0 for a refresh, otherwise the id of the last message shown when load-more
     * fired.
     */
    private int lastMsgId;
    private CommonAdapter<InteractionMessageBean> adapter;
    private InteractionPresenter presenter;

    private void initViews() {
        // Runs once per initData with message id 0, before the first page is requested.
        presenter.flagInteract(0);

        // Turns on the pull-up footer so onLoadMore can fire; the next line blocks touches on the
        // list while a refresh runs.
        mInteractionMessageRefresh.setEnableLoadMore(true);//是否启用下拉刷新功能
        mInteractionMessageRefresh.setDisableContentWhenRefresh(true);//是否启用上拉加载功能
        mInteractionMessageRefresh.setRefreshHeader(new MaterialHeader(mContext));
        mInteractionMessageRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        mInteractionMessageRefresh.setOnRefreshListener(this::onRefresh);
        mInteractionMessageList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL
                , 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        mInteractionMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInteractionMessageRefresh.setOnLoadMoreListener(this::onLoadMore);
        // convert fills each row by message type: 1 gets plain follow text, 2 a comment with an
        // optional reply prefix, 3 a reply aimed at the current user, and 4 like text with a
        // praise icon.
        adapter = new CommonAdapter<InteractionMessageBean>(getActivity(), R.layout.circle_item_circle_interaction, messages) {
            @Override
            protected void convert(ViewHolder holder, InteractionMessageBean bean, int position) {
                ImageView userAvatar = holder.getView(R.id.user_avatar);
                TextView interactionContent = holder.getView(R.id.interaction_content);
                TextView interactionTime = holder.getView(R.id.interaction_time);
                ImageView topicImage = holder.getView(R.id.topic_image);
                TextView topicContent = holder.getView(R.id.topic_content);
                ImageView topicVideoIcon = holder.getView(R.id.topic_video_icon);

                // Rows are recycled, so all three preview views are hidden first and only
                // bindTopicPreview turns one back on; type 1 rows therefore show no preview.
                topicImage.setVisibility(View.GONE);
                topicContent.setVisibility(View.GONE);
                topicVideoIcon.setVisibility(View.GONE);

                //设置时间
                interactionTime.setText(DateUtils.formatNewsTime(bean.getGmtCreate()));

                //设置头像
                Glide.with(InteractionMessageFragment.this).load(bean.getRelation().getLogo())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))
                                .error(R.drawable.comment_head_default)).into(userAvatar);
                // Clears any icon a recycled type 4 row may have left, since only that branch sets
                // one.
                interactionContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.interaction_user_name, bean.getRelation().getNickName());
                switch (bean.getType()) {
                    case 1:
                        holder.setText(R.id.interaction_content, "关注了你");
                        break;
                    case 2:
                        //构造评论
                        SpanUtils spanUtils = new SpanUtils(InteractionMessageFragment.this.getContext());
                        // With a reply nickname the text is "回复", the nickname as a tappable span,
                        // a colon, then the message; without one it is the message alone. Example:
                        // nickname N and msg hi give "回复 N : hi".
                        if (!StringUtils.isEmpty(bean.getReply().getNickName())) {
                            spanUtils.append("回复")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_content));
                            //设置回复信息，并设置可点击
                            spanUtils.append(" " + bean.getReply().getNickName() + " ")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_name))
                                    .setClickSpan(new ClickableSpan() {
                                        // Keeps the clickable name in its text appearance without
                                        // an underline.
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            //点击跳转到被回复用户的主页
                                            AutoTrackerAgent.onViewClickAgent(widget);
                                            Bundle b = new Bundle();
                                            // Opens the replied-to user's profile by username, not
                                            // by nickname.
                                            b.putString("dstusername", bean.getReply().getUsername());
                                            RouterManager.navigateToPathWithBundle("/circle/user", b);
                                        }
                                    });
                            spanUtils.append(": ")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_content));
                        }
                        spanUtils.append(bean.getMsg())
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_content));
                        interactionContent.setText(spanUtils.create());
                        // Without LinkMovementMethod the ClickableSpan gets no taps;
                        // setMovementMethod also makes the view focusable, which the next line
                        // turns back off.
                        interactionContent.setMovementMethod(LinkMovementMethod.getInstance());
                        interactionContent.setFocusable(false);
                        bindTopicPreview(bean, topicImage, topicContent, topicVideoIcon);
                        break;
                    case 3:
                        SpanUtils spanUtils2 = new SpanUtils(InteractionMessageFragment.this.getContext());

                        spanUtils2.append("回复")
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_content));
                        // Built like the reply case, but the name part is the fixed text " 我 " and
                        // the message follows right after ": "; tapping it still opens the user
                        // page from bean.getReply().
                        spanUtils2.append(" 我 ")
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_name))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        AutoTrackerAgent.onViewClickAgent(widget);
                                        Bundle b = new Bundle();
                                        b.putString("dstusername", bean.getReply().getUsername());
                                        RouterManager.navigateToPathWithBundle("/circle/user", b);
                                    }
                                });
                        spanUtils2.append(": " + bean.getMsg())
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getContext(), R.style.circle_comment_content));
                        interactionContent.setText(spanUtils2.create());
                        interactionContent.setMovementMethod(LinkMovementMethod.getInstance());
                        interactionContent.setFocusable(false);
                        bindTopicPreview(bean, topicImage, topicContent, topicVideoIcon);
                        break;
                    case 4:
                        // Like rows get the praise_off drawable to the left of the text, with 5 px
                        // of padding.
                        Drawable drawable = ContextCompat.getDrawable(InteractionMessageFragment.this.getActivity(),
                                R.drawable.circle_praise_off);
                        interactionContent.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                null,
                                null,
                                null);
                        interactionContent.setCompoundDrawablePadding(5);
                        holder.setText(R.id.interaction_content, "赞了你");
                        bindTopicPreview(bean, topicImage, topicContent, topicVideoIcon);
                        break;
                }
            }
        };
        // Every item tap first passes a login check; logged-out users are sent to login, and
        // onError does nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle b = new Bundle();
                // Follow messages open the user list with type 1; all other types open the post
                // detail screen, with the message's linkId passed as a string id.
                if (messages.get(position).getType() == 1) {
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                // The bundle is created before the asynchronous check and filled
                                // only inside the callback, just before navigation.
                                b.putInt("type", 1);
                                RouterManager.navigateToPathWithBundle("/circle/userList", b);
                            } else
                                RouterManager.navigateToLoginDelayed(getActivity(), 0);
                        }
                    });
                } else {
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                b.putString("id", String.valueOf(messages.get(position).getLinkId()));
                                RouterManager.navigateToPathWithBundle("/circle/detail", b);
                            } else
                                RouterManager.navigateToLoginDelayed(getActivity(), 0);
                        }
                    });

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        mInteractionMessageList.setAdapter(adapter);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Reset so that a later load-more on an empty list starts again from 0; loadType 0 makes
        // showInteractions replace the list.
        lastMsgId = 0;
        presenter.loadInteractions(0, 0);//刷新评论
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // On an empty list the cursor keeps its previous value, which is 0 after a refresh or at
        // start. Example: shown ids ending 42, 37 send lastMsgId 37 with loadType 1.
        if (messages.size() != 0) {
            lastMsgId = messages.get(messages.size() - 1).getId();
        }
        presenter.loadInteractions(lastMsgId, 1);//加载更多评论
    }

    /**
     * 停止正在刷新或正在加载更多的动画
     */
    private void stopRefreshing() {
        // Both are finished because either gesture may be in progress.
        mInteractionMessageRefresh.finishRefresh();//完成刷新
        mInteractionMessageRefresh.finishLoadMore();
    }

    public static InteractionMessageFragment newInstance() {
        return new InteractionMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.circle_fragment_interaction_message, container, false);
    }

    /**
     * 点赞消息、评论消息共用“动态预览”数据加载
     *
     * @param bean 一条消息
     */
    private void bindTopicPreview(InteractionMessageBean bean, ImageView topicImage, TextView topicContent, ImageView topicVideoIcon) {
        // Preview order: the picture, else the video thumbnail plus the play icon, else the post's
        // text; exactly one of the image or the text is made visible.
        if (StringUtils.isNotEmpty(bean.getPic())) {
            topicImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getPic())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(topicImage);
        } else if (StringUtils.isNotEmpty(bean.getVideoThumb())) {
            topicImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getVideoThumb())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail)).into(topicImage);
            topicVideoIcon.setVisibility(View.VISIBLE);
        } else {
            topicContent.setVisibility(View.VISIBLE);
            topicContent.setText(bean.getContent());
        }
    }

    /**
     * presenter方法执行成功的回调方法，刷新UI
     *
     * @param newMessages 最新的评论数据
     */
    @Override
    public void showInteractions(List<InteractionMessageBean> newMessages, int loadType) {
        // Both animations end first, so the spinner also stops on the early return below.
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadMore();
        // loadType 0 replaces the whole list, even with an empty result; any other value appends
        // to it.
        if (loadType == 0) {//加载最新评论
            //刷新评论
            messages.clear();
            messages.addAll(newMessages);
        } else {//加载更多评论
            // An empty further page shows a no-more toast and returns without redrawing, since the
            // list is unchanged.
            if (newMessages.size() == 0) {
                showToastWithDuration("暂无更多", 2);
                return;
            }
            messages.addAll(newMessages);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * presenter方法执行失败的回调方法，提示失败信息
     */
    @Override
    public void onLoadFailed() {
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadMore();
        showToastWithDuration("获取失败", 1);
    }

    @Override
    protected void initData() {
        // The presenter must exist before initViews, which calls flagInteract and installs
        // listeners that use it.
        presenter = new InteractionPresenter(this);
        initViews();
        // lastMsgId is still 0 here, and loadType 0 fills the list from scratch.
        presenter.loadInteractions(lastMsgId, 0);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {
        // Ends any refresh or load-more animation the first time the fragment becomes visible.
        stopRefreshing();
    }

    public void onViewDestroyed() {

    }
}
