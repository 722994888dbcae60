/*
 * Takes a search keyword, opens SearchResultActivity for tasks or shops, and lists earlier
 * searches. initViews hooks the input to a SearchTextWatcher built with this activity, routes the
 * button and both type entries to onClick, and binds SearchHistoryDao's history maps to the list
 * by their keyword and searchType keys. onClick refuses empty input, otherwise records the keyword
 * with its type label and starts the results screen with key and type extras; onItemClick replays
 * a history row the same way or clears the history.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.SearchTextWatcher;
import unnamed.SearchHistoryDao;
import unnamed.Logger;

/**
 * 搜索 Activity
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;
	EditText searchInput;
	public TextView historyTitleView;
	public TextView historyHintView;
	Button searchButton;
	LinearLayout taskSearchLayout;
	LinearLayout shopSearchLayout;
	public LinearLayout searchPromptLayout;
	ListView historyList;

	List history;
	SimpleAdapter historyAdapter;

	SearchHistoryDao searchHistory;

	TextWatcher inputWatcher = new SearchTextWatcher(this);

	private void initViews() {

		context = this;
		searchInput = (EditText) findViewById(R.id.editText1);
		searchInput.addTextChangedListener(inputWatcher);
		historyHintView = (TextView) findViewById(R.id.textView5);
		historyTitleView = (TextView) findViewById(R.id.textView2);
		searchButton = (Button) findViewById(R.id.button1);
		searchButton.setOnClickListener(this);
		shopSearchLayout = (LinearLayout) findViewById(R.id.search_shops);
		taskSearchLayout = (LinearLayout) findViewById(R.id.search_task);
		searchPromptLayout = (LinearLayout) findViewById(R.id.layout_search_prompt);
		shopSearchLayout.setOnClickListener(this);
		taskSearchLayout.setOnClickListener(this);

		historyList = (ListView) findViewById(R.id.listView1);
		historyList.setOnItemClickListener(this);
		searchHistory = new SearchHistoryDao(context);
		history = searchHistory.getHistory();
		// The adapter holds the same list object as history, so in-place changes to history show
		// after notifyDataSetChanged.
		historyAdapter = new SimpleAdapter(context, history, R.layout.item_3, new String[] { "keyword", "searchType" },
				new int[] { R.id.textView1, R.id.search_item_textView2 });
		historyList.setAdapter(historyAdapter);

	}

	@Override
	public void onClick(View v) {

		Intent intent;

		// Only an exactly empty string is refused; input of spaces alone goes through to the
		// search.
		if (searchInput.getText().toString().equals("")) {
			Toast.makeText(context, "您还没有输入搜索关键字哦！", Toast.LENGTH_SHORT).show();
		} else {
			switch (v.getId()) {
			// The search button runs a task search, the same as tapping the task entry.
			case R.id.button1:
				intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("key", searchInput.getText().toString());
				intent.putExtra("type", "task");
				SearchHistoryDao searchHistory = new SearchHistoryDao(context);
				// History stores the shown type label from string resources, not the task or shops
				// code; onItemClick maps it back by comparing with the same resources.
				searchHistory.addKeyword(searchInput.getText().toString(), getResources().getString(R.string.task));
				startActivity(intent);
				break;
			case R.id.search_task:
				intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("key", searchInput.getText().toString());
				intent.putExtra("type", "task");
				SearchHistoryDao search = new SearchHistoryDao(context);
				search.addKeyword(searchInput.getText().toString(), getResources().getString(R.string.task));
				startActivity(intent);
				break;
			case R.id.search_shops:
				intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("key", searchInput.getText().toString());
				intent.putExtra("type", "shops");
				SearchHistoryDao search2 = new SearchHistoryDao(context);
				search2.addKeyword(searchInput.getText().toString(), getResources().getString(R.string.shops));
				startActivity(intent);
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {

		Map resultMap = (Map) l.getItemAtPosition(position);

		// The clear-history row is recognized by its keyword text alone, not by its position in
		// the list.
		if (((String) resultMap.get("keyword")).equals("清空历史")) {
			searchHistory.clearHistory();
			Logger.info("search", "list size:" + history.size());
			// removeAll with the list itself empties it in place, keeping the adapter's reference;
			// assigning a new list would leave the adapter on the old one.
			history.removeAll(history);
			historyAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(context, SearchResultActivity.class);
			intent.putExtra("key", (String) resultMap.get("keyword"));
			// A label matching neither resource adds no type extra; SearchResultActivity's item
			// clicks test only for task, so that screen's rows then open shop pages.
			if (((String) resultMap.get("searchType")).equals(getResources().getString(R.string.task))) {
				intent.putExtra("type", "task");
			} else if (((String) resultMap.get("searchType"))
					.equals(getResources().getString(R.string.shops))) {
				intent.putExtra("type", "shops");
			}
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
