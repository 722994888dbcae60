/*
 * Collects a feedback text and submits it on a background thread through FeedbackSubmitRunnable,
 * which is handed this activity; FeedbackHandler is built around the same activity. An empty field
 * shows a toast instead of submitting.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import unnamed.FeedbackHandler;
import unnamed.FeedbackSubmitRunnable;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends Activity implements OnClickListener{
	Button submitButton;
	public EditText feedbackEdit;
	public Context context;
	public Handler handler = new FeedbackHandler(this);

	//初始化控件
	private void initViews() {
		context = this;
		feedbackEdit = (EditText)findViewById(R.id.editText1);
		submitButton = (Button)findViewById(R.id.button1);
		submitButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Each tap with text starts a new submission thread, so repeated taps submit again.
		if (!feedbackEdit.getText().toString().equals("")) {
			new Thread(new FeedbackSubmitRunnable(this)).start();
		} else {
			Toast.makeText(context, "您还没有输入您的宝贵意见哦~~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * setContentView must come before initViews, because findViewById only finds views in the
	 * inflated layout.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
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
