/*
 * Shows the user's interaction messages (follows, comments, replies, likes) in a paged list with
 * pull-to-refresh and load-more. Data loads lazily: onCreateView marks the view prepared and
 * setUserVisibleHint reports visibility. lazyLoad starts one automatic refresh once both are true.
 * Refresh and load-more both call InteractionPresenter.getInteractionMessage with a last-id cursor
 * and a type flag (0 replace, 1 append). getMessageSuccess uses the same flag to replace or extend
 * mMessageList, the list the adapter renders. Each row is drawn from the message type, and tapping
 * a row routes to the user list or the linked post.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InteractionMessageFragment extends BaseFragment implements InteractionContract.InteractionView {

    @BindView(R.id.interaction_message_list)
    RecyclerView mInteractionMessageList;

    @BindView(R.id.interaction_message_refresh)
    SmartRefreshLayout mInteractionMessageRefresh;

    /**
     * The adapter is built over this exact list object, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<InteractionMessageBean> mMessageList = new ArrayList<>();

    /**
     * Set in onCreateView; lazyLoad must not start a refresh before the bound views exist.
     */
    private boolean mIsPrepared;

    /**
     * Ensures the automatic first load happens at most once per fragment instance.
     */
    private boolean mIsInited;

    /**
     * Paging cursor: 0 on refresh, otherwise the id of the last loaded message.
     */
    private int mLastId;

    private CommonAdapter<InteractionMessageBean> mInteractionListAdapter;

    private InteractionPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static InteractionMessageFragment newInstance() {
        return new InteractionMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marked before lazyLoad runs below, so a fragment that is already visible loads as soon
        // as its view is built.
        mIsPrepared = true;
        View view = inflater.inflate(R.layout.fragment_interaction_message, container, false);
        ButterKnife.bind(this, view);
        // The presenter must exist before initView, which calls it immediately.
        mPresenter = new InteractionPresenter(this);
        initView();
        lazyLoad();
        return view;
    }

    private void initView() {
        mPresenter.clearMessageTip(0);
        mInteractionMessageRefresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh is in progress.
        mInteractionMessageRefresh.setDisableContentWhenRefresh(true);
        mInteractionMessageRefresh.setRefreshHeader(new MaterialHeader(mContent));
        mInteractionMessageRefresh.setRefreshFooter(new ClassicsFooter(mContent));
        mInteractionMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor and passing type 0 makes getMessageSuccess replace the
                // whole list.
                mLastId = 0;
                mPresenter.getInteractionMessage(mLastId, 0);
            }
        });
        mInteractionMessageList.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv3)
        ));
        mInteractionMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInteractionMessageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With an empty list the cursor keeps its current value, which is 0 after a
                // refresh, so load-more then asks for the first page and appends it.
                if (mMessageList.size() != 0) {
                    mLastId = mMessageList.get(mMessageList.size() - 1).getId();
                }
                mPresenter.getInteractionMessage(mLastId, 1);
            }
        });
        mInteractionMessageList.setAdapter(mInteractionListAdapter = new CommonAdapter<InteractionMessageBean>(
                getActivity(), R.layout.item_circle_interaction, mMessageList) {
            @Override
            protected void convert(ViewHolder holder, final InteractionMessageBean interactionMessageBean, int position) {
                ImageView avatar = (ImageView) holder.getView(R.id.user_avatar);
                TextView content = (TextView) holder.getView(R.id.interaction_content);
                TextView time = (TextView) holder.getView(R.id.interaction_time);
                ImageView topicPic = (ImageView) holder.getView(R.id.topic_image);
                TextView topicContent = (TextView) holder.getView(R.id.topic_content);
                ImageView topicVideoIcon = (ImageView) holder.getView(R.id.topic_video_icon);
                // ViewHolders are recycled, so all topic views start hidden and showContent turns
                // on only the one that applies.
                topicPic.setVisibility(View.GONE);
                topicContent.setVisibility(View.GONE);
                topicVideoIcon.setVisibility(View.GONE);
                time.setText(DateUtils.mTranslateDate(interactionMessageBean.getGmtCreate()));
                Glide.with(InteractionMessageFragment.this)
                        .load(interactionMessageBean.getRelation().getLogo())
                        .apply(new RequestOptions()
                                .transform(new GlideCircleTransform(getContext()))
                                .error(R.drawable.comment_head_default))
                        .into(avatar);
                // Only the like row sets a left icon; clearing it here stops a recycled row from
                // keeping the heart.
                content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.interaction_user_name, interactionMessageBean.getRelation().getNickName());
                // Type 1 is a follow, 2 a comment, 3 a reply to the user, 4 a like; the comment,
                // reply and like rows also show the topic preview.
                switch (interactionMessageBean.getType()) {
                    case 1:
                        // focus
                        holder.setText(R.id.interaction_content, "关注了你");
                        break;
                    case 2:
                        // comment
                        SpanUtils spanUtils = new SpanUtils(getContext());
                        // 回复
                        if (!StringUtils.isEmpty(interactionMessageBean.getReply().getNickName())) {
                            spanUtils.append("回复")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                            spanUtils.append(" " + interactionMessageBean.getReply().getNickName() + " ")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_name))
                                    .setClickSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            // Tapping the name opens that user's page through the
                                            // router, keyed by the reply's username.
                                            Router.build("circle_user")
                                                    .with("dstusername", interactionMessageBean.getReply().getUsername())
                                                    .go(InteractionMessageFragment.this);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            // Keeps the clickable name styled by its
                                            // TextAppearanceSpan, without the default link
                                            // underline.
                                            ds.setUnderlineText(false);
                                        }
                                    });
                            spanUtils.append(": ")
                                    .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        }
                        spanUtils.append(interactionMessageBean.getMsg())
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        content.setText(spanUtils.create());
                        // 设置这个才能识别 链接 a 标签
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        // setMovementMethod makes the TextView focusable; this turns focus off
                        // again for the TextView.
                        content.setFocusable(false);
                        showContent(interactionMessageBean, topicPic, topicContent, topicVideoIcon);
                        break;
                    case 3:
                        // reply to me
                        SpanUtils spanUtilsAt = new SpanUtils(getContext());
                        // 回复
                        spanUtilsAt.append("回复")
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        // 我
                        spanUtilsAt.append(" 我 ")
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_name))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Although the visible text is a fixed " 我 ", the link
                                        // still targets the reply's username.
                                        Router.build("circle_user")
                                                .with("dstusername", interactionMessageBean.getReply().getUsername())
                                                .go(InteractionMessageFragment.this);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                });
                        // 内容
                        spanUtilsAt.append(": " + interactionMessageBean.getMsg())
                                .setSpans(new TextAppearanceSpan(ContextUtilts.getInstance().getmContext(), R.style.circle_comment_content));
                        content.setText(spanUtilsAt.create());
                        // 设置这个才能识别 链接 a 标签
                        content.setMovementMethod(LinkMovementMethod.getInstance());
                        content.setFocusable(false);
                        showContent(interactionMessageBean, topicPic, topicContent, topicVideoIcon);
                        break;
                    case 4:
                        // like
                        content.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.circle_praise_off), null, null, null);
                        content.setCompoundDrawablePadding(5);
                        holder.setText(R.id.interaction_content, "赞了你");
                        showContent(interactionMessageBean, topicPic, topicContent, topicVideoIcon);
                        break;
                    // Unknown types show only avatar, name and time, with the topic views still
                    // hidden.
                    default:
                        break;
                }
            }
        });
        mInteractionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Follow rows open the user list with type 1; every other row opens the post
                // detail by its link id.
                if (mMessageList.get(position).getType() == 1) {
                    bundle.putInt("type", 1);
                    RouterManager.intercepterRouter("user_list", bundle, -1, getActivity());
                } else {
                    bundle.putString("id", String.valueOf(mMessageList.get(position).getLinkId()));
                    RouterManager.intercepterRouter("circle_detail", bundle, -1, getActivity());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    /**
     * Shows the topic's picture, else its video thumbnail with the video icon, else its text.
     */
    private void showContent(InteractionMessageBean mInteractionMessage, ImageView image, TextView content, ImageView videoIcon) {
        // Only switches views on; it relies on convert having hidden all three first, because rows
        // are recycled.
        if (StringUtils.isNotEmpty(mInteractionMessage.getPic())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this)
                    .load(mInteractionMessage.getPic())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail))
                    .into(image);
        } else if (StringUtils.isNotEmpty(mInteractionMessage.getVideoThumb())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(InteractionMessageFragment.this)
                    .load(mInteractionMessage.getVideoThumb())
                    .apply(new RequestOptions().error(R.drawable.mn_icon_load_fail))
                    .into(image);
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(mInteractionMessage.getContent());
        }
    }

    /**
     * Visibility hints can arrive before or after onCreateView, so both paths go through
     * lazyLoad's checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Example: a hint of true before the view exists fails on mIsPrepared, and the lazyLoad
        // call in onCreateView then performs the load instead.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set first, so later visibility changes never reload; further loads come only
        // from pull-to-refresh or load-more.
        mIsInited = true;
        // autoRefresh shows the header and fires the onRefresh listener, which sends the type-0
        // request.
        mInteractionMessageRefresh.autoRefresh();
    }

    @Override
    public void getMessageError() {
        // Both indicators are finished because the failed request may have come from either a
        // refresh or a load-more.
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadMore();
        showToast("获取失败", 1);
    }

    @Override
    public void getMessageSuccess(List<InteractionMessageBean> messageBeanList, int type) {
        mInteractionMessageRefresh.finishRefresh();
        mInteractionMessageRefresh.finishLoadMore();
        // Type 0 means a refresh and replaces the list; any other value appends a page.
        if (type == 0) {
            mMessageList.clear();
            mMessageList.addAll(messageBeanList);
        } else {
            // An empty appended page leaves the list as it is and skips the redraw.
            if (messageBeanList.size() == 0) {
                showToast("暂无更多", 2);
                return;
            }
            mMessageList.addAll(messageBeanList);
        }
        // One full redraw covers both the replaced and the appended case.
        mInteractionListAdapter.notifyDataSetChanged();
    }
}
