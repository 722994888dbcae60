/*
 * Splash screen. onCreate shows the welcome layout and starts StartupRunnable on a new thread with
 * this activity, so the startup work never blocks onCreate. Pause and resume go to the Umeng
 * agent.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import unnamed.StartupRunnable;

/**
 * 启动页面，后台完成启动工作后进入引导页或主页
 */
public class WelcomeActivity extends Activity {
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		new Thread(new StartupRunnable(this)).start();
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
