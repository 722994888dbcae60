/*
 * Shows one conversation. The title bar names the other party from the nick extra, the avatar is
 * fetched on its own thread, and the message list is loaded by one of two runnables chosen by the
 * xxtrId extra. The "sys" id hides the send bar, so that conversation is read-only; any other id
 * keeps the send bar and fetches the messages exchanged with that id. Sending runs
 * ConversationSendRunnable on a new thread, but only after the input is found non-empty.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.AppUtil;
import unnamed.ConversationHandler;
import unnamed.ConversationLoadRunnable;
import unnamed.ConversationPicLoadRunnable;
import unnamed.ConversationRefreshRunnable;
import unnamed.ConversationSendRunnable;
import unnamed.TalkAdapter;

/**
 * 单次会话内容页，显示会话内容项和输入框
 *
 */
public class ConversationActivity extends Activity implements OnClickListener{
	public ListView messageList;	//消息列表
	public Context context;
	public List messages;	//存放消息的列表
	public TalkAdapter adapter;	//消息列表适配器
	public Intent intent;	//上一页面放入的内容
	public ImageView avatarView;	//头像
	TextView nickView;	//昵称
	Button sendButton;	//发送按钮
	public EditText inputEdit;	//输入框
	LinearLayout sendLayout;
	public Handler handler = new ConversationHandler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		context = this;
		intent = getIntent();
		nickView = (TextView)findViewById(R.id.title_bar_photo_nick);
		// For a nick of X the title reads "与X的会话".
		String talkName = "与"+intent.getStringExtra("nick")+"的会话";
		nickView.setText(talkName);
		avatarView = (ImageView)findViewById(R.id.title_bar_photo_pic);
		sendButton = (Button)findViewById(R.id.send_message_btn);
		sendButton.setOnClickListener(this);
		sendLayout = (LinearLayout)findViewById(R.id.conversation_send_layout);
		inputEdit = (EditText)findViewById(R.id.input_content);
		// Started before the message load, so the avatar and the messages are fetched at the same
		// time on separate threads.
		loadAvatar();
		
		messageList = (ListView)findViewById(R.id.listView1);
		if (intent.getStringExtra("xxtrId").equals("sys")) {
			sendLayout.setVisibility(View.GONE);
			// System messages are fetched by the user id alone, 200 to a page; other conversations
			// also pass the other party's id, 100 to a page. Both load the first page.
			loadSystemMessages(AppUtil.getUserId(context), "200", "1");
		} else {
			loadPrivateMessages(AppUtil.getUserId(context), intent.getStringExtra("xxtrId"), "100", "1");
		}
	}

	public void loadAvatar() {
		new Thread(new ConversationPicLoadRunnable(this)).start();
	}

	/**
	 * Page size and start page are passed to the runnable as strings, exactly as given.
	 */
	public void loadSystemMessages(String userId, String pageSize, String startPage) {
		new Thread (new ConversationRefreshRunnable(this, userId, pageSize, startPage)).start();
	}

	public void loadPrivateMessages(String userId, String otherId, String pageSize, String startPage){
		new Thread (new ConversationLoadRunnable(this,userId,otherId,pageSize,startPage)).start();
	}

	/**
	 * 发送消息
	 */
	public void sendMessage() {
		// A new thread is created on every call. The runnable receives only this activity, so
		// whatever it sends is taken from the activity.
		new Thread(new ConversationSendRunnable(this)).start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_message_btn:	//发送
			// Only an exactly empty string is refused; input made only of spaces still reaches
			// sendMessage.
			if (!inputEdit.getText().toString().equals("")) {
				sendMessage();
			} else {
				Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_conversation_list);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
