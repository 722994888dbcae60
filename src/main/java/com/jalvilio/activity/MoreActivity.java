/*
 * Runs the More screen. Its rows open the about page and FeedbackActivity, the version line shows
 * AppUtil.getVersionName, and the check row starts CheckVersionTask on a background thread.
 * downloadUpdate puts up a non-cancellable dialog and starts DownloadApkTask on its own thread.
 * downloadUpdate and versionInfo are public, so MoreHandler and the tasks, each given this
 * activity, can reach them.
 */
package com.jalvilio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.AppUtil;
import unnamed.CheckVersionTask;
import unnamed.DownloadApkTask;
import unnamed.MoreHandler;

/**
 * 更多页面
 *
 */
public class MoreActivity extends JalvilioBaseActivity implements OnClickListener{
	TableRow aboutRow;	//应用介绍按钮
	TableRow feedbackRow;	//意见反馈按钮
	RelativeLayout checkVersionLayout;	//检查更新按钮
	/**
	 * Created in downloadUpdate; null until a download starts. The handler dismisses it without a
	 * null check when DownloadApkTask reports back.
	 */
	public ProgressDialog progressDialog;	//下载新版本安装包时的进度提示框
	public Context context;
	TextView versionView;	//当前版本号文本框
	public Map versionInfo;
	public Handler handler = new MoreHandler(this);

	//初始化页面控件
	private void initViews() {
		context = this;
		aboutRow = (TableRow)findViewById(R.id.tableRow1);
		feedbackRow = (TableRow)findViewById(R.id.tableRow2);
		checkVersionLayout = (RelativeLayout)findViewById(R.id.more_check_new_version);
		aboutRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		versionView = (TextView)findViewById(R.id.version_name);
		// With a version name v, the text reads "当前版本：v".
		versionView.setText("当前版本："+AppUtil.getVersionName(context));
	}

	/**
	 * 新启线程，检查版本更新
	 */
	private void checkVersion() {
		new Thread(new CheckVersionTask(this)).start();
	}

	/**
	 * 更新版本
	 *
	 * @param downloadUrl 新版本安装包下载地址
	 */
	public void downloadUpdate(String downloadUrl) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("版本更新");
		progressDialog.setMessage("正在下载，请稍后...");
		// The dialog cannot be cancelled, so it stays up until code dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		Thread thread = new Thread(new DownloadApkTask(this,downloadUrl));
		thread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tableRow1:
			// The rows are told apart by view id. intent is declared in the first case and reused
			// by the second, because switch cases share one scope.
			Intent intent = new Intent(MoreActivity.this,JalvilioInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.tableRow2:
			intent = new Intent(MoreActivity.this,FeedbackActivity.class);
			startActivity(intent);
			break;

		case R.id.more_check_new_version:
			// Each tap starts a new check thread.
			checkVersion();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		initViews();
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
