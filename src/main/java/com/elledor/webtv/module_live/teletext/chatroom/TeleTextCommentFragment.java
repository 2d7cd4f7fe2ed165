/*
 * Shows a live chat room as a scrolling comment list backed by LeanCloud instant messaging. Setup
 * runs as a callback chain: initView opens the chat client under the user's nickname,
 * queryConversation looks up the conversation by id, and joinConversation joins it and loads the
 * latest ten messages. A failure at any step switches the loading layout to its error state, and
 * its reload button resumes from the step that failed. Older history is paged in by
 * pull-to-refresh. New messages arrive as bus events and are appended at the bottom, including the
 * user's own after a successful send. The message list, adapter and conversation are shared by all
 * callbacks, so initView must create them before opening the client.
 */
package com.elledor.webtv.module_live.teletext.chatroom;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.common.TeleTextInterface;
import com.elledor.webtv.module_live.utils.Event;
import com.elledor.webtv.module_live.utils.ReportPopupWindow;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The TeleTextComment interface supplies onCommentPosted, through which typed comments reach this
 * fragment for sending.
 */
public class TeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {

    @BindView(R2.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R2.id.chatRoom)
    RecyclerView chatRoom;
    @BindView(R2.id.layout_loading_2)
    LoadingLayout layout_2;
    private String userId;
    private String conversationId;
    private String reportTargetId;
    private String chatType;//是否支持嵌套
    /**
     * Backing list for the adapter, kept oldest first. History pages are inserted at the head and
     * live messages appended at the tail, so both ends of the list are used.
     */
    private LinkedList<TeleTextMessageBean> messageBeans;
    private MultiItemTypeAdapter<TeleTextMessageBean> adapter;
    private TeleTextMessageHandler messageHandler; //消息处理器
    private AVIMClient client;
    /**
     * Set once the client opens; together with conversation it tells the reload button which step
     * of the setup chain to retry.
     */
    private boolean clientOpened = false;
    private AVIMConversation conversation;
    private AVIMMessageOption messageOption;
    /**
     * Holds the last history page, which historyCallback reverses in place.
     */
    private List<AVIMMessage> messages;
    private AVIMMessage oldestMessage; //下拉加载更早消息时需要


