/*
 * Shows one task across three pages in a ViewFlipper: the task itself, its submitted manuscripts,
 * and the employer's contact details. The task id comes from the launching intent's taskId extra.
 * Each network load runs a runnable on a new thread and passes it this activity. The data fields
 * these pages read (taskInfo, manuscriptList, employerInfo) are public and are never assigned in
 * this class. The manuscript page steps through manuscriptList with currentPage, and the call,
 * message and home-page buttons act on the entry at that index.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.TaskDetailHandler;
import unnamed.TaskCollectRunnable;
import unnamed.TaskDetailRunnable;
import unnamed.ManuscriptListRunnable;
import unnamed.EmployerInfoRunnable;
import unnamed.PhotoLoadRunnable;
import unnamed.EmployerMessagesRunnable;
import unnamed.Logger;
import unnamed.AppUtil;

/**
 * A single onClick serves every button and tab, dispatched by view id, so each clickable view
 * registered in the init methods needs a case below.
 */
public class TaskDetailActivity extends Activity implements View.OnClickListener{

	/**
	 * Assigned to this in initData, so it is null until onCreate runs. The toasts, progress calls,
	 * chat intents and analytics calls all use it.
	 */
	public Context context;
	/**页面的根视图集合*/
	ViewFlipper detailFlipper;
	
	TextView titleText;
	RelativeLayout tabLayout1;
	RelativeLayout tabLayout2;
	RelativeLayout tabLayout3;
	ImageView tabIndicator1;
	ImageView tabIndicator2;
	ImageView tabIndicator3;
	
	Button favoriteButton;
	Button shareButton;
	
	
	/******************************************任务信息***********************************************/
	public Intent taskIntent;
	/**存放任务的键值对信息*/
	public Map taskInfo;
	/**存放稿件数据的键值对*/
	public List manuscriptList;
	/**保存第一篇稿件的服务商信息*/
	public Map facilitatorInfo;
	/**保存与雇主的私信列表*/
	public List employerMessages;
	/**保存雇主基本信息的集合*/
	public Map employerInfo;
	
	Button callButton;//打电话给微课
	Button smsButton;//微课私信
	Button employerCallButton;//打给雇主
	Button employerSmsButton;//雇主私信
	Button homePageButton;//微课主页
	
	public TextView contactText;//存放联系方式
	/**
	 * Dialled unchanged by the employer call button, so until something outside this class
	 * replaces it, the tel: URI carries this placeholder text.
	 */
	public String employerMobile = "未公开";//雇主联系方式，默认显示为未公开
	
	ImageView pageUpButton;
	ImageView pageDownButton;
	
	/**微课名称*/
	public TextView jalvilioNameText;
	/**上传时间*/
	public TextView uploadTimeText;
	/**中标印章，入围印章，淘汰印章*/
	public ImageView stampImage;
	/**故事号*/
	public TextView storyCodeText;
	/**稿件容器*/
	public ImageView manuscriptImage;
	/**暂无稿件的时候显示的图层*/
	RelativeLayout noManuscriptLayout;
	/**页码*/
	public TextView pageIndexText;
	/**总头部图层*/
	RelativeLayout headerLayout;
	
	/**
	 * Filled in initData before initManuscriptViews runs. Only the height is used, to size the
	 * manuscript header.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**当前页码*/
	public int currentPage = 0;
	
	/**处理数据的handler*/
	public Handler handler = new TaskDetailHandler(this);
	
	/**雇主头像*/
	public ImageView employerPhotoView;
	/**雇主名字*/
	public TextView employerNameText;
	/**雇主级别*/
	public TextView employerLevelText;
	/**雇主联系方式*/
	public TextView employerContactText;
	/**与雇主的私信列表*/
	public ListView employerListView;
	
	//**************************************任务信息***************************************************
	/**任务名称*/
	public TextView taskTitleText;
	/**任务赏金额度*/
	public TextView priceText;
	/**剩余份数*/
	public TextView manuscriptNumberText;
	/**剩余时间*/
	public TextView remainTimeText;
	/**任务详细信息*/
	public WebView descriptionWebView;
	
