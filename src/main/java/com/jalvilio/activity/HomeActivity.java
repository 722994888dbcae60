/*
 * Builds the home screen: a header banner gallery whose height follows the screen, a row of dots
 * marking the shown banner, and a topic list. The banners and topics are loaded by
 * HomeLoadRunnable on a background thread while a progress indicator shows. HomeHandler and the
 * runnables and listeners each receive this activity, and the public fields plus the static
 * scheduleGallery and getSubjectList are how they can reach its state and private members. The
 * refresh icon reloads through HomeRefreshRunnable, the search button opens SearchActivity, and
 * downloadUpdate shows a blocking dialog while HomeDownloadRunnable fetches an installer.
 */
package com.jalvilio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalvilio.widget.SGallery;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtil;
import unnamed.HomeBannerTimerTask;
import unnamed.HomeDownloadRunnable;
import unnamed.HomeGalleryAdapter;
import unnamed.HomeHandler;
import unnamed.HomeLoadRunnable;
import unnamed.HomeRefreshRunnable;
import unnamed.HomeSubjectAdapter;
import unnamed.HomeSubjectItemClickListener;
import unnamed.HomeTaskItemClickListener;
import unnamed.Logger;

/**
 * 应用首页，用于展示广告列表和热点列表
 *
 */
public class HomeActivity extends JalvilioBaseActivity implements OnClickListener,
										OnItemSelectedListener{
	public Context context;
	Button searchButton;	//搜索按钮
	ImageView refreshImage;	//刷新按钮
	RelativeLayout headerLayout;
	public ScrollView scrollView;	//整个页面的ScrollView控件
	public SGallery gallery;	//广告滚动条
	public HomeGalleryAdapter galleryAdapter;	//广告滚动条适配器
	public List banners;	//存放广告滚动条数据的列表
	public HomeSubjectAdapter subjectAdapter;	//热点话题列表适配器
	private ListView subjectList;	//热点话题列表
	public List topics;	//存放热点话题数据列表
	public int screenWidth = 0;	//屏幕宽度
	public int screenHeight = 0;	//屏幕高度
	/**
	 * Position of the highlighted dot. It starts at 0, so the first dot counts as already selected
	 * and a first selection of position 0 changes nothing.
	 */
	int currentIndex = 0;
	/**
	 * Divisor for the header height: headerLayout gets screenHeight / ratio. For example, an
	 * 800-pixel screen gives (int)(800 / 3.5) = 228 pixels.
	 */
	public double ratio = 3.5;
	/**
	 * Kept in step with currentIndex; public so that the banner timer task can read and advance
	 * the shown position.
	 */
	public int selectedIndex = 0;	//当前选中的广告索引
	public Handler handler = new HomeHandler(this);
	public Map versionInfo;
	//广告滚动条底部小圆点图片id
	int[] pointIds = new int[]{R.id.home_imageView1,
			R.id.home_imageView2,
			R.id.home_imageView3,
			R.id.home_imageView4};
	public ProgressDialog progressDialog;	//下载新版本安装包时的进度提示框
	Timer timer;	//广告栏自动滚动的定时器

	/**
	 * 初始化首页控件
	 */
	private void initViews() {
		context = this;
		WindowManager wm = getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		Logger.info("home", "width:"+screenWidth+";height:"+screenHeight);
		gallery = (SGallery)findViewById(R.id.gallery1);
		gallery.setOnItemClickListener(new HomeTaskItemClickListener(this));
		gallery.setOnItemSelectedListener(this);
		scrollView = (ScrollView)findViewById(R.id.main_scrollView);
		subjectList = (ListView)findViewById(R.id.subject_list);
		subjectList.setOnItemClickListener(new HomeSubjectItemClickListener(this));
		searchButton = (Button)findViewById(R.id.home_search_btn);
		searchButton.setOnClickListener(this);
		headerLayout  = (RelativeLayout)findViewById(R.id.home_relayout1);
		// The existing layout params are changed in place, and invalidate asks for a redraw at the
		// new height.
		headerLayout.getLayoutParams().height = (int)(screenHeight/ratio);
		headerLayout.invalidate();
		refreshImage = (ImageView)findViewById(R.id.home_refresh_image);
		refreshImage.setOnClickListener(this);

		loadHomeData();//load banner & subjects
	}

	/**
	 * Static entry point that lets code holding a HomeActivity start the private banner timer.
	 */
	public static void scheduleGallery(HomeActivity homeActivity) {
		homeActivity.startGalleryTimer();
	}

	/**
	 * 获取热点话题/分栏列表
	 */
	public static ListView getSubjectList(HomeActivity homeActivity) {
		// Static accessor that returns the private subjectList of the given instance.
		return homeActivity.subjectList;
	}

	/**
	 * 显示进度条并开启线程加载首页数据
	 */
	private void loadHomeData() {
		// The progress indicator is shown before the thread starts; the refresh path below uses a
		// toast instead.
		AppUtil.showProgress(context);
		new Thread(new HomeLoadRunnable(this)).start();
	}

	private void refreshData() {
		Toast.makeText(context, "刷新中...", Toast.LENGTH_LONG).show();
		// Each tap starts its own refresh thread.
		new Thread(new HomeRefreshRunnable(this)).start();
	}

	/**
	 * 广告栏自动滚动功能
	 */
	private void startGalleryTimer() {
		// Each call replaces the previous Timer, so only one steps the banner; onDestroy cancels it.
		if (timer != null) timer.cancel();
		timer = new Timer();
		TimerTask task= new HomeBannerTimerTask(this);
		// Waits 5 s, then fires every 5 s on the timer thread, so the task moves each banner step
		// onto the UI thread.
		timer.schedule(task, 5000, 5000);
	}

	/**
	 * 下载新版本安装包
	 *
	 * @param downloadUrl 新版本安装包下载地址
	 */
	public void downloadUpdate(String downloadUrl) {
		// Cannot be cancelled, so the dialog stays until the handler dismisses it through
		// progressDialog once the download runnable reports back.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("版本更新");
		progressDialog.setMessage("正在下载，请稍后...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		Thread thread = new Thread(new HomeDownloadRunnable(this,downloadUrl));
		thread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_btn:
			Intent intent = new Intent(context,SearchActivity.class);
			startActivity(intent);
			break;

		case R.id.home_refresh_image:
			refreshData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initViews();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The dots are recoloured only when the position changes. The new dot gets the selected
		// image, the dot at currentIndex gets the normal image, and then both indices move. For
		// example, going from 1 to 2 lights pointIds[2] and dims pointIds[1]. The position indexes
		// pointIds, which holds four dots, so it covers positions 0 to 3.
		if (currentIndex != position) {
			ImageView selectedPoint = (ImageView)findViewById(pointIds[position]);
			ImageView previousPoint = (ImageView)findViewById(pointIds[currentIndex]);
			selectedPoint.setImageResource(R.drawable.home_point_selected);
			previousPoint.setImageResource(R.drawable.home_point_normal);
			currentIndex = position;
			selectedIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner timer along with the activity, so its task no longer fires for a
		// destroyed screen.
		if (timer != null) timer.cancel();
	}
}
