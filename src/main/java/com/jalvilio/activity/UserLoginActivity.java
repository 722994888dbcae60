/*
 * Login page. Tapping the login button shows a progress dialog and runs LoginRunnable on a new
 * thread with the account and password as typed at that moment, and LoginResultHandler is built
 * with this activity. promptRegister offers to register an unknown account by text message, with
 * SendSmsClickListener on its send button. SmsReceiver listens for incoming texts only between
 * onResume and onPause.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import unnamed.EmptyLoginClickListener;
import unnamed.LoginResultHandler;
import unnamed.LoginRunnable;
import unnamed.SendSmsClickListener;
import unnamed.SmsReceiver;

/**
 * 用户登录页面；未注册用户可发短信注册，收到的注册短信自动填入账号密码
 */
public class UserLoginActivity extends Activity implements View.OnClickListener {
	public Context context;
	public EditText accountInput;	//账号输入框
	public EditText passwordInput;	//密码输入框
	public ProgressDialog loadingDialog;	//登录中提示框
	/**
	 * Result code written by LoginRunnable before it posts to the handler.
	 */
	public int loginResult;
	public Handler handler = new LoginResultHandler(this);
	SmsReceiver smsReceiver = new SmsReceiver(this);

	/**
	 * 提示用户发短信注册
	 */
	public static void promptRegister(UserLoginActivity activity) {
		// This reads activity.context, which onCreate sets, so promptRegister must not be called
		// before onCreate has run.
		new AlertDialog.Builder(activity.context).setTitle("注册")
				.setMessage("该账号未注册，是否发送短信注册？")
				.setPositiveButton("发送", new SendSmsClickListener(activity))
				.setNegativeButton("取消", new EmptyLoginClickListener(activity)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		context = this;
		accountInput = (EditText)findViewById(R.id.login_account);
		passwordInput = (EditText)findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap creates a new dialog and overwrites loadingDialog, so this field only reaches
		// the dialog from the latest tap.
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("正在登录...");
		loadingDialog.show();
		new Thread(new LoginRunnable(this, accountInput.getText().toString(),
				passwordInput.getText().toString())).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This balances the register in onResume. Android throws when an unregistered receiver is
		// unregistered, so the two calls must stay paired across these lifecycle methods.
		unregisterReceiver(smsReceiver);
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Incoming texts are watched only while this screen is in front.
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		MobclickAgent.onResume(context);
	}
}