	//加载指定url的图片
	private void loadImage(String url){
		// Each call starts its own thread, and nothing here stops an earlier one, so quick paging
		// can leave several image loads running at once.
		Thread newThread = new Thread(new PhotoLoadRunnable(this, url));
		newThread.start();
	}

	/**
	 * Order matters here: context must be set before loadTask, because loadTask passes it to
	 * showProgress, and the screen size must be read before initManuscriptViews divides
	 * screenHeight.
	 */
	private void initData(){
		context = this;
		taskIntent = getIntent();
		WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
		Logger.info("task", "taskId:" + taskIntent.getStringExtra("taskId"));

		// A taskId that is null, empty or the literal text "null" counts as missing. In that case
		// no task load starts, but the views below are still set up.
		if(taskIntent.getStringExtra("taskId")!= null && !taskIntent.getStringExtra("taskId").equals("") && !taskIntent.getStringExtra("taskId").equals("null")){
			loadTask(taskIntent.getStringExtra("taskId"));			
		}else{
			Toast.makeText(context, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
		}
		titleText = (TextView) findViewById(R.id.title_bar_name);
		detailFlipper = (ViewFlipper)findViewById(R.id.task_detail_viewflipper);
		tabIndicator1 = (ImageView) findViewById(R.id.image1);
		tabIndicator2 = (ImageView) findViewById(R.id.image2);
		tabIndicator3 = (ImageView) findViewById(R.id.image3);
		
		shareButton = (Button) findViewById(R.id.task_share_btn);
		shareButton.setOnClickListener(this);
		
		tabLayout1 = (RelativeLayout) findViewById(R.id.tab_root_layout1);
		tabLayout2 = (RelativeLayout) findViewById(R.id.tab_root_layout2);
		tabLayout3 = (RelativeLayout) findViewById(R.id.tab_root_layout3);
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);
		
		// The three page-specific view groups are bound only after setContentView has inflated
		// task_detail_tab, which onCreate guarantees.
		initTaskViews();
		initManuscriptViews();
		initEmployerViews();	
	}
	
	//供外部回调加载稿件图片
	public static void showManuscriptImage(TaskDetailActivity activity, String url){
		// A static entry point that lets code holding only the activity reference start the
		// private image load.
		activity.loadImage(url);
	}
	
	//初始化任务展示页
	private void initTaskViews(){
		taskTitleText = (TextView) findViewById(R.id.task_detail_title);
		taskTitleText.getPaint().setFakeBoldText(true);
		priceText = (TextView) findViewById(R.id.task_detail_price);
		descriptionWebView = (WebView) findViewById(R.id.task_detail_description);
		// A transparent background lets the layout behind the description show through. The UTF-8
		// default covers content loaded without a declared encoding.
		descriptionWebView.setBackgroundColor(Color.TRANSPARENT);
		descriptionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		manuscriptNumberText = (TextView) findViewById(R.id.task_detail_manuscript_number);
		remainTimeText = (TextView) findViewById(R.id.task_detail_remain_time);
		
		favoriteButton = (Button) findViewById(R.id.task_detail_favorite_btn);
		favoriteButton.setOnClickListener(this);
	}
	
	
	//初始化稿件展示页
	private void initManuscriptViews(){
		jalvilioNameText = (TextView) findViewById(R.id.textView6);
		uploadTimeText = (TextView) findViewById(R.id.textView4);
		storyCodeText = (TextView) findViewById(R.id.textView7);
		noManuscriptLayout = (RelativeLayout) findViewById(R.id.no_manuscript_layout);
		contactText = (TextView) findViewById(R.id.textView9);
		headerLayout = (RelativeLayout) findViewById(R.id.gj_image_head);
		
		pageIndexText = (TextView) findViewById(R.id.textView1);
		pageUpButton = (ImageView) findViewById(R.id.image_page_up);
		pageDownButton = (ImageView) findViewById(R.id.image_page_down);
		manuscriptImage = (ImageView) findViewById(R.id.image_gj);
		stampImage = (ImageView) findViewById(R.id.manuscript_stamp);
		
		// The cast requires the header's parent to be a LinearLayout. The height becomes a third
		// of the screen: for example, a 1920-pixel-tall display gives a 640-pixel header.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
		params.height = screenHeight/3;
		headerLayout.setLayoutParams(params);
		
		
		callButton = (Button) findViewById(R.id.call_btn);
		smsButton = (Button) findViewById(R.id.sms_btn);
		homePageButton = (Button) findViewById(R.id.home_page_btn);
		
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		homePageButton.setOnClickListener(this);
		pageUpButton.setOnClickListener(this);
		pageDownButton.setOnClickListener(this);
	}
	
