/*
 * Runs the first-launch guide: an SGallery of pages fed by GuideGalleryAdapter, with a start
 * button that is shown only while the page at position 4 is selected. Pressing the button records
 * through AppUtil.markFirstLaunchDone that the guide was seen, opens MyTabActivity and finishes
 * this activity so that Back does not return to the guide.
 */
package com.jalvilio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.jalvilio.widget.SGallery;

import unnamed.AppUtil;
import unnamed.GuideGalleryAdapter;

/**
 * 应用引导页面
 *
 */
public class GuideActivity extends Activity implements OnClickListener,
										OnItemSelectedListener{
	public Context context;
	public int screenWidth = 0;
	public int screenHeight = 0;
	SGallery gallery;
	Button startButton;
	int currentPosition = 0;

	private void initViews() {
		context = this;
		WindowManager wm = getWindowManager();
		// The screen size is stored in public fields before the adapter is created, and the
		// adapter is given this activity, so it can read them.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		gallery = (SGallery)findViewById(R.id.guide_gallery1);
		gallery.setAdapter(new GuideGalleryAdapter(this));
		gallery.setOnItemSelectedListener(this);
		startButton = (Button)findViewById(R.id.guide_start_btn);
		startButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		AppUtil.markFirstLaunchDone(context);
		Intent intent = new Intent(context,MyTabActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_guide);
		initViews();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Any other position hides the button again, including moving back from position 4.
		if (position == 4) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.GONE);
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
}
