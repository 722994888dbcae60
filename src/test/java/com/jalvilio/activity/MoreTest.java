/*
 * Tests MoreActivity (about, feedback, version check and update download) and FeedbackActivity
 * against a backend started before each test, with a new MoreActivity each time. The version test
 * covers the full update path. A check click leads to an alert dialog showing the change notes;
 * its positive button then leads to a progress dialog, a refusal toast and a file on the card, and
 * no install is started. Another test sets versionInfo itself and sends handler message 1 to reach
 * the no-update and no-card branches. customToastText reads toasts built with a custom layout,
 * whose text sits in their view.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;

/** Jobs 18 and 19: the more page (about, feedback, version check and update) and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	MoreActivity more;

	@Before
	public void backend() throws Exception {
		Backend.start();
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	static String customToastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when there is no toast, or when the toast has no custom view. Await
		// conditions that call it then stay false instead of throwing.
		return toast == null || toast.getView() == null ? null
				: ((TextView) toast.getView().findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void aboutAndFeedbackRowsOpenTheirPages() {
		assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.version_name)).getText().toString());
		more.findViewById(R.id.tableRow1).performClick();
		Intent about = shadowOf(more).getNextStartedActivity();
		assertEquals(JalvilioInfoActivity.class.getName(), about.getComponent().getClassName());
		// Builds the about page from its intent, only to show it starts without error.
		Robolectric.buildActivity(JalvilioInfoActivity.class, about).setup();
		more.findViewById(R.id.tableRow2).performClick();
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndRefusedUnsigned() throws Exception {
		// Marks external storage as mounted so the download branch is taken; the third test leaves
		// it unmounted to reach the no-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The path the download is written to, under AppUtil.getSdCardPath().
		File apk = new File(AppUtil.getSdCardPath() + "/jalvilio.apk");
		more.findViewById(R.id.more_check_new_version).performClick();
		assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog message begins with the change notes from the version info the backend
		// returned.
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("1. 新增任务专题"));

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		Dialog progress = ShadowDialog.getLatestDialog();
		// The seed's package is a placeholder, not an APK signed like the app: it is written to the card, not installed.
		assertTrue(Backend.await(() -> "安装包校验失败，请稍后重试~".equals(customToastText())));
		// The progress dialog is dismissed once the package check fails.
		assertFalse(progress.isShowing());
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("placeholder update package"));
		// No activity was started, so no install was attempted.
		assertNull(shadowOf(more).getNextStartedActivity());

		// A download that fails leaves no package behind, not even the one fetched before.
		more.versionInfo.put("appUrl", "http://m.taskhub.example:8031/files/jalvilio-update.apk");
		// Clears the earlier toast, which has the same text, so the next wait can only pass on a
		// new one.
		ShadowToast.reset();
		// Reuses the same offer dialog; its button reads the versionInfo map that was just
		// changed.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Backend.await(() -> "安装包校验失败，请稍后重试~".equals(customToastText())));
		assertFalse(apk.exists());
	}

	@Test
	public void noDataOrNoNewerVersionIsToldAndNoCardRefusesDownload() throws Exception {
		// With versionInfo null, handler message 1 reports that there is no new version.
		more.versionInfo = null;
		more.handler.sendEmptyMessage(1);
		assertTrue(Backend.await(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		Map data = new HashMap();
		// A versionCode of "1" is not offered as newer: the same toast shows and no dialog
		// appears.
		data.put("versionCode", "1");
		more.versionInfo = data;
		more.handler.sendEmptyMessage(1);
		assertTrue(Backend.await(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With "2" the same map now produces the offer dialog.
		data.put("versionCode", "2");
		data.put("modifyContent", "offer");
		data.put("appUrl", "http://m.taskhub.example:8030/files/jalvilio-update.apk");
		more.handler.sendEmptyMessage(1);
		// Runs the posted handler message so the dialog exists before it is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Storage was never set to mounted in this test, so accepting the offer is refused with
		// the no-card toast.
		assertTrue(Backend.await(() -> "您当前手机未插入sd卡，请插入sd卡后重试~".equals(ShadowToast.getTextOfLatestToast())));
		// The refusal happens before any progress dialog is created.
		assertNull(more.progressDialog);
	}

	@Test
	public void feedbackIsSentAndEmptyTextRefused() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// With an empty field, submitting only toasts and the page stays open.
		feedback.findViewById(R.id.button1).performClick();
		assertEquals("您还没有输入您的宝贵意见哦~~", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		// The unique text is then searched for in the backend state to prove it was stored.
		String text = "MoreTest feedback " + System.nanoTime();
		feedback.feedbackEdit.setText(text);
		feedback.findViewById(R.id.button1).performClick();
		assertTrue(Backend.await(() -> "提交成功,感谢您的支持~".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(feedback.isFinishing());
		assertTrue(Backend.state().contains(text));
	}
}
