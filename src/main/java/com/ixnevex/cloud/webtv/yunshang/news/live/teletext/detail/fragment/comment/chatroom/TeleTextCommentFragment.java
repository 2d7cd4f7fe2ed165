/*
 * Shows a live chat room for a teletext page. It opens a LeanCloud IM client, finds the
 * conversation whose objectId is chatRoomId, joins it and loads the newest messages. After that,
 * event-bus messages and the user's own sends keep the list current. IM callbacks never touch
 * views themselves; they post codes to mHandler, which updates the shared list and the adapter.
 * Pull-to-refresh pages back through older history with lastMessage as the cursor.
 * translateMessage turns each IM message into display fields, which its callers copy into a
 * TeleTextMessageBean.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {
    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.chat_room)
    ListView chatRoom;

    @BindView(R.id.layout)
    LoadingLayout layout;
    /**
     * Only read in init. The string "0" enables nested scrolling on the list; any other value,
     * null included, disables it.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One backing list shared with the adapter through setList. Live and sent messages are
     * appended at the end, while history pages are inserted at the front.
     */
    private List<TeleTextMessageBean> list;
    private TeleTextCommentAdapter mAdapter;
    /**
     * headIcon, nickName, id and content are output slots that translateMessage writes and its
     * caller reads right after. They hold the last translated message, not the signed-in user.
     */
    private String headIcon;//头像
    private String nickName;//昵称
    private String id;//发言人ID
    private String mComment;
    private TeleTextMessageHandler messageHandler;
    private AVIMClient chatClient;
    private AVIMConversation conversation;
    private AVIMMessageOption messageOption;
    private AVIMTextMessage msg;
    private String content;
    /**
     * The oldest message loaded so far. Refresh asks for messages before it, then moves it to the
     * oldest message of each new page. It stays null until the first history load returns
     * messages.
     */
    private AVIMMessage lastMessage;
    private List<AVIMMessage> historyMessage;
    private AVIMMessage index;
    private String chatRoomId; // 聊天室的id

    public void setChatRoomId(String id) {
        this.chatRoomId = id;
    }

    public TeleTextCommentFragment() {
    }

    /**
     * Both values must be set before the view is built, because init reads type and
     * connectChatRoom reads chatRoomId.
     */
    public static TeleTextCommentFragment newInstance(String id, String type) {
        TeleTextCommentFragment f = new TeleTextCommentFragment();
        f.setChatRoomId(id);
        f.setType(type);
        return f;
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. IM callbacks post message
     * codes here so that list and view changes run on that thread. Code 0 shows appended rows and
     * scrolls to the last one. Code 1 switches the loading layout to its error view. Code 2
     * prepends the page in historyMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                    // getCount() - 1 is the newest row; with 5 rows the selection goes to position
                    // 4.
                    chatRoom.setSelection(mAdapter.getCount() - 1);
                    break;
                case 1:
                    layout.setStatus(LoadingLayout.Error);
                    layout.setErrorText("连接失败，点击重连！");
                    break;
                case 2:
                    // The query returns messages oldest first, so walking backwards and inserting
                    // each at the top keeps them oldest first above the rows already shown.
                    for (int i = historyMessage.size() - 1; i >= 0; i--) {
                        // Each message is translated into the shared output fields and copied into
                        // a bean before the next pass overwrites them.
                        index = historyMessage.get(i);
                        translateMessage(index);
                        // Messages that fail to translate, such as ones that are not text
                        // messages, are left out of the list.
                        if (!translated) {
                            continue;
                        }
                        TeleTextMessageBean bean = new TeleTextMessageBean();
                        bean.setLogo(headIcon);
                        bean.setMessage(content);
                        bean.setNickname(nickName);
                        bean.setUsername(id);
                        list.add(0, bean);
                    }
                    mAdapter.setList(list);
                    mAdapter.notifyDataSetChanged();
                default:
                    break;
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept across view recreation. Inflation, binding and init, with its
        // registrations and connection, run only while rootView is still null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teletext_comment, container,
                    false);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    /**
     * translateMessage sets this on every call: true when all fields were filled and false when
     * any step threw. Callers check it right after the call.
     */
    private boolean translated;//消息是否解析成功

    private void init() {
        // The loading view stays up until connectChatRoom replaces it.
        layout.setStatus(LoadingLayout.Loading);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ("0".equals(type)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }
        // The handler instance is kept in a field because onDestroy must unregister the same
        // object. The bus subscription made next is also undone there.
        messageHandler = new TeleTextMessageHandler();
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);
        BusFactory.getBus().register(this);
        // Created before the adapter and before any callback can post to mHandler, which reads it.
        list = new ArrayList<>();
        commentRefresh.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        commentRefresh.setEnableOverScrollBounce(true);//是否启用越界回弹
        commentRefresh.setEnableLoadMore(false);//是否启用上拉加载功能
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When a cursor exists, this fetches up to 10 messages older than lastMessage.
                // Without one, nothing has loaded yet, so the list is cleared and the whole
                // connection sequence runs again.
                if (lastMessage != null) {
                    conversation.queryMessages(
                            lastMessage.getMessageId(), lastMessage.getTimestamp(), 10, new AVIMMessagesQueryCallback() {
                                @Override
                                public void done(List<AVIMMessage> list, AVIMException e) {
                                    if (null == e) {
                                        if (list != null && list.size() != 0) {
                                            // Index 0 is the oldest message of the page, so it
                                            // becomes the cursor for the next pull.
                                            lastMessage = list.get(0);
                                            historyMessage = list;
                                            mHandler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        Toasty.error(getContext(), e.getMessage() == null ? "null" : e.getMessage()).show();
                                    }
                                }
                            }
                    );

                } else {
                    list.clear();
                    connectChatRoom();//删除之前的数据后 再次连接聊天室加载数据
                }
                // Called right away, before the query callback returns, so the refresh indicator
                // stops without waiting for results.
                commentRefresh.finishRefresh();

            }
        });

        // 界面配置监听事件
        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reached from the error view that code 1 shows. It reconnects with the same
                // chatClient.
                connectChatRoom();
            }
        });

        mAdapter = new TeleTextCommentAdapter(getActivity());
        chatRoom.setAdapter(mAdapter);

        messageOption = new AVIMMessageOption();
        //检测到用户以游客身份进入时
        String userNickName = (String) AppContext.getApp().getConValue("nickName");
        // The IM client is keyed by the user's nickName, or by a fixed guest id when no nickname
        // is stored.
        if (StringUtils.isNotEmpty(userNickName)) {
            chatClient = AVIMClient.getInstance(userNickName);
        } else {
            chatClient = AVIMClient.getInstance("游客");
        }

        // 连接聊天室
        connectChatRoom();
    }

    /**
     * Chains four async steps, each started from the previous callback. It opens the client,
     * queries the conversation whose objectId equals chatRoomId, joins it, then loads the newest
     * 10 messages and posts code 2. A failed open, or a null or empty query result, posts code 1.
     * A failed join or an empty history posts nothing.
     */
    private void connectChatRoom() {
        // Sets Success before the connection result is known; a failed connection or conversation
        // lookup later switches to the error view.
        layout.setStatus(LoadingLayout.Success);
        chatClient.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                if (e == null) {
                    //开始建立聊天室
                    AVIMConversationsQuery conversationsQuery = avimClient.getConversationsQuery();//AVIMConversationsQuery是LeanCloud IM SDK中根据条件查询会话列表所抽象出来的一个查询类
                    conversationsQuery.whereEqualTo("objectId", chatRoomId);
                    Log.i("roomId", "" + chatRoomId);
                    conversationsQuery.findInBackground(new AVIMConversationQueryCallback() {
                        @Override
                        public void done(List<AVIMConversation> list, AVIMException e) {
                            if (list != null && !list.isEmpty()) {
                                // Stored for sendComment and for refresh. Refresh uses it only
                                // once lastMessage is set, and that happens only after the join
                                // below succeeds.
                                conversation = list.get(0);//可以获取conversation的objectId
                                if (conversation == null) {
                                    mHandler.sendEmptyMessage(1);
                                    Log.d("@@@", "conversation为空!");
                                } else {
                                    Log.i("@@@", "conversation连接成功！");
                                    conversation.join(new AVIMConversationCallback() {
                                        @Override
                                        public void done(AVIMException e) {
                                            if (e == null) {
                                                Log.i("@@@", "成功加入聊天室！");
                                                // 成功加入之后，调用下面动作可以查询最近历史消息，最新10条
                                                conversation.queryMessages(10, new AVIMMessagesQueryCallback() {
                                                    @Override
                                                    public void done(List<AVIMMessage> messages, AVIMException e) {
                                                        if (messages != null && messages.size() != 0) {
                                                            // The oldest of the returned messages starts the
                                                            // refresh cursor.
                                                            lastMessage = messages.get(0);
                                                            historyMessage = messages;
                                                            mHandler.sendEmptyMessage(2);
                                                        }

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    });
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void sendComment(final String comment) {
        // msg and mComment are replaced on every send.
        msg = new AVIMTextMessage();
        // 发送消息到聊天室
        mComment = comment;
        msg.setText(mComment);
        messageOption.setPriority(AVIMMessageOption.MessagePriority.Normal);
        Map<String, Object> attMap = new HashMap<>();
        // These locals shadow the fields of the same names, so a send leaves the translateMessage
        // outputs untouched.
        final String nickName = (String) AppContext.getApp().getConValue("nickName");
        final String headicon = (String) AppContext.getApp().getConValue("headicon");
        attMap.put("nickName", nickName);
        attMap.put("headIcon", headicon);
        final String userName = (String) AppContext.getApp().getConValue("userName");
        // The id attribute carries the sender's userName. Receivers store it as the bean's
        // username, which the adapter compares with userName to pick the own-message layout.
        attMap.put("id", userName);
        msg.setAttrs(attMap);
        // conversation stays null until connectChatRoom finds it, so a send before then only shows
        // the disconnect toast.
        if (conversation != null) {
            conversation.sendMessage(msg, messageOption, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        Log.i("@@@", "发送成功!");
                        TeleTextMessageBean bean = new TeleTextMessageBean();
                        bean.setLogo(headicon);
                        bean.setMessage(comment);
                        bean.setNickname(nickName);
                        bean.setUsername(userName);
                        // The row is built locally from the values read before sending and is
                        // added only once the send succeeds.
                        list.add(bean);
                        //通知界面更新
                        mHandler.sendEmptyMessage(0);
                    } else {
                        Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "出错，与聊天室断开连接！", Toast.LENGTH_SHORT).show();
        }
    }

    //主界面接受LeanCloud IM的事件总线通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.TeleTextEventMessage msg) {
        // Reset first, so a null event or null message leaves it false and nothing is added.
        translated = false;
        if (msg != null && msg.getMsg() != null) {
            translateMessage(msg.getMsg());
            if (translated) {
                TeleTextMessageBean bean = new TeleTextMessageBean();
                bean.setLogo(headIcon);
                bean.setMessage(content);
                bean.setNickname(nickName);
                bean.setUsername(id);
                list.add(bean);
                // Code 0 re-sets the list on the adapter and scrolls to the new last row.
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Returns nothing; its results land in headIcon, id, content, nickName and translated. Any
     * missing attribute or text gets a default value.
     */
    private void translateMessage(AVIMMessage msg) {
        try {//缺失的字段使用默认值
            // A message that is not an AVIMTextMessage throws here, and so does a null attrs map.
            // Both cases end in the catch with translated false.
            AVIMTextMessage mmsg = (AVIMTextMessage) msg;

            if (mmsg.getAttrs().get("headIcon") == null) {
                headIcon = "默认";
            } else {
                headIcon = mmsg.getAttrs().get("headIcon").toString();
            }
            // id must be set before nickName, because the nickname fallback is derived from id.
            if (mmsg.getAttrs().get("id") == null) {
                id = "未知";
            } else {
                id = mmsg.getAttrs().get("id").toString();
            }

            if (mmsg.getText() == null) {
                content = "";
            } else {

                content = mmsg.getText().toString();
            }


            if (mmsg.getAttrs().get("nickName") == null) {
                // A missing nickName falls back to encodePhoneNum of id, which may itself be the
                // unknown-id default.
                nickName = "" + StringUtils.encodePhoneNum(id);
            } else {
                nickName = mmsg.getAttrs().get("nickName").toString();
            }


            translated = true;
        } catch (Exception e) {
            translated = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in init. The client close runs asynchronously and its result
        // is only logged.
        BusFactory.getBus().unregister(this);
        chatClient.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                Log.i("@@", "退出聊天室！");
            }
        });
        //取消消息处理器的注册
        AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler);
        // A view that still has a parent cannot be added to another one. rootView is detached here
        // so the kept instance can be attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the same page name in both analytics SDKs, so the strings in the two
        // methods must stay identical for starts and ends to pair.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "图文直播聊天室");
        MobclickAgent.onPageStart("图文直播聊天室");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播聊天室");
        MobclickAgent.onPageEnd("图文直播聊天室");
        MobclickAgent.onPause(getContext());
    }

}
