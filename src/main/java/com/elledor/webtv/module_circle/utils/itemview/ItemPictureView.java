/*
 * Fills one feed row for picture posts (beans whose type is 2) and wires every tap on it: avatar,
 * nickname, time, report link, location, share, comment, like, a nine-cell picture grid, the reply
 * list and the tagged post text. As a delegate of a multi-type adapter, isForViewType picks the
 * bean, getItemViewLayoutId gives the layout and convert binds a recycled ViewHolder each time the
 * row is shown. Taps either open pages through RouterManager paths or post a CommentEvent on the
 * bus for the host screen to handle. Likes and reply deletion go to an ItemViewPresenter built
 * with this object as its view, which answers through onLiked, onCancelLiked, onPostDeleted and
 * showToast. Reporting, commenting, liking and deleting first pass through
 * CommonUtils.checkUserLogin and send the user to login when it reports no session.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import android.app.Activity;
import android.content.Context;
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
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.MyListView;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineAdapter;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.NoScrollLinkMovementMethod;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.utils.LinkMovementClickMethod;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ItemPictureView implements ItemViewDelegate<CircleHomeBean>, ItemViewContract.ItemView {
    /**
     * Host activity, used as the Glide context, the toast and dialog host, and the context for
     * login navigation.
     */
    Activity activity;
    /**
     * Presenter created with this object as its view, so results of like, cancelLike and
     * deletePost come back through the ItemView callbacks at the end of the class.
     */
    ItemViewPresenter presenter;
    /**
     * When true, onLiked and onCancelLiked post nothing; when false, which is the case for the
     * one-argument constructor, they post a sticky praiseRefreshEvent.
     */
    private boolean praiseEnabled;
    /**
     * When true, tapping a #tag# in the post text still records the click but does not open the
     * topic page.
     */
    private boolean topicLinkDisabled;

    /**
     * Leaves both flags false, so praise events are posted and tag links stay active.
     */
    public ItemPictureView(Activity activity) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
    }

    public ItemPictureView(Activity activity, boolean praiseEnabled) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.praiseEnabled = praiseEnabled;
    }

    public ItemPictureView(Activity activity, boolean praiseEnabled, boolean topicLinkDisabled) {
        this.activity = activity;
        presenter = new ItemViewPresenter(this);
        this.praiseEnabled = praiseEnabled;
        this.topicLinkDisabled = topicLinkDisabled;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.circle_item_circle_picture;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Only type 2 beans are bound here; other types fall to the other delegates registered in
        // the same adapter.
        return item.getType() == 2;
    }

    /**
     * A single picture keeps its real size so the grid can size it, while several pictures are
     * passed as 0 by 0. For example one 800x600 picture gives Image(thumb, 800, 600), and three
     * pictures give three Images of 0 by 0. An empty list takes the else branch and yields no
     * cells.
     */
    private List<Image> buildImages(List<CircleHomeBean.PicList> picLists) {
        List<Image> images = new ArrayList<>();
        if (picLists.size() == 1) {
            images.add(new Image(picLists.get(0).getThumb(),
                    picLists.get(0).getWidth(),
                    picLists.get(0).getHeight()));
        } else {
            for (int i = 0; i < picLists.size(); i++) {
                images.add(new Image(picLists.get(i).getThumb(), 0, 0));
            }
        }
        return images;
    }

    final void setLikedCount(TextView likeNum, LikeButton likeButton, int count) {
        // Shows the formatted count and forces the button into the liked state so text and icon
        // agree.
        likeNum.setText(StringUtils.formatCount("" + count));
        likeButton.setLiked(Boolean.TRUE);
    }

    final void setUnlikedCount(TextView likeNum, LikeButton likeButton, int count) {
        // Any count of 0 or below shows the fixed label instead of a number; for example unliking
        // a post with one like drops the count to 0 and shows the label.
        if (count > 0) {
            likeNum.setText(StringUtils.formatCount("" + count));
        } else {
            likeNum.setText("点赞");
        }
        likeButton.setLiked(Boolean.FALSE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化View的相关数据等
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void convert(ViewHolder viewHolder, CircleHomeBean circleHomeBean, int position) {
        // Binding runs top to bottom for each recycled row, so every view below gets its text,
        // visibility and listener set on each call, replacing whatever the previous bean left
        // there.
        ImageView main_pic = viewHolder.getView(R.id.head_icon);
        //头像
        Glide.with(activity).load(circleHomeBean.getUser().getLogo())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default).optionalTransform(new GlideCircleTransform(activity)))
                .into(main_pic);
        // Opens the author's user page, passing the author's username under the dstusername key.
        main_pic.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            Bundle bundle = new Bundle();
            bundle.putString("dstusername", circleHomeBean.getUser().getUsername());
            RouterManager.navigateToPathWithBundle("/circle/user", bundle);
        });

        // 用户昵称
        String name = circleHomeBean.getUser().getNickName();
        TextView nickname = viewHolder.getView(R.id.nickname);
        nickname.setText(name);

        // 发布时间
        TextView publish_date = viewHolder.getView(R.id.publish_date);
        publish_date.setText(DateUtils.formatNewsTime(circleHomeBean.getTopicDate()));

        // 举报、 发布地点
        TextView complain_txt = viewHolder.getView(R.id.complain);
        String username = CommonUtils.getInstance().getUserName();
        // Hides the report link on the current user's own posts; the author's username is the
        // receiver of equals, so it must be non-null.
        if (circleHomeBean.getUser().getUsername().equals(username)) {
            complain_txt.setVisibility(View.GONE);
        } else {
            complain_txt.setVisibility(View.VISIBLE);
        }
        // A post report passes type "1" with the post id, while the reply report in the long-press
        // dialog below passes type "2" with the reply id.
        complain_txt.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        bundle.putString("id", circleHomeBean.getId() + "");
                        RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                    } else {
                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                        // Login is opened with no delay here, while the like paths wait 300 before
                        // opening it.
                        RouterManager.navigateToLoginDelayed(activity, 0);
                    }
                }

                @Override
                public void onError(String psValue) {
                }
            });
        });
        TextView location_txt = viewHolder.getView(R.id.location);
        // Location is shown only when the bean has a non-empty position string.
        if (StringUtils.isNotEmpty(circleHomeBean.getPosition())) {
            location_txt.setVisibility(View.VISIBLE);
            location_txt.setText(circleHomeBean.getPosition());
        } else {
            location_txt.setVisibility(View.GONE);
        }

        // 分享
        TextView share_btn = viewHolder.getView(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Beans flagged isLocal open no share board.
                if (!circleHomeBean.isLocal) {
                    String thumb;
                    try {
                        // An empty or null picture list leaves the share without a thumbnail.
                        thumb = circleHomeBean.getPicList().get(0).getThumb();
                    } catch (Exception e) {
                        thumb = "";
                    }
                    // The title is built from the author's nickname, the thumb is the first
                    // picture's thumb or "", and the text is the post content.
                    MShareBoard shareBoard = new MShareBoard(activity, circleHomeBean.getId() + "", "来自" + circleHomeBean.getUser().getNickName() + "的朋友圈", thumb, circleHomeBean.getContent(), CommonUtils.getInstance().getBannerId(), 15);
                    shareBoard.showPopupWindow();
                }
            }
        });

        // 评论
        TextView comment_btn = viewHolder.getView(R.id.comment);
        // Above zero the raw comment count is shown; unlike the like count it is not passed
        // through formatCount. Zero or below shows the fixed label.
        if (circleHomeBean.getPostCount() > 0) {
            comment_btn.setText("" + circleHomeBean.getPostCount());
        } else {
            comment_btn.setText("评论");
        }
        comment_btn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            if (!circleHomeBean.isLocal) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            // Index -1 in the CommentEvent marks a comment on the post itself,
                            // while taps on a reply below pass that reply's index in the bean's
                            // post list.
                            BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, -1));
                        } else {
                            Toasty.normal(activity, "尚未登录或登录失效！").show();
                            RouterManager.navigateToLoginDelayed(activity, 0);
                        }
                    }

                    @Override
                    public void onError(String psValue) {
                    }
                });
            }
        });

        // 点赞
        LikeButton like_btn = viewHolder.getView(R.id.like_btn);
        TextView like_num = viewHolder.getView(R.id.like_num);
        // Counts below 1 show the fixed label, so the number appears only from 1 upwards.
        if (circleHomeBean.getLoveCount() < 1) {
            like_num.setText("点赞");
        } else {
            like_num.setText(StringUtils.formatCount("" + circleHomeBean.getLoveCount()));
        }
        // 是否点赞过
        if (circleHomeBean.isLove()) {
            like_btn.setLiked(true);
        } else {
            like_btn.setLiked(false);
        }
        // The bean and its count view are stored on the button so the like callbacks read back
        // whatever bean was bound last to this recycled row, not the one captured when the
        // listener was first set.
        like_btn.setTag(circleHomeBean);
        like_btn.setTag(R.id.like_num, like_num);
        like_btn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The button has already switched to liked when this runs, so the not-logged-in
                // and error paths turn it back to unliked to keep the icon matching the bean.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            TextView temLike_num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tem_circleHomeBean = (CircleHomeBean) likeButton.getTag();
                            // The count is raised on the bean before the server call, so the new
                            // number shows at once; for example 9 likes become 10 as soon as login
                            // is confirmed.
                            tem_circleHomeBean.setLoveCount(tem_circleHomeBean.getLoveCount() + 1);
                            setLikedCount(temLike_num, like_btn, tem_circleHomeBean.getLoveCount());
                            presenter.like(tem_circleHomeBean.getId() + "", tem_circleHomeBean);
                        } else {
                            like_btn.setLiked(false);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            // Waits 300 before opening login, so the toast is seen first.
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String psValue) {
                        // A failed login check also undoes the visual toggle.
                        like_btn.setLiked(false);
                    }
                });
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Mirror of liked: the button has already switched to unliked, so failing paths
                // set it back to liked.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            TextView temLike_num = (TextView) likeButton.getTag(R.id.like_num);
                            CircleHomeBean tem_circleHomeBean = (CircleHomeBean) likeButton.getTag();
                            // The count is lowered on the bean before cancelLike runs; for example
                            // 1 like becomes 0 and setUnlikedCount then shows the label.
                            tem_circleHomeBean.setLoveCount(tem_circleHomeBean.getLoveCount() - 1);
                            setUnlikedCount(temLike_num, like_btn, tem_circleHomeBean.getLoveCount());
                            presenter.cancelLike(tem_circleHomeBean.getId() + "", tem_circleHomeBean);
                        } else {
                            like_btn.setLiked(true);
                            Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                            RouterManager.navigateToLoginDelayed(activity, 300);
                        }
                    }

                    @Override
                    public void onError(String psValue) {
                        like_btn.setLiked(true);
                    }
                });
            }
        });

        // 图片显示(多个)
        NineLayout nineLayout = viewHolder.getView(R.id.nine_layout);
        // Sets the gap between grid cells before the adapter is attached.
        nineLayout.setGap(10);
        // The grid is fed thumbnails built by buildImages; full-size URLs are used only by the
        // image browser on tap.
        List<Image> images = buildImages(circleHomeBean.getPicList());
        Adapter adapter = new Adapter(activity, images);
        nineLayout.setAdapter(adapter);
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int position) {
                // The URL list is rebuilt on every tap from each picture's getImage, and the
                // tapped cell's position is the browser's start index; for example tapping the
                // third of four cells opens the browser on index 2 of four URLs.
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < circleHomeBean.getPicList().size(); i++) {
                    urls.add(circleHomeBean.getPicList().get(i).getImage());
                }
                MNImageBrowser.showImageBrowser(activity, view, position, urls);
            }
        });

        // 回复列表
        MyListView myListView = viewHolder.getView(R.id.my_listview);
        // Backing list for the reply adapter, filled from the bean further down and handed with
        // the adapter to presenter.deletePost so the presenter can change the same list the rows
        // are drawn from.
        List<CircleHomeBean.PostList> replys = new ArrayList<>();
        CommonAdapter<CircleHomeBean.PostList> replyAdapter = new CommonAdapter<CircleHomeBean.PostList>(activity, R.layout.circle_item_circle_reply_txt, replys) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, CircleHomeBean.PostList postList, int itemPosition) {
                TextView reply = viewHolder.getView(R.id.reply);
                String name = postList.getUser().getNickName();
                String text = ": " + postList.getContent();
                SpanUtils spanUtils = new SpanUtils(activity);
                // Type 1 replies have no replied-to user, so only the author's name and the
                // content are appended.
                if (postList.getType() == 1) {
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", postList.getUser().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Clears the underline a ClickableSpan draws by default, so
                                    // names look like plain styled text.
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(text)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    String tem_username = CommonUtils.getInstance().getUserName();
                                    // Tapping the reply text opens a reply to that comment, except
                                    // on the user's own comment. The event carries the comment's
                                    // index in the bean's post list.
                                    if (!postList.getUser().getUsername().equals(tem_username)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, circleHomeBean.getPostList().indexOf(postList)));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                } else {
                    // Other types carry the user being answered, whose name becomes a second
                    // clickable span opening that user's page.
                    String replyName = postList.getReply().getNickName();
                    spanUtils.append(name).setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", postList.getUser().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }).append("回复").setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content)).append(replyName)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_name))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dstusername", postList.getReply().getUsername());
                                    RouterManager.navigateToPathWithBundle("/circle/user", bundle);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            })
                            .append(text)
                            .setSpans(new TextAppearanceSpan(activity, R.style.circle_comment_content))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    String tem_username = CommonUtils.getInstance().getUserName();
                                    // Same rule as for type 1: only someone else's reply can be
                                    // answered, with the event carrying the reply's index in the
                                    // bean's post list.
                                    if (!postList.getUser().getUsername().equals(tem_username)) {
                                        BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, circleHomeBean.getPostList().indexOf(postList)));
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            });
                }
                // LinkMovementClickMethod lets the click spans receive touches inside the row.
                reply.setText(spanUtils.create());
                reply.setMovementMethod(LinkMovementClickMethod.getInstance());
                // Setting a movement method makes the TextView focusable, and a focusable child
                // stops the ListView from delivering row clicks, so focus is switched back off to
                // keep onItemClick and onItemLongClick working.
                reply.setFocusable(false);
            }
        };
        myListView.setAdapter(replyAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int myPosition, long l) {
                String tem_username = CommonUtils.getInstance().getUserName();
                // indexOf relies on the reply object's equals, and gives -1 when the reply is not
                // in the bean's list.
                CircleHomeBean.PostList tappedReply = replys.get(myPosition);
                int beanIndex = circleHomeBean.getPostList().indexOf(tappedReply);
                // Tapping someone else's reply answers that reply; tapping one's own reply answers
                // the post only when the user is also the post author, posting -1; one's own reply
                // on someone else's post does nothing.
                if (!tappedReply.getUser().getUsername().equals(tem_username)) {
                    BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, beanIndex));
                } else {
                    if (tappedReply.getUser().getUsername().equals(circleHomeBean.getUser().getUsername())) {
                        BusFactory.getBus().post(new Event.CommentEvent(circleHomeBean, position, -1));
                    }
                }
            }
        });
        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int myPosition, long l) {
                String tem_username = CommonUtils.getInstance().getUserName();
                if (replys.get(myPosition).getUser().getUsername().equals(tem_username)) {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.circle_layout_dialog_delete)
                            .setGravity(Gravity.BOTTOM)
                            .setClickListener(R.id.delete, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {
                                                String id = replys.get(myPosition).getId() + "";
                                                // The presenter receives the reply id with the
                                                // backing list and adapter, and onPostDeleted then
                                                // redraws the rows.
                                                presenter.deletePost(id, replys, replyAdapter);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void onError(String psValue) {
                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    new OtherDialog.Builder(activity)
                            .setContentView(R.layout.circle_layout_dialog_other)
                            .setGravity(Gravity.BOTTOM)
                            .setClickListener(R.id.complain, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AutoTrackerAgent.onViewClickAgent(view);
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("type", "2");
                                                // Reply reports pass type "2" with the reply's id,
                                                // where post reports above pass "1".
                                                bundle.putString("id", replys.get(myPosition).getId() + "");
                                                RouterManager.navigateToPathWithBundle("/circle/complain", bundle);
                                            } else {
                                                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                                                RouterManager.navigateToLoginDelayed(activity, 0);
                                            }
                                        }

                                        @Override
                                        public void onError(String psValue) {
                                        }
                                    });
                                }
                            })
                            .show();
                }
                // Returning true consumes the long-press, so no row click fires after the dialog
                // opens.
                return true;
            }
        });
        // With a null post list, replys stays empty and the list draws no rows; otherwise it is
        // refilled and the adapter is told to redraw.
        if (circleHomeBean.getPostList() != null) {
            replys.clear();
            replys.addAll(circleHomeBean.getPostList());
            replyAdapter.notifyDataSetChanged();
        }

        ExpandableTextView txt_content = viewHolder.getView(R.id.content);
        String content = circleHomeBean.getContent();
        // The post text is built as one spannable: an optional top icon, then each tag, then the
        // content.
        SpanUtils spanUtils = new SpanUtils(activity);
        //置顶
        if (circleHomeBean.getPriority() != 1) {
            spanUtils.appendImage(R.drawable.circle_top, 2).appendSpace(2);
        }
        // Each tag becomes "#name#" with its own click span; for example tags A and B give
        // "#A##B#" ahead of the content.
        for (int i = 0; i < circleHomeBean.getTagList().size(); i++) {
            String tag_name = "#" + circleHomeBean.getTagList().get(i).getName() + "#";
            // The anonymous span can only capture an effectively final copy of the loop index, so
            // i is copied here.
            int finalI = i;
            spanUtils.append(tag_name).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_tag))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            if (!topicLinkDisabled) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", circleHomeBean.getTagList().get(finalI).getId() + "");
                                RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    });
        }
        // Tapping the body text opens the post's detail page with the post id.
        spanUtils.append(content).setSpans(new TextAppearanceSpan(activity, R.style.circle_content_txt))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", circleHomeBean.getId() + "");
                        RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        SpannableStringBuilder ssb = spanUtils.create();
        // The text view is hidden when the built text is empty, so a post with no icon, no tags
        // and no content takes no space.
        if (StringUtils.isNotEmpty(ssb.toString())) {
            txt_content.setVisibility(View.VISIBLE);
            txt_content.setText(ssb, position);
            // NoScrollLinkMovementMethod is attached as the touch listener of the inner TextView,
            // not as its movement method.
            txt_content.getTextView().setOnTouchListener(new NoScrollLinkMovementMethod());
        } else {
            txt_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        // Called by the presenter to show its messages as a plain toast on the host activity.
        Toasty.normal(activity, msg).show();
    }

    @Override
    public void onLiked(CircleHomeBean circleHomeBean) {
        // Sticky posting keeps the last event on the bus, so a subscriber that registers later
        // still receives the liked state (1) for this post id.
        if(!praiseEnabled){
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(circleHomeBean.getId(),1));
        }
    }

    @Override
    public void onCancelLiked(CircleHomeBean circleHomeBean) {
        // Same as onLiked with 0 for the cancelled state.
        if(!praiseEnabled){
            BusFactory.getBus().postSticky(new Event.praiseRefreshEvent(circleHomeBean.getId(),0));
        }
    }


    @Override
    public void onPostDeleted(List<CircleHomeBean.PostList> postList, CommonAdapter postAdapter) {
        // Redraws the reply rows from their backing list once the presenter reports a deletion.
        postAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter over the Image list built by buildImages; list is the field held by
     * NineAdapter.
     */
    class Adapter extends NineAdapter {
        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list gives zero cells, so the grid shows nothing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list, which getImageUrl turns into a null URL.
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Cell ids are simply their positions.
            return position;
        }

        @Override
        public String getImageUrl(int position) {
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public View getView(int position, View convertView) {
            // A fresh ImageView is created on each call and the URL, which is a thumbnail, is
            // loaded with center crop, a rounded-corner transform and a default cover on error.
            ImageView imageView = new ImageView(activity);
            Glide.with(activity).load(list.get(position).getUrl())
                    .apply(new RequestOptions().error(R.drawable.cover_normal_default).centerCrop().optionalTransform(new GlideRoundTransform(4))).into(imageView);
            return imageView;
        }

    }

}