	private void initEmployerViews(){
		employerPhotoView = (ImageView) findViewById(R.id.employer_photo);
		employerNameText = (TextView) findViewById(R.id.employer_name);
		employerLevelText = (TextView) findViewById(R.id.employer_level);
		employerContactText = (TextView) findViewById(R.id.employer_contact);
		
		employerCallButton = (Button) findViewById(R.id.employer_mobile_btn);
		employerSmsButton = (Button) findViewById(R.id.employer_sms_btn);
		employerCallButton.setOnClickListener(this);
		employerSmsButton.setOnClickListener(this);
		employerListView = (ListView) findViewById(R.id.employer_listView);
	}
	
	//添加收藏
	private void addFavorite(){
		// Reached only from the favorite button, and only when AppUtil.getUserId returns a
		// non-empty string.
		AppUtil.showProgress(context);
		Thread newThread = new Thread(new TaskCollectRunnable(this));
		newThread.start();
	}
	
	//加载一篇任务详情
	public void loadTask(String taskId){
		AppUtil.showProgress(context);
		Thread newThread = new Thread(new TaskDetailRunnable(this, taskId));
		newThread.start();
	}
	
	//获取稿件集合，默认显示第一页数据
	public void loadManuscripts(String taskId, String pageSize, String pageIndex){

		AppUtil.showProgress(context);
		Thread newThread = new Thread(new ManuscriptListRunnable(this, taskId, pageSize, pageIndex));
		newThread.start();
	}
	
	//获取与雇主的私信列表
	public void loadEmployerMessages(String userId, String employerId, String pageSize, String startPage){
		// Unlike the other loaders, this one shows no progress dialog.
		Thread newThread = new Thread(new EmployerMessagesRunnable(this, userId, employerId, pageSize, startPage));
		newThread.start();
	}
	
