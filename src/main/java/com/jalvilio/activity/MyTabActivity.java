/*
 * Builds the four-tab bottom bar and keeps its highlight in step with the selection. onCreate sets
 * the layout and calls initTabs, which inflates four indicator views, gathers their images and
 * labels into lists indexed 0 to 3, and adds one tab per screen, each run as a child activity
 * through this ActivityGroup's local activity manager. onTabChanged maps the tab id to an index,
 * applies that index's selected icon and pressed color, and restores the index held in currentTab
 * to its normal look. The icon arrays and both lists share one order.
 */
package com.jalvilio.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyTabActivity extends ActivityGroup implements TabHost.OnTabChangeListener {

	TabHost tabHost;
	TabWidget tabWidget;
	View tab1View;
	View tab2View;
	View tab4View;
	View tab3View;
	List tabImages;
	List tabLabels;
	/**
	 * Index of the highlighted tab; 0 matches the first tab, which initTabs highlights by hand.
	 */
	int currentTab = 0;

	/**
	 * Filled in initTabs in tab order, so index i in either array names the same tab as index i in
	 * tabImages and tabLabels.
	 */
	int selectedIcons[] = null;
	int normalIcons[] = null;

	private void initTabs() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screen_width = dm.widthPixels;
		int screen_height = dm.heightPixels;

		selectedIcons = new int[] { R.drawable.ic_shouye, R.drawable.ic_fenlei, R.drawable.ic_my_jalvilio,
				R.drawable.ic_more };

		normalIcons = new int[] { R.drawable.ic_shouye_normal, R.drawable.ic_fenlei_normal,
				R.drawable.ic_my_jalvilio_normal, R.drawable.ic_more_normal };

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// TabHost needs setup with the LocalActivityManager before tabs whose content is an Intent
		// can be added; addTab throws otherwise.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.setPadding(0, 0, 0, 0);

		tabWidget = tabHost.getTabWidget();

		View view = LayoutInflater.from(this).inflate(R.layout.my_tab_layout, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.tablayout);

		tab1View = view.findViewById(R.id.tab1);
		tab2View = view.findViewById(R.id.tab2);
		tab3View = view.findViewById(R.id.tab3);
		tab4View = view.findViewById(R.id.tab4);

		this.tabImages = new ArrayList();
		this.tabLabels = new ArrayList();

		this.tabImages.add(tab1View.findViewById(R.id.imageView1));
		this.tabImages.add(tab2View.findViewById(R.id.imageView2));
		this.tabImages.add(tab3View.findViewById(R.id.imageView3));
		this.tabImages.add(tab4View.findViewById(R.id.imageView4));

		this.tabLabels.add(tab1View.findViewById(R.id.textView1));
		this.tabLabels.add(tab2View.findViewById(R.id.textView2));
		this.tabLabels.add(tab3View.findViewById(R.id.textView3));
		this.tabLabels.add(tab4View.findViewById(R.id.textView4));

		// the tab views are used as indicators, so detach them from the inflated container
		layout.removeAllViews();

		// The tags tab1 to tab4 are the ids onTabChanged compares against, so each must match
		// there.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1View)
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2View)
				.setContent(new Intent(this, Classify1Activity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3View)
				.setContent(new Intent(this, MyJalvilioActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(tab4View)
				.setContent(new Intent(this, MoreActivity.class)));

		tabWidget.setBackgroundColor(getResources().getColor(R.color.alpha_00));
		tabWidget.setBaselineAligned(true);

		((ImageView) tabImages.get(0)).setImageResource(selectedIcons[0]);
		((TextView) tabLabels.get(0)).setTextColor(getResources().getColor(R.color.tab_word_pressed));

		// Each indicator gets a quarter of the screen width, e.g. 270 px on a 1080 px wide screen;
		// the height is a fixed 100 pixels at any density.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).getLayoutParams().width = screen_width / 4;
			tabWidget.getChildAt(i).getLayoutParams().height = 100;

		}

		// Registered after the tabs are added and the first one is highlighted by hand, so the
		// adds do not reach onTabChanged.
		tabHost.setOnTabChangedListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);

		this.initTabs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onTabChanged(String tabId) {

		// Starts at 0, so tab1 needs no assignment; an id other than tab1 to tab4 also ends at 0
		// with no selected look applied.
		int currentTabNumber = 0;

		if (tabId.equals("tab1")) {
			((ImageView) tabImages.get(0)).setImageResource(selectedIcons[0]);
			((TextView) tabLabels.get(0)).setTextColor(getResources().getColor(R.color.tab_word_pressed));
		} else if (tabId.equals("tab2")) {
			currentTabNumber = 1;
			((ImageView) tabImages.get(1)).setImageResource(selectedIcons[1]);
			((TextView) tabLabels.get(1)).setTextColor(getResources().getColor(R.color.tab_word_pressed));
		} else if (tabId.equals("tab3")) {
			currentTabNumber = 2;
			((ImageView) tabImages.get(2)).setImageResource(selectedIcons[2]);
			((TextView) tabLabels.get(2)).setTextColor(getResources().getColor(R.color.tab_word_pressed));
		} else if (tabId.equals("tab4")) {
			currentTabNumber = 3;
			((ImageView) tabImages.get(3)).setImageResource(selectedIcons[3]);
			((TextView) tabLabels.get(3)).setTextColor(getResources().getColor(R.color.tab_word_pressed));
		}

		// reset the previously selected tab to its normal look
		if (currentTab != currentTabNumber) {
			((ImageView) tabImages.get(currentTab)).setImageResource(normalIcons[currentTab]);
			((TextView) tabLabels.get(currentTab)).setTextColor(getResources().getColor(R.color.tab_word_normal));
			// E.g. moving from tab3 to tab1: currentTabNumber is 0, index 2 gets its normal icon
			// and color, and currentTab becomes 0; picking the current tab again changes nothing.
			currentTab = currentTabNumber;
		}

	}

}
