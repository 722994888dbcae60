/*
 * Checks the guide pager, the four-tab host, the server error page and the quit prompt on Back,
 * each on an activity built by Robolectric with no backend. icon() and colour() read what a tab's
 * image and label show, so the tests compare resource ids and colours rather than pixels. The Back
 * test installs a SecurityManager for one click, so the app's exit call becomes an exception the
 * test can catch.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppUtil;

/** Jobs 2 (guide), 3 (tabs), 22 (server error page) and 23 (Back on a tab page asks before quitting). */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	static int icon(Object image) {
		// Reads back the resource id the drawable was created from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	static int colour(MyTabActivity tabs, int tab) {
		return ((TextView) tabs.tabLabels.get(tab)).getCurrentTextColor();
	}

	@Test
	public void guideShowsFivePagesAndStartOnTheLastOpensTabs() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(5, guide.gallery.getCount());
		// Visits the last page, leaves it and returns, so the button must both appear on page 4
		// and hide again on page 3.
		for (int page : new int[] { 4, 3, 4 }) {
			guide.gallery.setSelection(page);
			// Selection callbacks run through the main looper; idling it lets the visibility
			// update before the assert.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page == 4 ? View.VISIBLE : View.GONE, guide.startButton.getVisibility());
		}

		guide.startButton.performClick();
		// Start records the first launch as done, which the launcher reads on later starts.
		assertEquals(1, AppUtil.getFirstLaunchFlag(guide));
		assertEquals(MyTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void fourTabsAndOnlyTheSelectedOneIsHighlighted() throws Exception {
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class).setup().get();
		Class<?>[] pages = { HomeActivity.class, Classify1Activity.class, MyJalvilioActivity.class, MoreActivity.class };
		for (int i = 0; i < 4; i++) {
			// Tab tags run from tab1 to tab4 in the order of pages.
			assertEquals(pages[i].getName(), shadowOf(shadowOf(tabs.tabHost).getSpecByTag("tab" + (i + 1)))
					.getContentAsIntent().getComponent().getClassName());
		}
		int pressed = tabs.getResources().getColor(R.color.tab_word_pressed);
		int normal = tabs.getResources().getColor(R.color.tab_word_normal);
		assertEquals(pressed, colour(tabs, 0));
		assertEquals(R.drawable.ic_shouye, icon(tabs.tabImages.get(0)));
		assertEquals(normal, colour(tabs, 3));

		// Each switch must highlight the new tab and restore the one it left: first 0 to 2, then 2
		// to 3.
		int previous = 0;
		for (int tab : new int[] { 2, 3 }) {
			tabs.tabHost.setCurrentTab(tab);
			assertEquals(pressed, colour(tabs, tab));
			assertEquals(normal, colour(tabs, previous));
			previous = tab;
		}
		// Ending on tab 3 leaves it with its unsuffixed icon, and the two tabs visited before it
		// with their _normal icons.
		assertEquals(R.drawable.ic_more, icon(tabs.tabImages.get(3)));
		assertEquals(R.drawable.ic_my_jalvilio_normal, icon(tabs.tabImages.get(2)));
		assertEquals(R.drawable.ic_shouye_normal, icon(tabs.tabImages.get(0)));
	}

	@Test
	public void serverErrorPageTellsTheError() throws Exception {
		ServerErrorActivity page = Robolectric.buildActivity(ServerErrorActivity.class).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		// The message text is the first child of the layout's root view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(page.getString(R.string.server_error), text.getText().toString());
	}

	@Test
	public void backOnATabPageAsksBeforeQuitting() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertTrue(more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog; the activity must stay open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(more.isFinishing());

		// Quitting ends the process (System.exit): trap it so that the test JVM lives on.
		more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// checkPermission is overridden to allow everything, so installing this manager and
		// removing it in finally are not refused themselves.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the app did not quit");
		} catch (SecurityException e) {
			// Status 0 is the exit code the quit path is expected to pass.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed on every path, so later tests run without the exit trap.
			System.setSecurityManager(null);
		}
	}
}
