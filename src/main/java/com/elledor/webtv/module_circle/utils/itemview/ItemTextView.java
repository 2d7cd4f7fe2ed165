/*
 * Binds one type-1 circle feed entry, a text post, inside a multi-type recycler adapter. convert
 * fills the avatar, name, date, location, report, share, comment and like controls, the nested
 * reply list and the spannable post body from one CircleHomeBean. Taps do one of three things:
 * open a RouterManager path with a Bundle, post an Event.CommentEvent on the bus, or call
 * ItemViewPresenter for like, unlike and delete requests. The presenter reports back through the
 * ItemViewContract.ItemView methods at the end of the class. Most write actions first pass through
 * CommonUtils.checkUserLogin.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.MyListView;
import com.elledor.webtv.commonlib.utils.view.NoScrollLinkMovementMethod;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.utils.LinkMovementClickMethod;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 文本item
 */
public class ItemTextView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {
    //上下文
    Activity activity;
    //是否不发送点赞刷新事件
    private boolean praiseDisabled;
    //话题链接是否禁止
    private boolean tagLinksDisabled;
    //presenter
    ItemViewPresenter presenter;

    /**
     * Both flags stay false here, so praise refresh events are posted and topic tags navigate when
     * tapped.
     */
    public ItemTextView(Activity activity) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
    }

    /**
     * praiseDisabled only stops onLiked and onCancelLiked from posting praise refresh events; the
     * like request and the local count change still happen.
     */
    public ItemTextView(Activity activity, boolean praiseDisabled) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.praiseDisabled = praiseDisabled;
    }

    /**
     * tagLinksDisabled keeps tag taps tracked but stops them from opening the topic page.
     */
    public ItemTextView(Activity activity, boolean praiseDisabled, boolean tagLinksDisabled) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.praiseDisabled = praiseDisabled;
        this.tagLinksDisabled = tagLinksDisabled;
    }

    /**
     * 设置item布局
     */
    @Override
    public int getItemViewLayoutId() {
        // The adapter inflates this layout for every item that isForViewType claims.
        return R.layout.circle_item_circle_txt;
    }


    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only getType() equal to 1 is claimed; items with any other type value are left to other
        // delegates on the same adapter.
        return item.getType() == 1;
    }


    /**
     * Holders are recycled, so every data-dependent visibility, text and like state is set in both
     * branches on each bind. Listeners are also recreated each time and capture this bind's item
     * and position.
     */
    @Override
    public void convert(ViewHolder holder, CircleHomeBean item, final int position) {
        //头像
        ImageView headIcon = holder.getView(R.id.head_icon);
        // The same default drawable serves as placeholder and error image, so an empty or failing
        // logo still shows the default avatar; GlideCircleTransform is applied as an optional
        // transform.
        Glide.with(activity)
                .load(item.getUser().getLogo())
                .apply(new RequestOptions()
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .optionalTransform(new GlideCircleTransform(activity)))
                .into(headIcon);

        //头像点击跳转到用户详情
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler reports the view to AutoTrackerAgent before doing its own
                // work.
                AutoTrackerAgent.onViewClickAgent(v);
                Bundle bundle = new Bundle();
                // The user page is keyed by username under "dstusername", not by the nickname
                // shown in the row.
                bundle.putString("dstusername", item.getUser().getUsername());
                RouterManager.navigateToPathWithBundle("/circle/user", bundle);
            }
        });
        //用户昵称
        TextView nickName = holder.getView(R.id.nickname);
        nickName.setText(item.getUser().getNickName());
        //发布时间
        TextView publishDate = holder.getView(R.id.publish_date);
        // DateUtils.formatNewsTime turns the raw topic date into the display string.
        publishDate.setText(DateUtils.formatNewsTime(item.getTopicDate()));
        //举报,本人不能举报自己，
        TextView complain = holder.getView(R.id.complain);
        String username = CommonUtils.getInstance().getUserName();
        // The report entry is hidden on the viewer's own posts. equals is called on the poster's
        // username, which must therefore be non-null; a null current username makes the test
        // false, so the entry stays visible.
        if (item.getUser().getUsername().equals(username)) {
            complain.setVisibility(View.GONE);
        } else {
            complain.setVisibility(View.VISIBLE);
        }
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                //判断是否已登录
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onLoginResult(boolean isSuccess) {
                        if (isSuccess) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "1");
                            bundle.putString("id", item.getId() + "");
                            RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            // Delay 0 opens login at once; the like paths use 300.
                            RouterManager.navigateToLoginDelayed(activity, 0);
                        }
                    }
                });

            }
        });

        //地理位置
        TextView location = holder.getView(R.id.location);
        // Location is shown only when the position string is non-empty.
        if (StringUtils.isNotEmpty(item.getPosition())) {
            location.setVisibility(View.VISIBLE);
            location.setText(item.getPosition());
        } else {
            location.setVisibility(View.GONE);
        }
        //分享
        TextView share = holder.getView(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Items flagged isLocal ignore share taps. The title is built from the poster's
                // nickname, and the final argument 15 is passed through unchanged.
                if (!item.isLocal) {
                    new MShareBoard(activity,
                            item.getId() + "",
                            "来自" + item.getUser().getNickName() + "的朋友圈",
                            null,
                            item.getContent(),
                            CommonUtils.getInstance().getBannerId()
                            , 15).showPopupWindow();
                }
            }
        });
        //评论
        TextView comment = holder.getView(R.id.comment);
        // A positive count replaces the label; zero or a negative count shows the "评论" label.
        if (item.getPostCount() > 0) {
            comment.setText(item.getPostCount() + "");
        } else {
            comment.setText("评论");
        }
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Local items ignore comment taps. After login, an index of -1 is posted where
                // reply taps pass the reply's index in getPostList, so the receiver can tell a
                // comment on the post from a reply to a comment.
                if (!item.isLocal) {
                    //判断是否已登录
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            if (isSuccess) {
                                BusFactory.getBus().post(new Event.CommentEvent(item, position, -1));
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.navigateToLoginDelayed(activity, 0);
                            }
                        }
                    });
                }
            }
        });

        //点赞
        final LikeButton likeButton = (LikeButton) holder.getView(R.id.like_btn);
        final TextView likeNum = holder.getView(R.id.like_num);
        // With fewer than one like the label is shown. Otherwise the count is formatted through
        // StringUtils.formatCount, as the like and unlike paths do.
        if (item.getLoveCount() < 1) {
            likeNum.setText("点赞");
        } else {
            likeNum.setText(StringUtils.formatCount(item.getLoveCount() + ""));
        }

        // Like state is set on every bind, because a recycled button would otherwise keep the
        // previous item's state.
        if (item.isLove()) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }
        // The callbacks read the bean and the count label back from these tags at callback time.
        // The R.id.like_num key keeps the label apart from the default tag, which holds the bean.
        likeButton.setTag(item);
        likeButton.setTag(R.id.like_num, likeNum);
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                //判断是否登录
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String msg) {
                        likeButton.setLiked(false);
                    }

                    @Override
                    public void onLoginResult(boolean isSuccess) {
                        if (isSuccess) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tempItem = (CircleHomeBean) likeButton.getTag();
                            tempItem.setLoveCount(tempItem.getLoveCount() + 1);
                            showLikedCount(likeNum, likeButton, tempItem.getLoveCount());
                            presenter.like("" + tempItem.getId(), tempItem);
                        } else {
                            likeButton.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);

                        }
                    }
                });

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                //判断是否登录
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String msg) {
                        likeButton.setLiked(true);
                    }

                    @Override
                    public void onLoginResult(boolean isSuccess) {
                        if (isSuccess) {
                            TextView likeNum = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tempItem = (CircleHomeBean) likeButton.getTag();
                            tempItem.setLoveCount(tempItem.getLoveCount() - 1);
                            showUnliked(likeNum, likeButton, tempItem.getLoveCount());
                            presenter.cancelLike("" + tempItem.getId(), tempItem);
                        } else {
                            likeButton.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }
                });

            }
        });

        //评论内容
        final List<CircleHomeBean.PostList> replyList = new ArrayList<>();
        MyListView listview = holder.getView(R.id.my_listview);
        final CommonAdapter<CircleHomeBean.PostList> replyAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.circle_item_circle_reply_txt, replyList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final CircleHomeBean.PostList reply, final int index) {
                TextView content = (TextView) holder.getView(R.id.reply);
                String nickName = reply.getUser().getNickName();
                String content_str = ": " + reply.getContent();

                SpanUtils spanUtils = new SpanUtils(activity);
                // Every type other than 1 takes the else branch, which needs reply.getReply() to
                // be non-null.
                if (reply.getType() == 1) { //1回复话题
                    spanUtils.append(nickName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", reply.getUser().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }
                            })
                            .append(content_str)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    String username = CommonUtils.getInstance().getUserName();
                                    // Tapping your own reply text posts nothing. The target index
                                    // comes from indexOf on item.getPostList(), which matches by
                                    // equals and gives -1 when nothing matches.
                                    if (!reply.getUser().getUsername().equals(username)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(item, position, item.getPostList().indexOf(reply)));
                                    }
                                }
                            });

                } else { //2回复评论
                    String replyName = reply.getReply().getNickName();
                    spanUtils.append(nickName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", reply.getUser().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }
                            })
                            .append("回复")
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append(replyName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", reply.getReply().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }
                            })
                            .append(content_str)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    AutoTrackerAgent.onViewClickAgent(widget);
                                    String username = CommonUtils.getInstance().getUserName();
                                    if (!reply.getUser().getUsername().equals(username)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(item, position, item.getPostList().indexOf(reply)));
                                    }
                                }
                            });
                }
                // setMovementMethod makes the TextView focusable, and that would keep the row from
                // getting ListView item clicks. setFocusable(false) afterwards lets the spans and
                // the row click both work.
                content.setText(spanUtils.create());
                content.setMovementMethod(LinkMovementClickMethod.getInstance());
                content.setFocusable(false);
            }
        };
        listview.setAdapter(replyAdapter);
        // A tap on a row posted by someone else targets that reply. A tap on your own reply posts
        // index -1 only when you are also the post's author. For example, with viewer U and author
        // P: a reply by X targets X's reply, a reply by U where U is P posts -1, and a reply by U
        // where U is not P does nothing.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String username = CommonUtils.getInstance().getUserName();
                if (!replyList.get(index).getUser().getUsername().equals(username)) {
                    BusFactory.getBus().post(new Event.CommentEvent(item, position, item.getPostList().indexOf(replyList.get(index))));
                } else {
                    if (replyList.get(index).getUser().getUsername().equals(item.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(item, position, -1));
                    }
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String username = CommonUtils.getInstance().getUserName();
                // A long press on your own reply opens a bottom dialog with a delete action; on
                // anyone else's reply it opens a report action.
                if (replyList.get(position).getUser().getUsername().equals(username)) { //长按删除本人评论
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.circle_layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    //判断是否登录
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isSuccess) {
                                            if (isSuccess) {
                                                // The reply id is sent as a string. onPostDeleted
                                                // below only calls notifyDataSetChanged on the
                                                // adapter it is handed.
                                                presenter.deletePost("" + replyList.get(position).getId(), replyList, replyAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(activity, 0);
                                            }
                                        }
                                    });

                                }
                            })
                            .show();
                } else {//对别人的评论进行举报
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.circle_layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    //判断是否登录
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isSuccess) {
                                            if (isSuccess) {
                                                Bundle bundle = new Bundle();
                                                // Type "2" marks a reply report, against "1" for a
                                                // whole post.
                                                bundle.putString("type", "2");
                                                bundle.putString("id", replyList.get(position).getId() + "");
                                                RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(activity, 0);
                                            }
                                        }
                                    });

                                }
                            })
                            .show();
                }


                // Returning true consumes the long press, so an item click does not also fire when
                // the finger lifts.
                return true;
            }
        });


        // When getPostList() is null, replyList stays empty and no reply rows are shown.
        if (item.getPostList() != null) {
            replyList.clear();
            replyList.addAll(item.getPostList());
            replyAdapter.notifyDataSetChanged();
        }

        //内容
        ExpandableTextView expandableTextView = holder.getView(R.id.content);

        String content_str = item.getContent();

        // The body is built in this order: an optional top icon, then each tag as "#name#", then
        // the content. For example, tags A and B with content "x" give "#A##B#x".
        SpanUtils spanUtils = new SpanUtils(activity);

        //置顶
        if (item.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2)
                    .appendSpace(2);
        }

        // getTagList() must be non-null; an empty list adds no tags. index copies i so that each
        // click span keeps its own tag.
        for (int i = 0; i < item.getTagList().size(); i++) {
            final int index = i;
            spanUtils.append("#" + item.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            AutoTrackerAgent.onViewClickAgent(widget);
                            if (!tagLinksDisabled) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item.getTagList().get(index).getId() + "");
                                RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                            }
                        }

                    });
        }
        // Tapping the content text opens the detail page for this item's id.
        spanUtils.append(content_str)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        AutoTrackerAgent.onViewClickAgent(widget);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                    }

                });
        SpannableStringBuilder contentBuilder = spanUtils.create();
        // The emptiness test covers the whole built text, including the icon and tags, not just
        // getContent(). The adapter position is passed along with the text.
        if (StringUtils.isNotEmpty(contentBuilder.toString())) {
            expandableTextView.setVisibility(View.VISIBLE);
            expandableTextView.setText(contentBuilder, position);
            // The touch listener is set on the inner TextView of ExpandableTextView, because that
            // view is the one that holds the spans.
            expandableTextView.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            expandableTextView.setVisibility(View.GONE);
        }

    }

    //support点赞成功
    void showLikedCount(TextView likeNum, LikeButton likeButton, int count) {
        // Called only after the local count has gone up; it formats the new count and forces the
        // liked state.
        likeNum.setText(StringUtils.formatCount(count + ""));
        likeButton.setLiked(true);
    }

    //support取消点赞
    void showUnliked(TextView likeNum, LikeButton likeButton, int count) {
        // A count of zero or less brings back the "点赞" label instead of a number; the button is
        // always set to unliked.
        if (count > 0) {
            likeNum.setText(StringUtils.formatCount(count + ""));
        } else {
            likeNum.setText("点赞");
        }
        likeButton.setLiked(false);
    }


    @Override
    public void showToast(String msg) {
        // The presenter shows its messages through this method.
        Toasty.normal(activity, msg).show();
    }

    @Override
    public void onLiked(CircleHomeBean item) {
        // A like posts praiseRefreshEvent with 1 for this item's id, and onCancelLiked posts 0;
        // neither is posted when praiseDisabled is set.
        if (!praiseDisabled) {
            BusFactory.getBus().post(new Event.praiseRefreshEvent(item.getId(), 1));
        }
    }

    @Override
    public void onCancelLiked(CircleHomeBean item) {
        if (!praiseDisabled) {
            BusFactory.getBus().post(new Event.praiseRefreshEvent(item.getId(), 0));
        }
    }

    @Override
    public void onPostDeleted(List<CircleHomeBean.PostList> data, CommonAdapter adapter) {
        // The data argument is unused; only the adapter is refreshed, so any change to the list
        // must already be made by the caller.
        adapter.notifyDataSetChanged();
    }


}
