/*
 * Lists either tasks or service providers for the category whose ids arrive in the launching
 * intent's firstId, secondId and thirdSkillId extras. The type button's text, "任务" or "服务商",
 * decides which kind is loaded and which page an item opens. A popup changes that text through
 * TabCheckListener. The three tabs pick the sort order, restart at page 1, and record it in
 * sortKey, which load-more reuses. Loads run on new threads given this activity, and the static
 * getListView and finishLoading let code holding only the activity reach the list.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalvilio.widget.XListView;

import java.util.List;
import java.util.Map;

import unnamed.TaskListHandler;
import unnamed.LoadMoreRunnable;
import unnamed.TaskListRunnable;
import unnamed.ServiceListLoadRunnable;
import unnamed.TabCheckListener;
import unnamed.TaskListAdapter;
import unnamed.ServiceListAdapter;
import unnamed.Logger;
import unnamed.AppUtil;
import unnamed.XListViewListener;

/**
 * Acts as its own click, item-click and XListView listener, so tabs, buttons, list rows,
 * pull-to-refresh and load-more are all handled here.
 */
public class TaskList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener{

	/**上下文*/
	public Context context;
	/**列表数据*/
	public List taskList;
	/**列表数据*/
	public List serverList;
	/**任务列表*/
	private XListView taskListView;
	/**任務列表适配器*/
	public TaskListAdapter taskAdapter;
	/**获取上一页的数据*/
	public Intent intent;
	/**tab选项指示标志*/
	public ImageView tabIndicator1;
	/**
	 * Exactly one of the three indicators carries the highlight drawable. Each tab case sets its
	 * own and clears the other two.
	 */
	public ImageView tabIndicator2;
	public ImageView tabIndicator3;
	/**页码*/
	public int currentPage = 1;
	int initialPage = 1;
	/**任务/服务商户的分类*/
	public String sortKey = "remainTime";
	
	Button searchButton;
	TextView titleText;
	/**分类筛选布局*/
	RelativeLayout tabLayout1;
	RelativeLayout tabLayout2;
	RelativeLayout tabLayout3;
	/**类型选择按钮*/
	public Button typeSpinner;
	/**类型选择弹出菜单*/
	PopupWindow popupWindow;
	public RadioGroup typeRadioGroup;
	
	
	/**服务商户适配器*/
	public ServiceListAdapter serverAdapter;
	/**没有任务数据时显示*/
	public RelativeLayout noTaskLayout;
	
	//处理异步加载的数据
	public Handler handler = new TaskListHandler(this);
	
	//供外部回调获取任务列表
	public static XListView getListView(TaskList list){
		// Returns the list so that an external callback can attach adapters or data.
		return list.taskListView;
	}
	
	//供外部回调隐藏刷新和加载更多的头尾部
	public static void finishLoading(TaskList list){
		list.stopRefreshing();
	}
	
	/**初始化视图*/
	private void initViews(){
		// context is set first because loadTasks at the end of this method passes it to
		// showProgress.
		context = this;
		taskListView = (XListView) findViewById(R.id.xListView);
		taskListView.setOnItemClickListener(this);
		taskListView.setXListViewListener(this);
		tabIndicator1 = (ImageView) findViewById(R.id.image1);
		tabIndicator2 = (ImageView) findViewById(R.id.image2);
		tabIndicator3 = (ImageView) findViewById(R.id.image3);
		tabLayout1 = (RelativeLayout) findViewById(R.id.tab_root_layout1);
		tabLayout2 = (RelativeLayout) findViewById(R.id.tab_root_layout2);
		tabLayout3 = (RelativeLayout) findViewById(R.id.tab_root_layout3);
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);