    /**
     * Shared by the first load and every pull-to-refresh page. It ends the refresh spinner,
     * records the page's first element as the paging cursor, and prepends the page so the list
     * stays oldest first.
     */
    private AVIMMessagesQueryCallback historyCallback = new AVIMMessagesQueryCallback() {
        @Override
        public void done(List<AVIMMessage> list, AVIMException e) {
            commentRefresh.finishRefresh();
            if (e == null) {
                if (list != null && !list.isEmpty()) {
                    // Taken before the reverse, so the cursor is the page's first element; a
                    // message skipped below for lacking attrs still moves the cursor.
                    oldestMessage = list.get(0);
                    messages = list;
                    // Reversing and then inserting each at index 0 restores the page order at the
                    // head: a page [A, B, C] becomes [C, B, A], and inserting C, then B, then A at
                    // 0 yields [A, B, C, ...existing].
                    Collections.reverse(messages);
                    boolean levelEmpty = messageBeans.isEmpty();
                    for (AVIMMessage msg : messages) {
                        AVIMTextMessage textMessage = (AVIMTextMessage) msg;
                        // Messages without attrs are left out of the list.
                        if (textMessage != null && textMessage.getAttrs() != null) {
                            // 放到头部插入
                            messageBeans.add(0, toMessageBean(msg));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Only the first load jumps to the newest message; an older page prepended
                    // later does not scroll to the bottom.
                    if (levelEmpty) {
                        chatRoom.scrollToPosition(messageBeans.size() - 1);
                    }

                } else {
                    // An empty page is how the end of the earlier history shows up.
                    Toasty.normal(getContext(), "没有更多了").show();
                }

            } else {
                Toasty.error(getContext(), e.getMessage() == null ? "null" : e.getMessage()).show();
            }
        }
    };

    /**
     * Third step of the chain: joins the looked-up conversation, then requests the latest ten
     * messages into historyCallback. The layout shows success as soon as the join succeeds, before
     * the history arrives.
     */
    private void joinConversation() {
        conversation.join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    conversation.queryMessages(10, historyCallback);
                    layout_2.setStatus(LoadingLayout.Success);
                } else {
                    layout_2.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    /**
     * First step: opens the chat client as userId, which initView sets before calling this. On
     * success it records the client and moves on to the conversation lookup.
     */
    private void openClient() {
        LCChatKit.getInstance().open(userId, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    client = avimClient;
                    clientOpened = true;
                    if (client != null) {
                        queryConversation();
                    }
                } else {
                    layout_2.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    /**
     * Second step: looks up the conversation whose objectId equals conversationId and keeps the
     * first match. No match is shown as an error, the same as a failed query.
     */
    private void queryConversation() {
        AVIMConversationsQuery query = client.getConversationsQuery();
        query.whereEqualTo("objectId", conversationId);

        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null) {
                    if (list != null && !list.isEmpty()) {
                        conversation = list.get(0);
                        joinConversation();
                    } else {
                        layout_2.setStatus(LoadingLayout.Error);
                    }
                } else {
                    layout_2.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    // 初始化界面
    private void initView() {
        layout_2.setErrorText("连接聊天室失败");
        layout_2.setReloadButtonText("点击重连");
        layout_2.setStatus(LoadingLayout.Loading);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only "0" enables nested scrolling; null or any other value disables it.
            if ("0".equals(chatType)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }
        // The handler is registered for all text messages and is unregistered in onDestroy,
        // together with the bus subscription registered next.
        messageHandler = new TeleTextMessageHandler();
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);
        BusFactory.getBus().register(this);
        // List and adapter are built before openClient runs, since the chat callbacks write into
        // them.
        messageBeans = new LinkedList<>();
        adapter = new MultiItemTypeAdapter<>(getContext(), messageBeans);
        adapter.addItemViewDelegate(new TeleTextCommentMyAdapter(getContext()));
        adapter.addItemViewDelegate(new TeleTextCommentOtherAdapter(getContext()));
        chatRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        chatRoom.setAdapter(adapter);
        commentRefresh.setDisableContentWhenRefresh(true);
        commentRefresh.setEnableOverScrollBounce(true);
        commentRefresh.setEnableOverScrollDrag(true);
        // Only pull-down is used, and it loads older history rather than refreshing.
        commentRefresh.setEnableLoadMore(false);
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging needs both a cursor from an earlier page and a joined conversation. The
                // query asks for ten messages before the oldest one, identified by its id and
                // timestamp.
                if (oldestMessage != null && conversation != null) {
                    conversation.queryMessages(oldestMessage.getMessageId(),
                            oldestMessage.getTimestamp(),
                            10, historyCallback);
                } else {
                    // No query was sent, so the refresh finishes right away; otherwise the
                    // callback finishes it when the page returns.
                    commentRefresh.finishRefresh();
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Tapping a message reports it. A logged-in user gets the report popup for the
                // tapped bean and reportTargetId; anyone else is sent to login.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            new ReportPopupWindow(getActivity(), reportTargetId, messageBeans.get(i)).showPopupWindow();

                        } else {
                            RouterManager.navigateToLoginDelayed(getActivity(), 0);
                        }

                    }

                    @Override
                    public void onError(String message) {

                    }
                });

            }
        });
        layout_2.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View view) {
                // Retries from the step that failed: reopen the client, look up the conversation
                // again, or just rejoin the one already found.
                if (clientOpened) {
                    if (conversation == null) {
                        queryConversation();
                    } else {
                        joinConversation();
                    }
                } else {
                    openClient();
                }
            }
        });

        messageOption = new AVIMMessageOption();
        messageOption.setPriority(AVIMMessageOption.MessagePriority.Normal);

        // The chat identity is the user's nickname, or a fixed guest name when it is empty.
        String id = CommonUtils.getInstance().getNickName();
        if (StringUtils.isNotEmpty(id)) {
            userId = id;
        } else {
            userId = "游客";
        }

        // Starts the setup chain. It stays last in initView because its callbacks use the views,
        // list, adapter and userId set up above.
        openClient();


    }

    // 实例化方法
    public static TeleTextCommentFragment newInstance(String conversationId, String chatType, String reportTargetId) {
        // The three values are set through setters on the new instance, not through a Bundle.
        TeleTextCommentFragment teleTextCommentFragment = new TeleTextCommentFragment();
        teleTextCommentFragment.setConversationId(conversationId);
        teleTextCommentFragment.setReportTargetId(reportTargetId);
        teleTextCommentFragment.setChatType(chatType);
        return teleTextCommentFragment;
    }

    // message转bean
    private TeleTextMessageBean toMessageBean(AVIMMessage msg) {
        // Maps the text and the attrs written by onCommentPosted (headIcon, id, nickName) onto a
        // bean, with a fallback for each missing piece: a default logo marker, an unknown
        // username, empty text, and a nickname derived from the username.
        TeleTextMessageBean commentBean = new TeleTextMessageBean();
        AVIMTextMessage textMessage = (AVIMTextMessage) msg;
        if (textMessage != null && textMessage.getAttrs() != null && textMessage.getAttrs().get("headIcon") != null) {
            commentBean.setLogo(textMessage.getAttrs().get("headIcon").toString());
        } else {
            commentBean.setLogo("默认");
        }
        if (textMessage != null && textMessage.getAttrs() != null && textMessage.getAttrs().get("id") != null) {
            commentBean.setUsername(textMessage.getAttrs().get("id").toString());
        } else {
            commentBean.setUsername("未知");
        }
        if (textMessage != null && textMessage.getAttrs() != null && textMessage.getText() != null) {
            commentBean.setMessage(textMessage.getText());
        } else {
            commentBean.setMessage("");
        }
        if (textMessage != null && textMessage.getAttrs() != null && textMessage.getAttrs().get("nickName") != null) {
            commentBean.setNickname(textMessage.getAttrs().get("nickName").toString());
        } else {
            // This fallback uses the username chosen above, so it must come after the username
            // step.
            commentBean.setNickname(StringUtils.toDisplayName(commentBean.getUsername()));
        }
        return commentBean;
    }

    /**
     * Runs on the main thread for every TeleTextEventMessage on the bus, including those
     * onCommentPosted posts after a send. It appends the message at the bottom and scrolls to it;
     * messages without attrs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.TeleTextEventMessage eventMessage) {
        if (eventMessage != null && eventMessage.getMessage() != null) {
            AVIMTextMessage textMessage = (AVIMTextMessage) eventMessage.getMessage();
            if (textMessage != null && textMessage.getAttrs() != null) {
                messageBeans.add(toMessageBean(eventMessage.getMessage()));
                adapter.notifyItemInserted(messageBeans.size() - 1);
                chatRoom.scrollToPosition(messageBeans.size() - 1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised once and then reused, so initView and its
        // registrations do not run twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initView, closes the chat client, then detaches the
        // cached root view from its parent.
        super.onDestroy();
        //取消事件
        BusFactory.getBus().unregister(this);
        AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler);
        // Close failures are ignored.
        LCChatKit.getInstance().close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

            }
        });
        ViewGroup view = (ViewGroup) rootView.getParent();
        if (view != null) {
            view.removeView(rootView);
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

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setReportTargetId(String reportTargetId) {
        this.reportTargetId = reportTargetId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    @Override
    public void onCommentPosted(String comment) {
        final AVIMTextMessage message = new AVIMTextMessage();

        message.setText(comment);
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", CommonUtils.getInstance().getNickName());
        map.put("headIcon", CommonUtils.getInstance().getHeadicon());
        map.put("id", CommonUtils.getInstance().getUserName());
        message.setAttrs(map);
        if (conversation != null) {
            conversation.sendMessage(message, messageOption, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        BusFactory.getBus().post(new Event.TeleTextEventMessage(message));
                    } else {
                        Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // With no conversation yet, the error state brings up the reload button so the user
            // can retry the setup.
            layout_2.setStatus(LoadingLayout.Error);
            Toast.makeText(getActivity(), "连接聊天室失败！", Toast.LENGTH_SHORT).show();
        }

    }


}
