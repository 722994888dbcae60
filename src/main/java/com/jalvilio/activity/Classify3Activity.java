/*
 * Shows the third category level, which is the last step before the task list. It keeps its launch
 * intent, sets the title from secondName and loads its rows on a background thread through
 * Classify3LoadRunnable. A row tap opens TaskList with the first and second ids copied from the
 * launch intent plus the row's id and title1, so the task list receives the full path of chosen
 * categories.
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
import unnamed.Classify3Handler;
import unnamed.Classify3LoadRunnable;

/**
 * 分类功能，展示第三级分类列表
 *
 */
public class Classify3Activity extends Activity implements OnClickListener,
										OnItemClickListener {
	public Context context;
	Button searchButton;
	public ListView listView;	//第三级分类列表
	public List items;	//第三级分类项
	/**
	 * Kept for the life of the activity so that onItemClick can copy firstId and secondId from it
	 * later.
	 */
	public Intent intent;	//上一页面传入数据
	public Handler handler = new Classify3Handler(this);
	TextView titleView;	//标题栏分类名文本框

	/**
	 * 初始化控件
	 */
	public void initViews() {
		context = this;
		intent = getIntent();

		//设置标题栏文本
		titleView = (TextView)findViewById(R.id.classify_title_name);
		titleView.setText(intent.getStringExtra("secondName"));

		searchButton = (Button)findViewById(R.id.classify_search_btn);
		searchButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.classify_listView1);
		listView.setOnItemClickListener(this);
		AppUtil.showProgress(context);
		new Thread(new Classify3LoadRunnable(this)).start();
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
		//获取点击项数据
		Map item = (Map) l.getItemAtPosition(position);

		//传入任务列表页面
		Intent intent = new Intent(context,TaskList.class);
		// this.intent is the launch intent. The local variable shadows the field name, so the
		// qualifier is needed to read the ids that were passed in.
		intent.putExtra("firstId", this.intent.getStringExtra("firstId"));
		intent.putExtra("secondId", this.intent.getStringExtra("secondId"));
		// The row's id goes out as thirdSkillId and its title1 as thirdName.
		intent.putExtra("thirdSkillId", (String)item.get("id"));
		intent.putExtra("thirdName", (String)item.get("title1"));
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
