/*
 * Shows the account page and fills it in on each resume: onResume rebuilds the layout through
 * initViews, reads stored user info, sets the login button from Logger.loggedIn and, when logged
 * in, calls loadData, which shows progress and starts LoadUserInfoTask on a new thread. The
 * handler field and both tasks are built with this activity, and the counters, balance, views and
 * logoutDialog are public fields next to them. Clicks go to onClick, whose logout path shows
 * logoutDialog before starting LogoutTask on its own thread. MobclickAgent gets context, which
 * initViews sets.
 */
package com.jalvilio.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.MyJalvilioHandler;
import unnamed.LoadUserInfoTask;
import unnamed.LogoutTask;
import unnamed.Logger;
import unnamed.AppUtil;

/**
 * The user's own page. When Logger.loggedIn is not set it sends the user to UserLoginActivity, and
 * its content offers the login button instead of the logout one.
 */
public class MyJalvilioActivity extends JalvilioBaseActivity implements View.OnClickListener {

	public String taskTotal;
	public String balance;
	public String transactionTotal;
	public String unreadMessageCount;
	public Map userInfo;
	public String collectTotal;

	public TextView waitTaskCountView;
	public TextView messageCountView;
	public TextView collectCountView;
	public TextView transactionCountView;
	public TextView nickView;
	public TextView balanceView;
	public ImageView avatarView;
	/**
	 * Assigned this in initViews, which runs only from onResume; onPause can use it because a
	 * resume always comes before a pause.
	 */
	public Context context;
	/**
	 * Stays null until the first logout click; a new dialog is made on each such click.
	 */
	public ProgressDialog logoutDialog;

	RelativeLayout waitTaskLayout;
	RelativeLayout messageLayout;
	RelativeLayout collectLayout;
	RelativeLayout transactionLayout;
	RelativeLayout shopLayout;

	Button loginButton;

	private void initViews() {

		context = this;
		loginButton = (Button) findViewById(R.id.button1);
		loginButton.setOnClickListener(this);

		waitTaskCountView = (TextView) findViewById(R.id.textView7);
		messageCountView = (TextView) findViewById(R.id.textView9);
		collectCountView = (TextView) findViewById(R.id.textView11);
		transactionCountView = (TextView) findViewById(R.id.textView13);
		nickView = (TextView) findViewById(R.id.textView2);
		balanceView = (TextView) findViewById(R.id.textView4);
		avatarView = (ImageView) findViewById(R.id.imageView1);

		waitTaskLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
		messageLayout = (RelativeLayout) findViewById(R.id.relativeLayout3);
		collectLayout = (RelativeLayout) findViewById(R.id.relativeLayout4);
		transactionLayout = (RelativeLayout) findViewById(R.id.relativeLayout5);
		shopLayout = (RelativeLayout) findViewById(R.id.relativeLayout6);

		// GONE, unlike INVISIBLE, also frees the row's layout space; the check reruns on every
		// resume because initViews does.
		if (AppUtil.isUserShop(context)) {
			shopLayout.setVisibility(View.VISIBLE);
		} else {
			shopLayout.setVisibility(View.GONE);
		}

		waitTaskLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		transactionLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);

	}

	/**
	 * Built during object construction with this activity, so it exists before onCreate and before
	 * any task thread starts.
	 */
	public Handler handler = new MyJalvilioHandler(this);

	public void loadData() {

		// Progress appears on the calling thread before the load starts, and the load runs off the
		// UI thread. onResume calls this on every resume while logged in, so each return to the
		// page starts another thread.
		AppUtil.showProgress(context);
		new Thread(new LoadUserInfoTask(this)).start();

	}

	@Override
	public void onClick(View v) {

		// Each entry opens its screen only when Logger.loggedIn is set; otherwise it shows a login
		// prompt. The shop entry has no such check.
		switch (v.getId()) {
		// The same button logs out when Logger.loggedIn is set, or opens the login screen when it
		// is not.
		case R.id.button1:
			if (Logger.loggedIn) {
				logoutDialog = new ProgressDialog(context);
				logoutDialog.setMessage("正在注销...");
				logoutDialog.show();
				new Thread(new LogoutTask(this)).start();
			} else {
				startActivity(new Intent(this, UserLoginActivity.class));
			}
			break;
		case R.id.relativeLayout2:
			if (Logger.loggedIn) {
				startActivity(new Intent(this, WaitTaskActivity.class));
			} else {
				Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relativeLayout3:
			if (Logger.loggedIn) {
				startActivity(new Intent(this, MessageActivity.class));
			} else {
				Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relativeLayout4:
			if (Logger.loggedIn) {
				startActivity(new Intent(this, MyCollectActivity.class));
			} else {
				Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relativeLayout5:
			if (Logger.loggedIn) {
				startActivity(new Intent(this, TransationActivity.class));
			} else {
				Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relativeLayout6:
			Intent intent = new Intent(context, ShopHomeActivity.class);
			// The shop page gets the current user's own id under serverId, the same extra
			// SearchResultActivity sets for a chosen shop.
			intent.putExtra("serverId", AppUtil.getUserId(context));
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The login screen is opened on top, yet this activity stays alive; its content is built
		// later in onResume, which checks the flag again.
		if (!Logger.loggedIn) {
			startActivity(new Intent(this, UserLoginActivity.class));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {

		// The layout and views are recreated on every resume, so the login button, the shop
		// visibility and the data reflect the current account.
		setContentView(R.layout.my_jalvilio);

		this.initViews();

		userInfo = AppUtil.getUserInfo(context);

		if (!Logger.loggedIn) {
			loginButton.setText(R.string.login);
			// The tag marks the mode, 2 for login and 1 for logout; onClick decides from
			// Logger.loggedIn itself, not from the tag.
			loginButton.setTag("2");
		} else {
			loginButton.setText(R.string.canceled);
			loginButton.setTag("1");
			this.loadData();
		}

		// super.onResume runs after the content is built.
		super.onResume();
		MobclickAgent.onResume(context);
	}

}