		//获取上一个页面传递过来的一二三级id，获取任务数据
		intent = getIntent();
		titleText = (TextView) findViewById(R.id.task_list_title);
		titleText.setText(intent.getStringExtra("thirdName"));
		searchButton = (Button) findViewById(R.id.classify_search_btn);
		searchButton.setOnClickListener(this);
		typeSpinner = (Button) findViewById(R.id.task_list_spinner1);
		typeSpinner.setOnClickListener(this);
		noTaskLayout = (RelativeLayout) findViewById(R.id.no_task_layout);
		// The first load always asks for page 1 of tasks sorted by remainTime descending, which
		// matches the sortKey default.
		loadTasks(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), intent.getStringExtra("thirdSkillId"), "1", "remainTime", "desc");

	}
	
	//隐藏刷新和加载更多的头尾部
	private void stopRefreshing(){
		// Both the refresh header and the load-more footer are stopped, whichever one triggered
		// the load, and the refresh time label is reset.
		taskListView.stopRefresh();
		taskListView.stopLoadMore();
		taskListView.setRefreshTime("刚刚");
	}
	
	/**
	 * 刷新时直接收起头尾部
	 */
	@Override
	public void onRefresh() {
		Logger.info("task", "onRefresh");
		// A pull-to-refresh only hides the header and reloads nothing.
		stopRefreshing();
	}
	
	/**
	 * 异步调用，据分类方式加载更多数据
	 */
	public void loadTasksBySort(String sortKey){
		// Only the sort key is passed. Page tracking is left to the runnable, which has the
		// activity and its public currentPage.
		Thread newThread = new Thread(new LoadMoreRunnable(this, sortKey));
		newThread.start();
	}
	
	/**
	 * 加载任务数据
	 */
	public void loadTasks(String firstId, String secondId, String thirdSkillId, String startPage, String orderBy, String order){
		AppUtil.showProgress(context);
		Thread newThread = new Thread(new TaskListRunnable(this, firstId, secondId, thirdSkillId, startPage, orderBy, order));
		newThread.start();
	}
	
	/**
	 * 加载更多，按当前的分类方式获取对应数据
	 */
	@Override
	public void onLoadMore() {
		Logger.info("task", "onLoadMore");
		// Load-more follows whichever sort the last tab click set, for tasks and providers alike.
		loadTasksBySort(sortKey);
	}

	/**异步加载服务商户数据*/
	public void loadServers(String firstId, String secondId, String pageSize, String startPage, String order, String orderBy){
		AppUtil.showProgress(context);
		// The argument order here is order then orderBy, the reverse of loadTasks, so callers pass
		// "desc" before the sort field.
		Thread newThread = new Thread(new ServiceListLoadRunnable(this, firstId, secondId, pageSize, startPage, order, orderBy));
		newThread.start();
	}
	
	/**显示类型选择弹出菜单*/
	public void showTypePopup(){
		// A popup is built only when none exists. A second tap while it is open does nothing, and
		// after dismissPopup a fresh one is built and its radio selection re-read from the type
		// button's text.
		if(popupWindow == null){
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View typePopupView = inflater.inflate(R.layout.pop_task_server, null);
			typeRadioGroup = (RadioGroup)typePopupView.findViewById(R.id.pop_radioGroup1);
			if(((String) typeSpinner.getText()).equals("任务")){
				RadioButton radio = (RadioButton) typeRadioGroup.findViewById(R.id.radio0);
				radio.setChecked(true);
			}else{
				RadioButton radio = (RadioButton) typeRadioGroup.findViewById(R.id.radio1);
				radio.setChecked(true);
			}
			
			typeRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
			
			popupWindow = new PopupWindow(typePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The popup drops below the type button, 15 dp lower, converted to pixels for the
			// current screen.
			popupWindow.showAsDropDown(typeSpinner, 0, AppUtil.dpToPx(context, 15));
		}
	}
	
	
	/**隐藏类型选择弹出菜单*/
	public void dismissPopup(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			// Setting the field to null lets showTypePopup build a new popup next time.
			popupWindow = null;
		}

	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.classify_search_btn:
			startActivity(new Intent(context, SearchActivity.class));
			break;
		case R.id.tab_root_layout1:

			tabIndicator1.setBackgroundResource(R.drawable.blue_tiao);
			tabIndicator2.setBackgroundDrawable(null);
			tabIndicator3.setBackgroundDrawable(null);
			
			// If the button text matches neither type, nothing loads and sortKey stays, though
			// currentPage is still reset below.
			if(typeSpinner.getText().equals("任务")){
				loadTasks(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), intent.getStringExtra("thirdSkillId"), "1", "remainTime", "desc");
				sortKey = "remainTime";
			}else if(typeSpinner.getText().equals("服务商")){
				//服务商户列表
				loadServers(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), "10", "1", "desc", "BiddingSort");
				sortKey = "BiddingSort";
			}
			
			
			// Each tab restarts paging at 1, so later load-more calls continue from the new sort's
			// first page.
			currentPage = 1;
			break;
		case R.id.tab_root_layout2:

			tabIndicator1.setBackgroundDrawable(null);
			tabIndicator2.setBackgroundResource(R.drawable.blue_tiao);
			tabIndicator3.setBackgroundDrawable(null);

			if(typeSpinner.getText().equals("任务")){
				loadTasks(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), intent.getStringExtra("thirdSkillId"), "1", "hot", "desc");
				sortKey = "hot";
			}else if(typeSpinner.getText().equals("服务商")){
				// For providers, the second tab sorts by IncomeSort and the third by GoodSort,
				// while the first uses BiddingSort; the task sorts are remainTime, hot and price.
				loadServers(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), "10", "1", "desc", "IncomeSort");
				sortKey = "IncomeSort";
			}
			
			
			currentPage = 1;
			break;
		case R.id.tab_root_layout3:

			tabIndicator1.setBackgroundDrawable(null);
			tabIndicator2.setBackgroundDrawable(null);
			tabIndicator3.setBackgroundResource(R.drawable.blue_tiao);

			if(typeSpinner.getText().equals("任务")){
				loadTasks(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), intent.getStringExtra("thirdSkillId"), "1", "price", "desc");
				sortKey = "price";
			}else if(typeSpinner.getText().equals("服务商")){
				loadServers(intent.getStringExtra("firstId"), intent.getStringExtra("secondId"), "10", "1", "desc", "GoodSort");
				sortKey = "GoodSort";
			}
			
			
			currentPage = 1;
			break;
		case R.id.task_list_spinner1:
			showTypePopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		//关闭类型选择弹出菜单
		dismissPopup();
		
		// Each row item is a Map. Task rows supply taskId and price, and provider rows supply id.
		Map item = (Map) parent.getItemAtPosition(position);
		if (item != null) {
			//跳转页面
			if(typeSpinner.getText().equals("任务")){
				//雇主任务详情页面
				Intent intent = new Intent(context, TaskDetailActivity.class);
				intent.putExtra("taskId", (String) item.get("taskId"));
				intent.putExtra("price", (String) item.get("price"));
				startActivity(intent);	
			}else if(typeSpinner.getText().equals("服务商")){
				Intent intent = new Intent(context, ShopHomeActivity.class);
				intent.putExtra("serverId", (String) item.get("id"));
				startActivity(intent);
			}
			
		}

	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(context);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(context);
	}
	
	@Override
	protected void onStop(){
		// The popup is dismissed before the activity stops so it does not stay attached to a
		// window that is going away.
		dismissPopup();
		super.onStop();
		
	}
	
	
}
