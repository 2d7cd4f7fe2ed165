/*
 * Binds one video post of a social feed into a list row, for items whose type is 3, as one
 * delegate of a multi-type adapter. convert fills the author header, report, share, comment and
 * like controls, a video cover sized from the post's dimensions, a nested reply list and the
 * tag-and-text body, wiring each tap to a router path or an event-bus post. Like and unlike update
 * the bean and label first, then hand the request to an ItemViewPresenter built around this
 * instance. The contract callbacks here (onLiked, onCancelLiked, onPostDeleted, showToast) are how
 * that presenter can report back. The flags readOnly and tagLinksDisabled, set by the
 * constructors, silence the praise refresh events and the tag links.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ItemVideoView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {

    /**
     * Context for Glide loads, toasts, dialogs, span styles, the share board and the delayed login
     * redirect, so it must outlive the rows bound with it.
     */
    Activity activity;
    /**
     * Shared placeholder and error image for video covers, built once in every constructor and
     * reused on each bind; avatars build their own circular options per bind instead.
     */
    private RequestOptions imageOptions;
    /**
     * When true, onLiked and onCancelLiked post no praise refresh event; liking still updates the
     * row and calls the presenter.
     */
    private boolean readOnly;
    /**
     * When true, tapping a #tag# in the body does nothing; the tags are still drawn and styled.
     */
    private boolean tagLinksDisabled;

    /**
     * Built around this instance, so like, cancelLike and deletePost can report through the
     * contract methods below.
     */
    ItemViewPresenter presenter;

    public ItemVideoView(Activity activity) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.imageOptions = new RequestOptions().error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);
    }

    //增加点赞数据
    final void showLikedCount(TextView tv,LikeButton likeButton,int loveCount){
        tv.setText(StringUtils.formatCount("" + loveCount));
        likeButton.setLiked(true);
    }

    //取消点赞数据
    final void showUnlikedCount(TextView tv,LikeButton likeButton,int loveCount){
        if(loveCount > 0){
            tv.setText(StringUtils.formatCount(""+loveCount));
        }else{
            tv.setText("点赞");
        }
        likeButton.setLiked(false);
    }

    @Override
    public void showToast(String s) {
        Toasty.normal(activity,s).show();
    }

    @Override
    public void onCancelLiked(CircleHomeBean circleHomeBean) {
        // The event carries 0 for a removed like; readOnly hosts skip it so other screens are not
        // refreshed from them.
        if(!readOnly){
            BusFactory.getBus().post(new Event.praiseRefreshEvent(circleHomeBean.getId(), 0));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.circle_item_circle_video;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only type 3 posts are claimed here; the adapter asks the other delegates about the rest.
        return item.getType() == 3;
    }

    @Override
    public void onLiked(CircleHomeBean circleHomeBean) {
        if(!readOnly){
            // Same event as onCancelLiked but with 1 for an added like.
            BusFactory.getBus().post(new Event.praiseRefreshEvent(circleHomeBean.getId(), 1));
        }
    }

    @Override
    public void onPostDeleted(List<CircleHomeBean.PostList> data, CommonAdapter adapter) {
        // Only redraws; it never edits data, so the reply list must already have the deleted reply
        // removed when this runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final CircleHomeBean circleHomeBean, final int position) {

        //设置头像
        final ImageView imageView = (ImageView) holder.getView(R.id.head_icon);
        // A new RequestOptions is built per bind with a circular transform and a default head
        // image for error and loading.
        Glide.with(activity).load(circleHomeBean.getUser().getLogo()).apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).optionalTransform(new GlideCircleTransform(activity))).into(imageView);
        // Tapping the avatar opens the author's user page, keyed by username under "dstusername".
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("dstusername",circleHomeBean.getUser().getUsername());
                RouterManager.navigateToPathWithBundle("/circle/user",bundle);
            }
        });

        //设置昵称
        TextView tvNickName = (TextView) holder.getView(R.id.nickname);
        tvNickName.setText(circleHomeBean.getUser().getNickName());

        //设置发表时间
        TextView tvPublishTime = (TextView) holder.getView(R.id.publish_date);
        tvPublishTime.setText(DateUtils.formatNewsTime(circleHomeBean.getTopicDate()));

        //设置投诉显示
        TextView reportInfo = (TextView) holder.getView(R.id.complain);
        String username = CommonUtils.getInstance().getUserName();
        // The report link is hidden on the signed-in user's own posts; this compares the author's
        // username with the stored one, so a null author username would throw here.
        if(circleHomeBean.getUser().getUsername().equals(username)){
            reportInfo.setVisibility(View.GONE);
        }else{
            reportInfo.setVisibility(View.VISIBLE);
        }

        reportInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a login; the check is asynchronous and its error path does
                // nothing.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        //如果已登录跳转到投诉页
                        if (isLogin) {
                            Bundle bundle = new Bundle();
                            // Type "1" marks a report on the whole post; reply reports below send
                            // "2" with the reply id.
                            bundle.putString("type", "1");
                            bundle.putString("id", ""+circleHomeBean.getId());
                            RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                            //否则跳转到登录页，并且提示未登录并跳转至登录页
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            // Zero delay here, whereas the like handlers wait 300 after their
                            // toast.
                            RouterManager.navigateToLoginDelayed(activity, 0);
                        }
                    }

                    @Override
                    public void onError(String str) {

                    }
                });

            }
        });

        //设置位置
        TextView tvLocation = (TextView) holder.getView(R.id.location);
        // Location shows only when non-empty, and is otherwise GONE so a recycled row does not
        // keep an old place.
        if(StringUtils.isNotEmpty(circleHomeBean.getPosition())){
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(circleHomeBean.getPosition());
        }else{
            tvLocation.setVisibility(View.GONE);
        }

        //分享
        TextView shareBtn = (TextView) holder.getView(R.id.share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local posts (isLocal) get no share board and, below, no comment action, so the
                // taps are ignored.
                if(!circleHomeBean.isLocal){
                    // The share title is the author's nickname inside fixed text, with the video
                    // thumbnail as image and the content as description.
                    MShareBoard shareBoard = new MShareBoard(activity,""+circleHomeBean.getId(),"来自"+circleHomeBean.getUser().getNickName()+"的朋友圈",circleHomeBean.getVideoThumb(),circleHomeBean.getContent(), CommonUtils.getInstance().getBannerId(),15);
                    shareBoard.showPopupWindow();
                }
            }
        });

        //评论按钮
        TextView commentBtn = (TextView) holder.getView(R.id.comment);
        // Zero comments shows the label instead of a number.
        if (circleHomeBean.getPostCount() > 0) {
            commentBtn.setText("" + circleHomeBean.getPostCount());
        }else{
            commentBtn.setText("评论");
        }
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!circleHomeBean.isLocal){
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            //如果已登录则发起评论
                            if (isLogin) {
                                // -1 stands where a reply index goes, which marks a comment on the
                                // post itself instead of a reply to one entry.
                                BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, -1));
                                //否则跳转到登录页，并且提示未登录并跳转至登录页
                            } else {
                                Toasty.normal(activity, "尚未登录或登录失效！").show();
                                RouterManager.navigateToLoginDelayed(activity, 0);
                            }
                        }
                        @Override
                        public void onError(String str) {

                        }
                    });
                }
            }
        });

        //点赞按钮
        LikeButton likeButton = (LikeButton) holder.getView(R.id.like_btn);
        TextView likeInfo = (TextView) holder.getView(R.id.like_num);
        // Same rule as showUnlikedCount: below one shows the label.
        if(circleHomeBean.getLoveCount() <1){
            likeInfo.setText("点赞");
        }else{
            likeInfo.setText(StringUtils.formatCount(""+circleHomeBean.getLoveCount()));
        }
        //设置是否已请过赞
        if (circleHomeBean.isLove()) {
            likeButton.setLiked(Boolean.TRUE);
        } else {
            likeButton.setLiked(Boolean.FALSE);
        }
        // The bean and the count label ride on the button's tags, reassigned each bind, so the
        // listener reads the current post and label from the button it is given.
        likeButton.setTag(circleHomeBean);
        likeButton.setTag(R.id.like_num, likeInfo);
        // LikeButton has already flipped its own state when liked or unLiked fires, so the failure
        // paths below set it back by hand.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        //如果已登录
                        if (isLogin) {
                            TextView tvName = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean circleHomeBean = (CircleHomeBean) likeButton.getTag();
                            // The count is raised before the request is sent, so a 5-like post
                            // shows 6 at once; presenter.like is then responsible for the server
                            // side.
                            circleHomeBean.setLoveCount(circleHomeBean.getLoveCount() + 1);
                            showLikedCount(tvName,likeButton,circleHomeBean.getLoveCount());
                            presenter.like(circleHomeBean.getId() + "", circleHomeBean);
                            //否则跳转到登录页，并且提示未登录并跳转至登录页
                        } else {
                            // Not logged in: the button goes back to unliked and the count is left
                            // unchanged before the redirect.
                            likeButton.setLiked(Boolean.FALSE);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }
                    @Override
                    public void onError(String str) {
                        // A failed login check also reverts the button; the count was not changed
                        // yet, so nothing else needs undoing.
                        likeButton.setLiked(Boolean.FALSE);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        //如果已登录
                        if (isLogin) {
                            TextView tvName = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean circleHomeBean = (CircleHomeBean) likeButton.getTag();
                            // Mirror of the like path: 6 becomes 5 before cancelLike is sent, and
                            // 1 becomes 0, which shows the label.
                            circleHomeBean.setLoveCount(circleHomeBean.getLoveCount() - 1);
                            showUnlikedCount(tvName,likeButton,circleHomeBean.getLoveCount());
                            presenter.cancelLike(circleHomeBean.getId() + "", circleHomeBean);
                            //否则跳转到登录页，并且提示未登录并跳转至登录页
                        } else {
                            // Not logged in: the button returns to liked, undoing the toggle
                            // LikeButton made on its own.
                            likeButton.setLiked(Boolean.TRUE);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }
                    @Override
                    public void onError(String str) {
                        likeButton.setLiked(Boolean.TRUE);
                    }
                });
            }
        });

        //设置封面
        ImageView videoCover = (ImageView) holder.getView(R.id.video_cover);
        ViewGroup.LayoutParams layoutParams = videoCover.getLayoutParams();

        // Both dimensions must be present; parseInt is then applied to them, so a non-numeric
        // value throws.
        if (StringUtils.isNotEmpty(circleHomeBean.getVideoHeight()) && StringUtils.isNotEmpty(circleHomeBean.getVideoWidth())) {
            int maxVideoSize = 600;
            // Landscape: width is the video width capped at 600 pixels and height is 9/16 of it,
            // so 1920x1080 gives 600x337 and 400x300 gives 400x225.
            if (Integer.parseInt(circleHomeBean.getVideoWidth()) > Integer.parseInt(circleHomeBean.getVideoHeight())) {
                maxVideoSize = Integer.parseInt(circleHomeBean.getVideoWidth()) <= maxVideoSize ? Integer.parseInt(circleHomeBean.getVideoWidth()) : maxVideoSize;
                layoutParams.width = maxVideoSize;
                layoutParams.height = maxVideoSize * 9 / 16;
            } else {
                maxVideoSize = Integer.parseInt(circleHomeBean.getVideoHeight()) <= maxVideoSize ? Integer.parseInt(circleHomeBean.getVideoHeight()) : maxVideoSize;
                layoutParams.height = maxVideoSize;
                layoutParams.width = maxVideoSize * 9 / 16;
            }
        } else {
            // Without dimensions the cover uses the portrait box, 337 wide by 600 tall.
            layoutParams.height = 600;
            layoutParams.width = 600 * 9 / 16;
        }
        // The layout params are set again after changes, so the new size takes effect on a
        // recycled view.
        videoCover.setLayoutParams(layoutParams);
        Glide.with(activity).load(circleHomeBean.getVideoThumb()).apply(imageOptions).into(videoCover);

        //设置视频封面的点击事件
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.video_layout);
        // Tapping the cover opens the player route with the video URL and the cover image passed
        // as bundle strings.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("IntentKey_VideoUrl", circleHomeBean.getVideo());
                bundle.putString("IntentKey_VideoCover", circleHomeBean.getVideoThumb());
                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
            }
        });

        //设置回复内容
        final List<CircleHomeBean.PostList> replies = new ArrayList();
        MyListView listView = (MyListView) holder.getView(R.id.my_listview);
        final CommonAdapter<CircleHomeBean.PostList> myListAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.circle_item_circle_reply_txt, replies) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final CircleHomeBean.PostList postList, final int index) {
                TextView textView = viewHolder.getView(R.id.reply);
                String name = postList.getUser().getNickName();
                String comment = ": " + postList.getContent();
                SpanUtils builder = new SpanUtils(activity);

                // Type 1 renders "name: content"; any other type renders "name 回复 replyName:
                // content", which needs a non-null getReply().
                if (postList.getType() == 1) {
                    builder
                            .append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("dstusername",postList.getUser().getUsername());
                                            RouterManager.navigateToPathWithBundle("/circle/user",bundle);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            // Each clickable span turns off the underline
                                            // ClickableSpan draws by default, so names and text
                                            // look like plain styled text.
                                            ds.setUnderlineText(false);
                                        }
                                    }
                            )
                            .append(comment)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            String username = CommonUtils.getInstance().getUserName();
                                            if (!postList.getUser().getUsername().equals(username)) {
                                                // The index is looked up in the bean's post list,
                                                // which holds the same entries as replies, so the
                                                // event points at the matching reply; -1 would mean
                                                // not found.
                                                BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, circleHomeBean.getPostList().indexOf(postList)));
                                            }
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    }
                            );

                } else {
                    String replyName = postList.getReply().getNickName();
                    builder
                            .append(name)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("dstusername",postList.getUser().getUsername());
                                            RouterManager.navigateToPathWithBundle("/circle/user",bundle);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    }
                            )
                            .append("回复")
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .append(replyName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            // The second name span opens the page of the user
                                            // being replied to, not the reply's author.
                                            bundle.putString("dstusername",postList.getReply().getUsername());
                                            RouterManager.navigateToPathWithBundle("/circle/user",bundle);
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    }
                            )
                            .append(comment)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            String username = CommonUtils.getInstance().getUserName();
                                            if (!postList.getUser().getUsername().equals(username)) {
                                                BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, circleHomeBean.getPostList().indexOf(postList)));
                                            }
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }

                                    }
                            );
                }
                textView.setText(builder.create());
                // setMovementMethod makes a TextView focusable, which would swallow the row's item
                // clicks inside the ListView; turning focus off afterwards keeps onItemClick
                // working.
                textView.setMovementMethod(LinkMovementClickMethod.getInstance());
                textView.setFocusable(false);
            }
        };
        listView.setAdapter(myListAdapter);
        // A row tap on someone else's reply starts a reply to it; on one's own reply it comments
        // on the post only when the signed-in user is also the post's author, and otherwise does
        // nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                String username = CommonUtils.getInstance().getUserName();
                //如果点击的不是自己的回复，则进行回复
                if (!replies.get(index).getUser().getUsername().equals(username)) {
                    BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, circleHomeBean.getPostList().indexOf(replies.get(index))));
                } else if (replies.get(index).getUser().getUsername().equals(circleHomeBean.getUser().getUsername())) {
                    BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, -1));
                }
            }
        });
        // A long press offers delete for one's own reply and report for anyone else's, each behind
        // a login check; returning true consumes the press so no item click follows.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int index, long l) {
                String username = CommonUtils.getInstance().getUserName();
                if (replies.get(index).getUser().getUsername().equals(username)) {
                    new OtherDialog.Builder(activity).setContentView(R.layout.circle_layout_dialog_delete).setGravity(Gravity.BOTTOM).setClickListener(R.id.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    //如果已登录则删除回复
                                    if (isLogin) {
                                        // index is captured when the dialog opens; deletePost gets
                                        // the same replies list and adapter, and onPostDeleted
                                        // only redraws them.
                                        String postId = "" + replies.get(index).getId();
                                        presenter.deletePost(postId, replies, myListAdapter);
                                        //否则跳转到登录页，并且提示未登录并跳转至登录页
                                    } else {
                                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                        RouterManager.navigateToLoginDelayed(activity, 0);
                                    }
                                }

                                @Override
                                public void onError(String str) {

                                }
                            });
                        }
                    }).show();
                } else {
                    new OtherDialog.Builder(activity).setContentView(R.layout.circle_layout_dialog_other).setGravity(Gravity.BOTTOM).setClickListener(R.id.complain, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    //如果已登录跳转到投诉页
                                    if (isLogin) {
                                        Bundle bundle = new Bundle();
                                        // Type "2" marks a report on a reply, with the reply id
                                        // rather than the post id.
                                        bundle.putString("type", "2");
                                        bundle.putString("id", "" + replies.get(index).getId());
                                        RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                                        //否则跳转到登录页，并且提示未登录并跳转至登录页
                                    } else {
                                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                        RouterManager.navigateToLoginDelayed(activity, 0);
                                    }
                                }

                                @Override
                                public void onError(String str) {

                                }
                            });
                        }
                    }).show();
                }
                return true;
            }
        });

        //添加评论
        if (circleHomeBean.getPostList() != null) {
            replies.clear();
            replies.addAll(circleHomeBean.getPostList());
            myListAdapter.notifyDataSetChanged();
        }

        ExpandableTextView contentTextView = (ExpandableTextView) holder.getView(R.id.content);
        String content = circleHomeBean.getContent();
        SpanUtils builder = new SpanUtils(activity);

        // Any priority other than 1 prepends the top badge image and two spaces before the tags.
        if (circleHomeBean.getPriority() != 1) {
            builder
                    .appendImage(R.drawable.circle_top, 2)
                    .appendSpace(2);
        }

        // Each tag becomes "#name#" with its own click span; tagPosition copies i into a final
        // local so each span opens the topic of its own tag.
        for (int i = 0; i < circleHomeBean.getTagList().size(); i ++) {
            final int tagPosition = i;
            builder.append("#" + circleHomeBean.getTagList().get(i).getName() + "#")
                    .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // Checked at tap time, so the flag fixed by the constructor
                                    // decides whether topic links work.
                                    if (!tagLinksDisabled) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id","" + circleHomeBean.getTagList().get(tagPosition).getId());
                                        RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                                    }
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }
                    );
        }

        // The body text is one clickable span that opens the post's detail page.
        builder.append(content)
                .setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",""+circleHomeBean.getId());
                                RouterManager.navigateToPathWithBundle("/circle/detail",bundle);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }
                );
        SpannableStringBuilder ssb = builder.create();
        // The row is hidden only when the whole built text is empty; it is shown and set again on
        // each bind because rows are reused.
        if (StringUtils.isNotEmpty(ssb.toString())) {
            contentTextView.setVisibility(View.VISIBLE);
            // The adapter position goes in with the text.
            contentTextView.setText(ssb, position);
            contentTextView.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            contentTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Same setup as the one-argument constructor but sets readOnly; tagLinksDisabled stays false.
     */
    public ItemVideoView(Activity activity, boolean readOnly) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.imageOptions = new RequestOptions().error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);
        this.readOnly = readOnly;
    }

    /**
     * Sets both flags; the only constructor that can turn off tag links.
     */
    public ItemVideoView(final Activity activity, boolean readOnly, boolean tagLinksDisabled) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.imageOptions = new RequestOptions().error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default);
        this.readOnly = readOnly;
        this.tagLinksDisabled = tagLinksDisabled;
    }
}
