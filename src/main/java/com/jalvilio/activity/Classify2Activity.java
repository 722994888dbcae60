/*
 * Shows the second category level for the parent chosen in Classify1Activity. It reads firstId and
 * firstName from the launch intent, puts the name in the title bar and loads the list on a
 * background thread through Classify2LoadRunnable, which is given this activity. Tapping a row
 * forwards the parent id together with the row's id and title1 to Classify3Activity, so each level
 * carries all earlier ids forward.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.Classify2Handler;
import unnamed.Classify2LoadRunnable;
import unnamed.Logger;

/**
 * 分类功能，展示第二级分类列表
 *
 */
public class Classify2Activity extends Activity implements OnClickListener,
										OnItemClickListener {
	public Context context;
	public ListView listView;	//二级分类列表
	Button searchButton;
	public List items;	//二级分类列表项
	/**
	 * Stays null if the intent has no firstId extra, and is forwarded unchanged to the third
	 * level.
	 */
	public String firstId = null;	//一级分类ID
	String pendingId = null;
	public Handler handler = new Classify2Handler(this);
	TextView titleView;	//标题栏分类名文本框

	/**
	 * 初始化控件
	 */
	public void initViews() {
		context = this;
		//获取一级分类传入数据
		Intent intent = getIntent();
		// Read before the loader thread is started below, so firstId is already set when that
		// thread runs.
		firstId = intent.getStringExtra("firstId");

		titleView = (TextView)findViewById(R.id.classify_title_name);
		titleView.setText(intent.getStringExtra("firstName"));

		searchButton = (Button)findViewById(R.id.classify_search_btn);
		searchButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.classify_listView1);
		listView.setOnItemClickListener(this);
		AppUtil.showProgress(context);
		new Thread(new Classify2LoadRunnable(this)).start();
	}

	public void onClick(View v) {
		Intent intent = new Intent(context,SearchActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		//获取点击的二级分类数据
		Map item = (Map) l.getItemAtPosition(position);

		//传入三级分类页面
		Intent intent = new Intent(context,Classify3Activity.class);
		// firstId comes from this activity's own state, not from the row. The row's id goes out as
		// secondId and its title1 as secondName for the next title bar.
		intent.putExtra("firstId", firstId);
		intent.putExtra("secondId", (String)item.get("id"));
		Logger.info("classify", "2level-firstid:"+firstId);
		intent.putExtra("secondName", (String)item.get("title1"));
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
