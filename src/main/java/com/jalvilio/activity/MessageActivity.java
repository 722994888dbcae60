/*
 * Lists the user's conversations and opens the tapped one in ConversationActivity. The status-bar
 * notification is cleared once, at creation. The list itself is reloaded by MessageLoadTask on a
 * new thread at every onResume, so returning from a conversation fetches it again.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.ConversationAdapter;
import unnamed.MessageHandler;
import unnamed.MessageLoadTask;

/**
 * 消息列表界面
 *
 */
public class MessageActivity extends Activity implements OnItemClickListener {
	public ListView messageList;	//会话列表
	public Context context;
	public List items;
	public ConversationAdapter adapter;	//会话列表适配器
	TextView titleView;
	public Handler handler = new MessageHandler(this);

	/**
	 * 初始化会话列表等控件
	 */
	private void initViews() {
		context = this;
		messageList = (ListView)findViewById(R.id.listView1);
		messageList.setOnItemClickListener(this);
		titleView = (TextView)findViewById(R.id.title_bar_name);
		titleView.setText(R.string.message_center);
		//取消状态栏的未读消息提示
		AppUtil.cancelNotification(context);
	}

	/**
	 * load messages
	 */
	public void loadMessages(String userId, String pageSize, String startPage) {
		// Each call starts its own thread, and the task gets this activity along with the paging
		// values as strings.
		new Thread (new MessageLoadTask(this,userId,pageSize,startPage)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Map item = (Map) l.getItemAtPosition(position);
		Intent intent = new Intent(context,ConversationActivity.class);
		// picAddress, xxtrId and nick are read with toString, so each must be present in the row
		// map. An xxtrId of "sys" makes the next screen read-only.
		intent.putExtra("picAddress", item.get("picAddress").toString());
		intent.putExtra("xxtrId", item.get("xxtrId").toString());
		intent.putExtra("nick", item.get("nick").toString());
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		// Loads the first page, with a page size of 100, before super.onResume, every time the
		// screen comes back.
		loadMessages(AppUtil.getUserId(context), "100", "1");
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
