/*
 * Shows a one-to-one message thread with another user and sends new messages. initEvents reads the
 * partner's id, nick and avatar, plus FROM_PERSON, from the intent. It opens a chat to the partner
 * on the current XMPP connection when one exists, then loads page 1. Loads run on
 * PersonChatLoadThread with a PersonChatHandler, and sends run on PersonChatSendThread with a
 * PersonChatSentHandler. onMessageReceived reloads the thread from page 1 when the sender is the
 * current partner.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.person.ChatAdapter;
import com.peltetec.core.AppConstants;
import com.peltetec.core.XmppManager;
import com.peltetec.model.User;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.base.BaseActivity;

import java.util.LinkedList;

import org.jivesoftware.smack.XMPPConnection;

public class PersonChatActivity extends BaseActivity implements View.OnClickListener {
    private Button sendButton = null;
    private View backView = null;
    EditText messageInput = null;
    ListView messageList = null;
    ChatAdapter messageAdapter = null;
    LinkedList messages = new LinkedList();
    private TextView titleText = null;
    private String fromPerson = "0";
    /**
     * Set once any non-empty message is sent; the back button uses it to decide whether to open
     * the message-list screen.
     */
    private boolean hasSent = false;
    private int pageIndex = 1;
    AppContext appContext = null;
    String chatUserId = "";
    String chatUserNick = "";
    String chatUserHead = "";
    String myUserId = "";

    /**
     * Shows dialog 0 before starting the thread; the page number goes only to the thread.
     */
    private void loadMessages(int page) {
        showDialog(0);
        PersonChatHandler chatHandler = new PersonChatHandler(this);
        new PersonChatLoadThread(this, chatHandler, page).start();
    }

    public final void onMessageReceived(String user) {
        // Messages from anyone else are ignored. For the partner, the list is emptied first and
        // the reload starts again from page 1.
        if (this.chatUserId.equals(user)) {
            if (this.messages.size() != 0) {
                this.messages.clear();
            }
            loadMessages(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Only after a send, and only when FROM_PERSON was not "0", does back open
                // SlidingActivity on "PriMsgInfoFragment" before finishing. A null FROM_PERSON
                // extra also counts as not "0".
                if (this.hasSent) {
                    if (!"0".equals(this.fromPerson)) {
                        Intent intent = new Intent();
                        intent.setClass(this, SlidingActivity.class);
                        intent.putExtra("FRAGMENT_TYP", "PriMsgInfoFragment");
                        startActivity(intent);
                    }
                }
                ActivityHelper.getInstance();
                ActivityHelper.finishCurrentActivity();
                return;
            case R.id.btn_send:
                String message = this.messageInput.getText().toString();
                // Empty input does nothing. hasSent is set before the send thread starts, so it
                // stays true even if the send later fails.
                if (message.length() > 0) {
                    this.hasSent = true;
                    PersonChatSentHandler chatSentHandler = new PersonChatSentHandler(this);
                    new PersonChatSendThread(this, chatSentHandler, message).start();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        initActivity(bundle, R.layout.person_chat);
    }

    @Override
    protected final void initViews() {
        this.messageList = (ListView) findViewById(R.id.listview);
        this.sendButton = (Button) findViewById(R.id.btn_send);
        this.backView = findViewById(R.id.back);
        this.messageInput = (EditText) findViewById(R.id.et_sendmessage);
        this.titleText = (TextView) findViewById(R.id.title);
    }

    @Override
    protected final void initData() {
        this.sendButton.setOnClickListener(this);
        this.backView.setOnClickListener(this);
    }

    @Override
    public final void initEvents() {
        Typeface zoomType = Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");
        this.titleText.setTypeface(zoomType);
        this.appContext = (AppContext) getApplicationContext();
        Intent intent = getIntent();
        this.fromPerson = intent.getStringExtra("FROM_PERSON");
        this.chatUserId = intent.getStringExtra("CHATED_USER_ID");
        this.chatUserNick = intent.getStringExtra("CHATED_USER_NICK");
        this.chatUserHead = intent.getStringExtra("CHATED_USER_HEAD");
        User userSession = AppContext.userSession;
        this.myUserId = userSession.getUid();
        // Any exception from getting the connection or creating the chat is printed and skipped,
        // and messages still load. If the connection is null, no chat is created.
        try {
            XMPPConnection connection = XmppManager.getConnection();
            System.out.println("\u3010xc\u3011==" + connection);
            if (connection != null) {
                // The chat address is "id@domain", for example "42@" plus the session's domain.
                // The AppConstants fields are overwritten, so only one chat is held at a time.
                AppConstants.sessionConfig = (AppConstants.connectionConfig = XmppManager.getConnection().getChatManager())
                        .createChat(String.valueOf(this.chatUserId) + "@" + userSession.getTgDomain(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadMessages(this.pageIndex);
    }

}
