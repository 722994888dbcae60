/*
 * Robolectric tests of the home and topic pages against the backend replacement, which backend()
 * starts before each test. The tests build HomeActivity or SubjectActivity and wait with
 * Backend.await for the worker threads to deliver data. They then check the views, the intents
 * that clicks start, the banner's automatic stepping, the refresh hand-over, the update download
 * and stepping after destroy.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 (home page) and 5 (topic page). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	static HomeActivity home() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The checks need the banner data, so they start only once galleryAdapter is set, and the
		// await fails after ten seconds without it.
		assertTrue(Backend.await(() -> home.galleryAdapter != null));
		return home;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static int icon(HomeActivity home, int id) {
		// This is the resource id the dot's drawable was created from, and it tells the selected
		// dot from the normal one.
		return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeShowsAdsAndTopicsThatOpenTasksAndTopics() throws Exception {
		HomeActivity home = home();
		assertEquals(4, home.gallery.getCount());
		// The banner steps on by itself every five seconds and the dots follow it.
		assertEquals(R.drawable.home_point_selected, icon(home, R.id.home_imageView1));
		// The second dot becomes selected only after the five-second step, which fits inside
		// await's ten-second limit.
		assertTrue(Backend.await(() -> icon(home, R.id.home_imageView2) == R.drawable.home_point_selected));
		assertEquals(1, home.gallery.getSelectedItemPosition());
		assertEquals(R.drawable.home_point_normal, icon(home, R.id.home_imageView1));
		ListView topics = HomeActivity.getSubjectList(home);
		assertEquals(3, topics.getAdapter().getCount());
		assertEquals("好名字值千金", ((TextView) topics.getAdapter().getView(2, null, topics)
				.findViewById(R.id.subject_name)).getText().toString());

		// In the backend data, banner 0 is a task ad that opens TaskDetailActivity and banner 1 is
		// a topic that opens SubjectActivity.
		home.gallery.performItemClick(null, 0, 0);
		Intent intent = next(home);
		assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("t1001", intent.getStringExtra("taskId"));
		home.gallery.performItemClick(null, 1, 1);
		intent = next(home);
		assertEquals(SubjectActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("taskTopicId"));
		topics.performItemClick(null, 2, 2);
		intent = next(home);
		assertEquals("3", intent.getStringExtra("taskTopicId"));
		assertEquals("好名字值千金", intent.getStringExtra("title"));

		home.findViewById(R.id.home_search_btn).performClick();
		assertEquals(SearchActivity.class.getName(), next(home).getComponent().getClassName());
		// The old list is kept so the test can check by identity that the refresh hands over a new
		// list object.
		List loaded = home.topics;
		home.findViewById(R.id.home_refresh_image).performClick();
		assertEquals("刷新中...", ShadowToast.getTextOfLatestToast());
		// The lists that the adapters show stay until the UI thread takes the refreshed ones.
		shadowOf(Looper.getMainLooper()).idle();
		// The loop sleeps until the refresh's worker posts to the main looper, which then stops
		// being idle. The message is left unprocessed so the next assertion sees the old list
		// still in place.
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertSame(loaded, home.topics);
		// Idling now lets the UI thread take the refreshed list, a new object that again holds
		// three topics.
		assertTrue(Backend.await(() -> home.topics != loaded && home.topics.size() == 3));
	}

	@Test
	public void bannerStopsSteppingWhenTheHomePageIsDestroyedAfterASecondLoad() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		assertTrue(Backend.await(() -> home.galleryAdapter != null));
		home.handler.sendEmptyMessage(1); // the banners arrive again
		shadowOf(Looper.getMainLooper()).idle();
		// The six-second sleep that follows covers more than one step, so selectedIndex would
		// change if stepping outlived the destroyed page.
		controller.pause().stop().destroy();
		int shown = home.selectedIndex;
		Thread.sleep(6000); // longer than the banner's step
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, home.selectedIndex);
	}

	@Test
	public void newerVersionOffersAnUpdateThatDownloadsThePackage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomeActivity home = home();
		// The backend replacement reports a newer version, so building the page already shows the
		// update offer.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.find_new_version), shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		assertTrue(Backend.await(() -> (install[0] = next(home)) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file named by the installer intent must match, byte for byte, the package that the
		// backend replacement serves.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/jalvilio-update.apk")),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		// The download progress dialog must be closed by the time the installer is started.
		assertFalse(home.progressDialog.isShowing());
	}

	@Test
	public void topicPageShowsItsPictureIntroAndTasks() throws Exception {
		Intent intent = new Intent().putExtra("taskTopicId", "1").putExtra("title", "品牌焕新季")
				.putExtra("introduction", "为小店打造专属标志与海报。")
				.putExtra("pic", "http://m.taskhub.example:8030/files/topic_1.png");
		SubjectActivity topic = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
		assertEquals("品牌焕新季", ((TextView) topic.findViewById(R.id.textView1)).getText().toString());
		assertEquals("为小店打造专属标志与海报。", ((TextView) topic.findViewById(R.id.textView2)).getText().toString());
		// The picture and the tasks come from the worker, so the image is only checked after this
		// wait.
		assertTrue(Backend.await(() -> topic.taskList.getAdapter() != null));
		assertNotNull(topic.subjectImage.getDrawable());
		assertEquals(4, topic.taskList.getAdapter().getCount());
		TextView money = topic.taskList.getAdapter().getView(1, null, topic.taskList).findViewById(R.id.textView2);
		assertEquals("￥800-1200", money.getText().toString());

		topic.taskList.performItemClick(null, 1, 1);
		intent = next(topic);
		assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("t1002", intent.getStringExtra("taskId"));
	}
}
