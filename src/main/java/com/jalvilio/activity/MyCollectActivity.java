/*
 * Lists the tasks the user has collected. At creation LoadCollectTask runs on a background thread
 * with this activity, and MyCollectHandler is built around the same activity. Tapping an entry
 * opens TaskDetailActivity with that entry's taskId. Unlike the category screens, no progress
 * indicator is shown while loading.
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

import unnamed.LoadCollectTask;
import unnamed.MyCollectHandler;

/**
 * 收藏任务列表页面，显示用户收藏过的任务列表
 *
 */
public class MyCollectActivity extends Activity implements OnItemClickListener{
	public Context context;
	public ListView listView;	//收藏列表
	public List items;	//收藏列表项
	TextView titleView;	//标题栏文字
	public Handler handler = new MyCollectHandler(this);

	//初始化控件
	public void initViews() {
		context = this;
		titleView = (TextView)findViewById(R.id.textView1);
		titleView.setText(R.string.favorites);
		listView = (ListView)findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		new Thread(new LoadCollectTask(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the wait_task layout, and initViews sets its title to the favourites string.
		setContentView(R.layout.wait_task);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		//获取所点击项的数据
		Map item = (Map) l.getItemAtPosition(position);

		//进入任务详情页面
		Intent intent = new Intent(context,TaskDetailActivity.class);
		// Only taskId is passed on, taken from the row's "taskId" value; a row without that value
		// sends a null extra.
		intent.putExtra("taskId", (String)item.get("taskId"));
		startActivity(intent);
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
