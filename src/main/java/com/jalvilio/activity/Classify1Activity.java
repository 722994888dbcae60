/*
 * Shows the first level of the category tree. On creation it lays out the classify screen, shows a
 * progress indicator and starts Classify1LoadRunnable on a background thread with this activity;
 * Classify1Handler is built around the same activity. Tapping a row opens Classify2Activity with
 * that row's id and title1 values, and the search button opens SearchActivity.
 */
package com.jalvilio.activity;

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

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.Classify1Handler;
import unnamed.Classify1LoadRunnable;

/**
 * 分类功能，展示分类列表
 *
 */
public class Classify1Activity extends JalvilioBaseActivity implements OnClickListener,
										OnItemClickListener{
	public Context context;
	Button searchButton;
	public ListView listView;	//分类列表
	public List items;	//分类列表项
	public Handler handler = new Classify1Handler(this);

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Set first because showProgress and the click handlers below all use context.
		context = this;
		searchButton = (Button)findViewById(R.id.classify_search_btn);
		searchButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.classify_listView1);
		listView.setOnItemClickListener(this);
		AppUtil.showProgress(context);
		new Thread(new Classify1LoadRunnable(this)).start();
	}

	public void onClick(View v) {
		//搜索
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
		//获取点击项的数据
		Map item = (Map) l.getItemAtPosition(position);

		//传入二级分类页面
		Intent intent = new Intent(context,Classify2Activity.class);
		// The row is read as a Map. Its "id" value becomes firstId and its "title1" value becomes
		// firstName, which the next level shows in its title bar.
		intent.putExtra("firstId", (String)item.get("id"));
		intent.putExtra("firstName", (String)item.get("title1"));
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent.onPause here and MobclickAgent.onResume below are kept in pairs, so the
		// analytics session follows the visible screen.
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