	//获取雇主联系方式
	public void loadContactInfo(String taskId){
		AppUtil.showProgress(context);
		Thread newThread = new Thread(new EmployerInfoRunnable(this, taskId));
		newThread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ACTION_CALL dials straight away without a confirmation screen, which on Android requires
		// the CALL_PHONE permission. The number is whatever contactText currently shows, set by
		// paging.
		case R.id.call_btn:
			//电话
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactText.getText())));
			break;
		// If the user is logged in but manuscriptList is null or empty, nothing happens and no
		// toast appears. Otherwise the chat opens for the manuscript at currentPage, using its
		// encryptUserId and an empty picture address.
		case R.id.sms_btn:
			//微课私信
			if(Logger.loggedIn && manuscriptList != null && manuscriptList.size() > 0){
				Intent chatIntent = new Intent(context, ConversationActivity.class);
				chatIntent.putExtra("nick", (String) ((Map) manuscriptList.get(currentPage)).get("jalvilioName"));
				chatIntent.putExtra("picAddress","");
				chatIntent.putExtra("xxtrId", (String) ((Map) manuscriptList.get(currentPage)).get("encryptUserId"));
				startActivity(chatIntent);
			}else if(!Logger.loggedIn){
				Toast.makeText(context, getResources().getString(R.string.prompt_login), Toast.LENGTH_SHORT).show();
			}
			break;
		// Opens the shop page of the manuscript at currentPage. It does nothing while no
		// manuscripts are loaded.
		case R.id.home_page_btn:
			//微课主页--商户主页
			if(manuscriptList != null && manuscriptList.size() > 0){
				Intent intent = new Intent(context, ShopHomeActivity.class);
				intent.putExtra("serverId", (String) ((Map) manuscriptList.get(currentPage)).get("jalvilioId"));
				startActivity(intent);
			}
			break;
		case R.id.employer_mobile_btn:
			//雇主电话
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + employerMobile)));
			break;
		// For a logged-in user this needs employerInfo to hold employerName, picAddres and userId,
		// because each is read with toString. A logged-in user with no employerInfo gets no
		// response.
		case R.id.employer_sms_btn:
			//雇主私信
			if(Logger.loggedIn && employerInfo != null){
				Intent chatIntent1 = new Intent(context, ConversationActivity.class);
				chatIntent1.putExtra("nick", employerInfo.get("employerName").toString());
				chatIntent1.putExtra("picAddress",employerInfo.get("picAddres").toString());
				chatIntent1.putExtra("xxtrId",employerInfo.get("userId").toString());
				startActivity(chatIntent1);
			}else if(!Logger.loggedIn){
				Toast.makeText(context, getResources().getString(R.string.prompt_login), Toast.LENGTH_SHORT).show();
			} 
			break;
		case R.id.image_page_up:
			Logger.info("JALVILIO", "上一页："+ currentPage);
			// At index 0 the click is ignored. Otherwise it moves back one entry and refreshes the
			// name, time, story code, contact, stamp and image from that map.
			if(currentPage > 0){
				currentPage--;
				jalvilioNameText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("jalvilioName"));
				uploadTimeText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("uploadTime"));
				storyCodeText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("storyCode"));
				contactText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("contact"));
				// The label pairs the one-based position with the server's count_Num text:
				// currentPage 2 and count_Num "7" give "3/7".
				pageIndexText.setText((currentPage + 1) + "/" + (String) taskInfo.get("count_Num"));
				
				//显示印章
				if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("1")){
					//中标
					stampImage.setImageResource(R.drawable.zhongbiao);
				}else if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("5")){
					//入围
					stampImage.setImageResource(R.drawable.beixuan);
				}else if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("6")){
					//淘汰
					stampImage.setImageResource(R.drawable.taotai);
				}else{
					// Any state other than 1, 5 or 6 clears the stamp, so the previous
					// manuscript's stamp does not linger.
					stampImage.setImageBitmap(null);
				}
				//显示稿件图片
				loadImage((String) ((Map) manuscriptList.get(currentPage)).get("smallAddress"));
			}
			break;
		case R.id.image_page_down:
			Logger.info("JALVILIO", "下一页："+ currentPage);
			// It stops at the last index: with 5 manuscripts loaded, currentPage can rise to 4 and
			// no further. A null list also ignores the click.
			if(manuscriptList != null && currentPage < manuscriptList.size() - 1){
				currentPage++;
				jalvilioNameText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("jalvilioName"));
				uploadTimeText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("uploadTime"));
				storyCodeText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("storyCode"));
				contactText.setText((CharSequence) ((Map) manuscriptList.get(currentPage)).get("contact"));
				pageIndexText.setText((currentPage + 1) + "/" + (String) taskInfo.get("count_Num"));
				
				//显示印章
				if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("1")){
					//中标
					stampImage.setImageResource(R.drawable.zhongbiao);
				}else if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("5")){
					//入围
					stampImage.setImageResource(R.drawable.beixuan);
				}else if(((String) ((Map) manuscriptList.get(currentPage)).get("storyStateId")).equals("6")){
					//淘汰
					stampImage.setImageResource(R.drawable.taotai);
				}else{
					stampImage.setImageBitmap(null);
				}
				//显示稿件图片
				loadImage((String) ((Map) manuscriptList.get(currentPage)).get("smallAddress"));
			}
			break;
		case R.id.task_share_btn:
			//分享到第三方
			if(taskInfo == null) break;
			// Sharing is ignored until taskInfo exists, because the message text needs its title.
			// The link is built from the intent's taskId.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "我刚刚在星河设计网发现了一个非常有意思的任务：" + (String) taskInfo.get("title") + "http://task.sharesite.example/taskFinal.action?taskId=" + taskIntent.getStringExtra("taskId") + "【分享自星河设计网】");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser asks the user for a target on every share instead of reusing a
			// remembered default app.
			startActivity(Intent.createChooser(shareIntent, "分享到"));
			break;
		case R.id.task_detail_favorite_btn:
			//收藏
			if(AppUtil.getUserId(context).equals("")){
				Toast.makeText(context, "您还没有的登陆，登陆后才能收藏哦~", Toast.LENGTH_SHORT).show();
			}else{
				addFavorite();
			}
			break;
		// This tab also hides noManuscriptLayout and restores the flipper's visibility, both of
		// which the manuscript tab may have changed.
		case R.id.tab_root_layout1:
			titleText.setText("任务展示");
			detailFlipper.setVisibility(View.VISIBLE);
			tabIndicator1.setBackgroundResource(R.drawable.blue_tiao);
			tabIndicator2.setBackgroundDrawable(null);
			tabIndicator3.setBackgroundDrawable(null);
			detailFlipper.setDisplayedChild(0);
			noManuscriptLayout.setVisibility(View.GONE);
			break;
		case R.id.tab_root_layout2:
			// The tab is ignored until taskInfo with count_Num exists. count_Num goes through
			// Integer.parseInt, so non-numeric text throws. A value of "0" shows the empty-state
			// layout and hides the flipper, but page 1 of up to 20 manuscripts is still requested.
			if(taskInfo == null || taskInfo.get("count_Num") == null) break;
			titleText.setText("稿件展示");
			Logger.info("JALVILIO", "稿件数：" + (String) taskInfo.get("count_Num"));
			if(Integer.parseInt((String) taskInfo.get("count_Num")) > 0){
				noManuscriptLayout.setVisibility(View.GONE);
				detailFlipper.setVisibility(View.VISIBLE);
			}else{
				noManuscriptLayout.setVisibility(View.VISIBLE);
				detailFlipper.setVisibility(View.INVISIBLE);
			}
			//获取稿件数据集合
			loadManuscripts(taskIntent.getStringExtra("taskId"), "20", "1");

			tabIndicator1.setBackgroundDrawable(null);
			tabIndicator2.setBackgroundResource(R.drawable.blue_tiao);
			tabIndicator3.setBackgroundDrawable(null);
			detailFlipper.setDisplayedChild(1);
			break;
		case R.id.tab_root_layout3:
			// Every visit to this tab starts a fresh contact-info load, even when employerInfo is
			// already filled.
			titleText.setText("雇主联系方式");
			detailFlipper.setVisibility(View.VISIBLE);
			//传递任务id,获取联系方式
			Logger.info("task", "taskID:" + taskIntent.getStringExtra("taskId"));

			loadContactInfo(taskIntent.getStringExtra("taskId"));
			
			tabIndicator1.setBackgroundDrawable(null);
			tabIndicator2.setBackgroundDrawable(null);
			tabIndicator3.setBackgroundResource(R.drawable.blue_tiao);
			detailFlipper.setDisplayedChild(2);
			noManuscriptLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_detail_tab);
		// initData must run after setContentView, because every findViewById in it depends on the
		// inflated layout.
		initData();
	}
	

	@Override
	protected void onPause(){
		super.onPause();
		// onPause and onResume pass the same context to the analytics agent so that each
		// resume/pause pair brackets one session.
		MobclickAgent.onPause(context);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(context);
	}
}
