/*
 * Transaction-record list page. onCreate inflates the wait_task layout, then initViews sets the
 * title, wires row clicks and starts TransationLoadRunnable on a new thread with this activity,
 * which also owns a TransationHandler. Tapping a row opens TaskDetailActivity for that row's
 * taskId. Each pause and resume is reported to the Umeng agent.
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

import unnamed.TransationHandler;
import unnamed.TransationLoadRunnable;

/**
 * 交易记录列表页面
 *
 */
public class TransationActivity extends Activity implements OnItemClickListener{
	public Context context;
	public ListView listView;	//交易列表
	public List dataList;	//交易列表项
	TextView titleView;	//标题栏文字
	public Handler handler = new TransationHandler(this);

	//初始化控件
	public void initViews() {
		context = this;
		// The ids textView1 and listView1 are the ones the shared wait_task layout defines, so
		// this page has the same views as the pending-task page.
		titleView = (TextView)findViewById(R.id.textView1);
		titleView.setText("交易记录");
		listView = (ListView)findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		// The load runs on its own thread, so onCreate returns before any row data exists.
		new Thread(new TransationLoadRunnable(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_task);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Map item = (Map) l.getItemAtPosition(position);

		//进入任务详情页面
		Intent intent = new Intent(context,TaskDetailActivity.class);
		// Each row must be a Map whose taskId is a String, and that value goes unchanged into the
		// taskId extra.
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
