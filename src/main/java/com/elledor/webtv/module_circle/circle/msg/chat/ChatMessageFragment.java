/*
 * Shows the current user's conversation list and checks with the server before each chat is
 * entered. The list is built from ids in the shared conversation item cache, and each id is turned
 * into a conversation object through the IM client. The first load happens lazily, once the
 * fragment is both visible and has its views. EventBus events from the chat kit refresh the list,
 * remove a long-pressed conversation, or start the permission request for a clicked one. A
 * permitted click opens the chat screen with the conversation id.
 */
package com.elledor.webtv.module_circle.circle.msg.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ShieldResultBean;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.common.CircleUrl;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatMessageFragment extends Fragment {

    protected SwipeRefreshLayout pullRefreshLayout;
    protected RecyclerView conversationListView;
    protected RelativeLayout emptyLayout; //空数据视图
    protected LCIMCommonListAdapter<AVIMConversation> conversationAdapter;
    protected LinearLayoutManager layoutManager;
    /**
     * Together with conversationsRequested, this makes the initial load run at most once per
     * fragment instance, and only after the views exist.
     */
    private boolean viewCreated;
    private boolean conversationsRequested;

    @BindView(R2.id.conversationSrlPullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;
    @BindView(R2.id.conversationSrlView)
    RecyclerView mConversationSrlView;

    public ChatMessageFragment() {
        super();
    }

    public static ChatMessageFragment newInstance() {
        ChatMessageFragment fragment = new ChatMessageFragment();
        return fragment;
    }

    /**
     * Called from both onCreateView and setUserVisibleHint because either may come last. If the
     * visibility hint arrives before the views exist, this returns early and the later
     * onCreateView call does the load. Once conversationsRequested is set, further calls do
     * nothing.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint() || !viewCreated || conversationsRequested) {
            return;
        }
        loadConversations();
    }

    private void loadConversations() {
        // The flag is set before the client check, so a second call while an open is in flight
        // does not start another open.
        conversationsRequested = true;
        if (LCChatKit.getInstance().getClient() == null) {
            String userId = CommonUtils.getInstance().getUserName();
            // The client is opened lazily as in the chat screen, and the list is rebuilt only when
            // the open callback reports no error.
            LCChatKit.getInstance().open(userId, new AVIMClientCallback() {
                @Override
                public void done(final AVIMClient client, AVIMException e) {
                    if (null == e) {
                        updateConversationList();
                    } else {
                        Toasty.normal(getActivity(), "服务器异常").show();
                    }
                }
            });
        } else {
            updateConversationList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_list_fragment, container, false);
        pullRefreshLayout = view.findViewById(R.id.fragment_conversation_srl_pullrefresh);
        conversationListView = view.findViewById(R.id.fragment_conversation_srl_view);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        // Pull-to-refresh is switched off; the list is refreshed by events, onResume and the
        // initial load instead.
        this.pullRefreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        this.conversationListView.setLayoutManager(layoutManager);

        //添加横线
        int height = 1;
        // Adds a divider of height 1 in the module's gray colour between rows.
        this.conversationListView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, height, ContextCompat.getColor(getContext(), com.elledor.webtv.module_circle.R.color.global_gray_lv3)));

        this.conversationAdapter = new LCIMCommonListAdapter(LCIMConversationItemHolder.class);
        this.conversationListView.setAdapter(this.conversationAdapter);
        // Registered here and unregistered in onDestroyView, so events update the list only while
        // its views exist.
        EventBus.getDefault().register(this);
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) lazyLoad();
    }


    /**
     * Rebuilds the whole adapter list on each call, in the cache's sorted order, turning each id
     * into a conversation through the client. The empty view is toggled before the client check,
     * so with no client the empty state still updates but the rows stay as they were.
     */
    private void updateConversationList() {
        List<String> conversationList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        List<AVIMConversation> conversations = new ArrayList<>();
        if (conversationList == null || conversationList.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        AVIMClient client = LCChatKit.getInstance().getClient();
        if (client == null) {
            return;
        }
        for (String conversationId : conversationList) {
            conversations.add(client.getConversation(conversationId));
        }
        conversationAdapter.setDataList(conversations);
        conversationAdapter.notifyDataSetChanged();
    }

    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
        updateConversationList();
    }

    /**
     * Refreshes on every resume, so a conversation added to the cache by the chat screen shows up
     * on return to this list.
     */
    public void onResume() {
        super.onResume();
        updateConversationList();
    }

    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent event) {
        // A long press removes the conversation only from the local item cache, then redraws the
        // list.
        if (null != event.conversation) {

            String conversationId = event.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }
    }

    @Subscribe
    public void onEvent(LCIMClickMessageEvent messageEvent) {
        if (null != messageEvent.conversation) {
            String userId = CommonUtils.getInstance().getUserName();

            //获取dstusername
            String dstusername = "";
            // Picks a member whose id differs from the current user; if there are several, the
            // last one wins. If every member is the current user, dstusername stays empty. For
            // members [me, alice] the result is alice.
            for (int i = 0; i < messageEvent.conversation.getMembers().size(); i++) {
                if (!messageEvent.conversation.getMembers().get(i).equals(userId)) {
                    dstusername = messageEvent.conversation.getMembers().get(i);
                }
            }
            // One timestamp string feeds both the timestamp query parameter and the key, so they
            // always carry the same millisecond value.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String dateStr = sdf.format(new Date());
            String accessKey = "KEY_PREFIX" + dateStr + "KEY_SUFFIX";
            String url = CircleUrl.apiUrl + "?timestamp=" + dateStr;
            String username = CommonUtils.getInstance().getUserName();
            String dstUsername = dstusername;

            //加密
            String rawData = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=mailPermit&username=" + username + "&dstUsername=" + dstUsername;
            String encryptedData = DESedeUtil.encrypt(accessKey, rawData);
            PostRequest postRequest = EasyHttp
                    .post(url)
                    .upString(encryptedData)
                    .setEncrypt(true)
                    .setEncryptKey(accessKey);
            postRequest.execute(new SimpleCallBack<ShieldResultBean>() {
                @Override
                public void onError(ApiException e) {
                    Toasty.normal(getContext(), "解析异常，稍后再试！").show();
                }

                @Override
                public void onSuccess(ShieldResultBean shieldResultBean) {
                    //被拉黑
                    if (shieldResultBean.isDefriend()) {
                        Toasty.normal(getContext(), "对不起，对方拒绝和你聊天！").show();
                        return;
                    }
                    //禁言
                    if (shieldResultBean.isGag()) {
                        Toasty.normal(getContext(), "对不起，管理员禁言了你！").show();
                        return;
                    }
                    //通过上面，则正常进入私聊
                    try {
                        // The chat screen is reached through an implicit action limited to this
                        // app's package. Only the conversation id is passed, so
                        // ChatMessageActivity takes its conversation-id branch.
                        Intent intent = new Intent();
                        intent.setPackage(getContext().getPackageName());
                        intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra(LCIMConstants.CONVERSATION_ID, messageEvent.conversation.getConversationId());
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no activity handles that action, the click is only logged.
                        Log.d(LCIMConstants.LCIM_LOG_TAG, e.toString());
                    }
                }
            });

        }
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent offlineMessageCountChangeEvent) {
        // Changes in the offline message count also redraw the list.
        updateConversationList();
    }
}
