/*
 * Opens a one-to-one chat screen built on the LeanCloud chat kit. initViews makes sure an IM
 * client is open for the current user. initByIntent then turns the intent's peer id or
 * conversation id into a conversation. updateConversation passes that conversation to the embedded
 * chat fragment, records it in the shared conversation cache, and fills the title view with the
 * conversation's name. onNewIntent runs the same intent handling, so a running instance can switch
 * to another conversation.
 */
package com.elledor.webtv.module_circle.circle.msg.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;

import com.avos.avoscloud.AVCallback;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTemporaryConversation;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;

import java.util.Arrays;

public class ChatMessageActivity extends BaseActivity {

    @BindView(R2.id.toolbarLayout)
    Toolbar toolbarLayout;

    /**
     * The chat kit fragment that every resolved conversation is pushed into by updateConversation.
     */
    protected LCIMConversationFragment conversationFragment;


    private TextView userNameView;

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_chat_message;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The lookup uses the chat kit's own resource id, so the layout must embed that fragment
        // under that id for updateConversation to work.
        userNameView = (TextView) findViewById(R.id.user_name);
        conversationFragment =
                (LCIMConversationFragment) getSupportFragmentManager().findFragmentById(cn.leancloud.chatkit.R.id.fragment_chat);
        // The client is opened with the stored user name. Intent handling waits for the open
        // callback because initByIntent needs a non-null client. A failed open only shows a toast
        // and leaves the screen empty.
        if (LCChatKit.getInstance().getClient() == null) {
            String userId = CommonUtils.getInstance().getUserName();
            LCChatKit.getInstance().open(userId, new AVIMClientCallback() {
                @Override
                public void done(final AVIMClient client, AVIMException e) {
                    if (null == e) {
                        initByIntent(getIntent());
                    } else {
                        showToastWithDuration("服务器异常", 2);
                    }
                }
            });
        } else {
            initByIntent(getIntent());
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound toolbar becomes the action bar, which is what sends the home button to
        // onOptionsItemSelected.
        setSupportActionBar(toolbarLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initByIntent(Intent intent) {

        // This is also reached from onNewIntent, so the client is checked again; without one the
        // screen shows a login prompt and closes.
        if (LCChatKit.getInstance().getClient() == null) {

            showToastWithDuration("请登陆", 2);
            finish();
        } else {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                // A peer id wins over a conversation id when both are present. If extras is null,
                // nothing loads and the activity stays open. Extras holding neither key show an
                // empty-data toast and close the screen.
                if (extras.containsKey(LCIMConstants.PEER_ID)) {
                    getConversation(extras.getString(LCIMConstants.PEER_ID));
                } else if (extras.containsKey(LCIMConstants.CONVERSATION_ID)) {
                    String conversationId = extras.getString(LCIMConstants.CONVERSATION_ID);

                    // A conversation id is only looked up on the client, never created, so this
                    // branch opens existing conversations.
                    updateConversation(LCChatKit.getInstance().getClient().
                            getConversation(conversationId));

                    LCChatKit.getInstance().getClient().
                            getConversation(conversationId).getName();
                } else {
                    showToastWithDuration("空数据", 2);
                    finish();
                }
            }
        }
    }

    /**
     * Asks the client to create a conversation whose member list holds only the given id, with an
     * empty name and no attributes. An error shows the library's message as a toast and leaves no
     * conversation set.
     */
    protected void getConversation(String memberId) {
        LCChatKit.getInstance().getClient()
                .createConversation(Arrays.asList(memberId), "", null, false, true, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {
                        if (null != e) {
                            showToastWithDuration(e.getMessage(), 2);
                        } else {
                            updateConversation(avimConversation);
                        }
                    }
                });
    }

    protected void initActionBar(String title) {
        userNameView.setText(title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initByIntent(intent);
    }

    protected void updateConversation(AVIMConversation conversation) {
        if (null != conversation) {
            if (conversation instanceof AVIMTemporaryConversation) {
                System.out.println("Conversation expired flag: " +

                        ((AVIMTemporaryConversation) conversation).isExpired());
            }
            conversationFragment.setConversation(conversation);
            // Adding the id to the shared item cache is what makes this chat appear in
            // ChatMessageFragment, which builds its rows from the cache's sorted ids.
            LCIMConversationItemCache.getInstance().insertConversation(conversation.getConversationId());
            // The name arrives asynchronously. On failure the exception is logged and the title
            // keeps its previous text.
            LCIMConversationUtils.getConversationName(conversation, new AVCallback<String>() {
                @Override
                protected void internalDone0(String s, AVException e) {
                    if (null != e) {
                        LCIMLogUtils.logException(e);
                    } else {
                        initActionBar(s);
                    }
                }
            });
        }
    }
}
