package com.jalvilio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * Static page that only displays the jalvilio_info layout (the about page).
 */
public class JalvilioInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jalvilio_info);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each MobclickAgent pause here pairs with the resume below, both called after the
		// matching super call.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
