/*
 * Shows search results for the keyword and type passed in the key and type extras. onCreate sets
 * the layout, initViews reads the extras and binds the views, and loadResults shows progress and
 * starts a SearchTask thread given this activity, whose public fields sit beside a
 * SearchResultHandler built with it too. A tapped row opens task details by taskId when the type
 * is task, otherwise the shop home by id.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.SearchResultHandler;
import unnamed.SearchTask;
import unnamed.AppUtil;

public class SearchResultActivity extends Activity implements AdapterView.OnItemClickListener {

	public String searchKey;
	public String searchType;
	public Context context;
	public ListView resultList;
	public List results;
	public SimpleAdapter resultAdapter;
	public TextView titleView;
	public TextView noResultView;
	
	public Handler handler = new SearchResultHandler(this);

	private void initViews() {

		context = this;
		searchKey = getIntent().getStringExtra("key");
		searchType = getIntent().getStringExtra("type");
		resultList = (ListView) findViewById(R.id.listView1);
		resultList.setOnItemClickListener(this);
		titleView = (TextView) findViewById(R.id.title_bar_name);
		noResultView = (TextView) findViewById(R.id.no_search_prompt);
		// Called last so searchKey, searchType and the views are assigned before the task thread
		// gets this activity.
		this.loadResults();
	}

	private void loadResults() {

		AppUtil.showProgress(context);

		Thread loadTaskResult = new Thread(new SearchTask(SearchResultActivity.this));
		loadTaskResult.start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_list);
		this.initViews();
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {

		Map resultMap = (Map) l.getItemAtPosition(position);

		// Constant-first equals handles a missing type extra; any type but task, null included,
		// opens the shop page.
		if ("task".equals(searchType)) {
			Intent intent = new Intent(context, TaskDetailActivity.class);
			intent.putExtra("taskId", (String) resultMap.get("taskId"));
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, ShopHomeActivity.class);
			intent.putExtra("serverId", (String) resultMap.get("id"));
			startActivity(intent);
		}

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
