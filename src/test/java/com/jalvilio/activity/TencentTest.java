package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;
import unnamed.JalvilioApiClient;

/** Job 20: sharing a task to Tencent weibo: authorisation; the token in the redirect is saved, then the share (not rebuilt) fails quietly. */
@RunWith(RobolectricTestRunner.class)
public class TencentTest {

	@Test
	public void redirectTokenIsSavedAndTheShareFailsQuietly() throws Exception {
		// The task detail's share chooser offers the Tencent page, which the manifest registers as a share target.
		Backend.start();
		Intent share = (Intent) TaskDetailTest.click(TaskDetailTest.open("t1001", "1500"), R.id.task_share_btn)
				.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser's inner intent must resolve to TencentActivity through the manifest.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(share, 0).activityInfo;
		assertEquals(TencentActivity.class.getName(), target.name);
		TencentActivity activity = Robolectric.buildActivity(TencentActivity.class, share).setup().get();
		// The progress dialog shows as the activity starts and is taken before any page loads.
		Dialog progress = ShadowDialog.getLatestDialog();
		WebView web = (WebView) activity.findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize?"));

		// The authorisation page itself carries no token: it only hides the progress dialog.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		// Finishing the authorisation page only hides the dialog; the activity stays open.
		client.onPageFinished(web, url);
		assertFalse(progress.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals("", AppUtil.getAuthInfo(activity).get("access_token"));

		// Tencent redirects with the token fields in this order after the fragment mark.
		long before = System.currentTimeMillis();
		client.onPageStarted(web, "http://www.sharesite.example/#access_token=AT1&expires_in=7200&openid=OID1"
				+ "&openkey=OK1&refresh_token=RT1&state=ST1&name=n&nick=k", null);
		Map auth = AppUtil.getAuthInfo(activity);
		assertEquals("AT1", auth.get("access_token"));
		long expires = Long.parseLong((String) auth.get("expires_in"));
		// The saved expiry must fall between the times taken before and after the redirect.
		assertTrue(expires >= before + 7200000L && expires <= System.currentTimeMillis() + 7200000L);
		assertEquals("OID1", auth.get("openid"));
		assertEquals("OK1", auth.get("openkey"));
		assertEquals("RT1", auth.get("refresh_token"));
		assertEquals("ST1", auth.get("state"));
		// A flag in the "user_recard" preferences records that Tencent authorisation is done.
		assertTrue(activity.getSharedPreferences("user_recard", 0).getBoolean("tencent", false));
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		// A redirect carrying a token closes the page after the success toast.
		assertTrue(activity.isFinishing());

		// Tencent's API is not rebuilt: the post that ShareRunnable makes with the saved token fails without a throw.
		assertFalse(JalvilioApiClient.getInstance().shareToTencentWeibo(activity, "share"));
	}
}
