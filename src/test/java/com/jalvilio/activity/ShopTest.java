/*
 * Tests a service provider's shop page against a backend started before each test. The page
 * switches tabs with button2 (cases) and button3 (trades) inside a flipper, and shows a month
 * picker when it is swiped on the trade tab. `loaded` waits for the shop photo as the last sign of
 * loading. `rows` renders the trade list into strings, and `fling` plays a horizontal swipe
 * through the window. The first-visit hint is stored, so once it is dismissed, later pages of the
 * same shop open without it.
 */
package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;

/** Job 9: a service provider's shop (info, cases, trades, trades by month, first-visit hint). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Before
	public void backend() throws Exception {
		Backend.start();
	}

	/** A load still running when a test ends leaves the app's shared progress dialog up for the next test. */
	@After
	public void dismiss() {
		AppUtil.dismissProgress();
	}

	static ShopHomeActivity open(String serverId) {
		// Only the serverId extra is needed to open a shop.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class).putExtra("serverId", serverId);
		return Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
	}

	/** Opens a shop and waits for its info and photo (the photo loads last; served 64 px wide, the placeholder 80). */
	static ShopHomeActivity loaded(String serverId) throws InterruptedException {
		ShopHomeActivity shop = open(serverId);
		// Casts the drawable on every poll. It only passes once the 64 px photo replaces the 80 px
		// one that shows first.
		assertTrue(Backend.await(() -> ((BitmapDrawable) shop.shopPhoto.getDrawable()).getBitmap().getWidth() == 64));
		return shop;
	}

	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// Returns null for a view that is GONE or INVISIBLE, which lets rows tell reviewed trades
		// from others.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	/** The rows the trade list shows, as the list draws them: title, or title + the review when one shows. */
	static List<String> rows(ShopHomeActivity shop) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = shop.transactionListView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, shop.transactionListView);
			String review = text(row, R.id.shop_transation_textView3);
			// A reviewed trade reads "title | review"; any other trade is just its title.
			rows.add(text(row, R.id.shop_transation_task) + (review == null ? "" : " | " + review));
		}
		return rows;
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** A horizontal swipe across the middle of the shop's pages, 3/4 of their width in 30 ms, as touches on the window. */
	static void fling(ShopHomeActivity shop, boolean leftward) {
		// Runs pending main-thread work first, so the pages have their layout and position before
		// they are measured.
		shadowOf(Looper.getMainLooper()).idle();
		View pages = shop.findViewById(R.id.shop_viewflipper);
		int[] at = new int[2];
		pages.getLocationInWindow(at);
		// For a page width W, a leftward swipe starts at 7W/8 and moves by -W/4 per step. With
		// W=800 that is x = 700, 500, 300, 100, a 600 px swipe.
		int from = at[0] + pages.getWidth() * (leftward ? 7 : 1) / 8;
		int step = pages.getWidth() * (leftward ? -1 : 1) / 4;
		for (int i = 0; i <= 3; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Event times are 0, 10, 20 and 30 ms, with y fixed at the middle of the pages.
			MotionEvent event = MotionEvent.obtain(0, i * 10, action, from + i * step, at[1] + pages.getHeight() / 2, 0);
			// Goes through the decor view so the window's own touch dispatch, and any gesture
			// detector on it, sees the swipe.
			shop.getWindow().getDecorView().dispatchTouchEvent(event);
		}
	}

	@Test
	public void infoShowsBadgesRatingAndPhoto() throws Exception {
		ShopHomeActivity shop = loaded("u1001");
		assertEquals("青禾设计工作室", shop.shopName.getText().toString());
		assertEquals("浙江杭州", shop.locationText.getText().toString());
		assertEquals("专注品牌标志与包装设计，七年经验。", shop.descriptionText.getText().toString());
		assertEquals(4.5f, shop.shopRating.getRating(), 0.01f);
		// u1001 has all three verified badges.
		assertTrue(shown(shop.mobileBadge) && shown(shop.identityBadge) && shown(shop.emailBadge));

		// u1003: mobile not verified (badge 1 goes), identity state 4 keeps badge 2; u1004: email not verified.
		ShopHomeActivity other = loaded("u1003");
		assertEquals("墨点品牌", other.shopName.getText().toString());
		assertTrue(!shown(other.mobileBadge) && shown(other.identityBadge) && shown(other.emailBadge));
		ShopHomeActivity third = loaded("u1004");
		assertEquals("码农老周", third.shopName.getText().toString());
		assertTrue(shown(third.mobileBadge) && shown(third.identityBadge) && !shown(third.emailBadge));

		// A provider with no shop is told so and the page closes.
		ShopHomeActivity none = open("u1002");
		// A shop-less account closes its page, so the test waits for finishing.
		assertTrue(Backend.await(none::isFinishing));
		// The toast uses a custom layout, so its text is read from textView1 in its view.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1);
		assertEquals("该服务商还没有开通商铺哦~", toast.getText().toString());
	}

	@Test
	public void caseGridOpensDetailAndBackReturnsToGrid() throws Exception {
		ShopHomeActivity shop = loaded("u1001");
		// button2 shows the case grid, which loads four cases.
		shop.findViewById(R.id.button2).performClick();
		assertEquals("案例展示", shop.titleBarName.getText().toString());
		assertTrue(Backend.await(() -> shop.caseGridView.getAdapter() != null && shop.caseGridView.getCount() == 4));

		shop.caseGridView.performItemClick(null, 0, 0);
		// The case detail is flipper child 3; the grid is child 1.
		assertEquals(3, shop.contentFlipper.getDisplayedChild());
		assertEquals("案例详情", shop.titleBarName.getText().toString());
		assertTrue(Backend.await(() -> shop.caseTailTitle.getText().toString().equals("山茶茶饮品牌标志")));
		assertEquals("茶饮品牌标志与门头设计。", shop.caseTailText.getText().toString().trim());

		// A volume key is left to the system.
		assertFalse(shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back on the detail shows the grid again and keeps the shop open; Back on the grid leaves.
		assertTrue(shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Both halves of a key press are sent before the check, as a real press would send them.
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shop.contentFlipper.getDisplayedChild());
		assertFalse(shop.isFinishing());
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(shop.isFinishing());
	}

	@Test
	public void allTradesShowTheirReviews() throws Exception {
		ShopHomeActivity shop = loaded("u1001");
		// button3 shows the trade list: eight trades, four of them with a review.
		shop.findViewById(R.id.button3).performClick();
		assertEquals("交易记录", shop.titleBarName.getText().toString());
		assertTrue(Backend.await(() -> shop.transactionListView.getAdapter() != null
				&& shop.transactionListView.getCount() == 8));
		List<String> rows = rows(shop);
		assertEquals(4, rows.stream().filter(row -> row.contains(" | ")).count());
		assertEquals("茶饮品牌Logo设计 | 设计很用心，修改及时。", rows.get(1));
		View reviewed = shop.transactionListView.getAdapter().getView(1, null, shop.transactionListView);
		// A reviewed row also shows the review's heading and the shop's reply.
		assertEquals("来自小林的评论：", text(reviewed, R.id.shop_transation_textView2));
		assertEquals("谢谢支持！", text(reviewed, R.id.shop_transation_textView4));
	}

	@Test
	public void flingShowsMonthPickerAndAMonthShowsItsTrades() throws Exception {
		ShopHomeActivity shop = loaded("u1001");
		// The hint shows on a first visit.
		assertTrue(shown(shop.findViewById(R.id.shop_user_prompt)));
		fling(shop, true);
		assertFalse("a fling off the trade tab does nothing", shown(shop.monthSelector));

		shop.findViewById(R.id.button3).performClick();
		fling(shop, true);
		assertTrue(shown(shop.monthSelector));
		assertFalse(shown(shop.findViewById(R.id.shop_user_prompt)));
		// Swiping on the trade tab hides the hint and records it as seen.
		assertFalse(AppUtil.isFirstTransaction(shop));
		fling(shop, false);
		assertFalse(shown(shop.monthSelector));

		// Pick last year and this month in the picker: the list shows that month's one trade.
		assertTrue(Backend.await(() -> shop.transactionListView.getCount() == 8));
		fling(shop, true);
		Calendar now = Calendar.getInstance();
		// Last year, as text, matched against the spinner's items.
		String year = String.valueOf(now.get(Calendar.YEAR) - 1);
		for (int i = 0; i < shop.yearSpinner.getCount(); i++) {
			if (year.equals(shop.yearSpinner.getItemAtPosition(i))) {
				shop.yearSpinner.setSelection(i);
			}
		}
		// The spinner selection updates the shop's year field asynchronously.
		assertTrue(Backend.await(() -> year.equals(shop.year)));
		RadioGroup months = (RadioGroup) shop.findViewById(R.id.shop_transation_radioGroup1);
		// Radio children are indexed like Calendar.MONTH, from 0: March is child 2.
		months.getChildAt(now.get(Calendar.MONTH)).performClick();
		assertFalse(shown(shop.monthSelector));
		assertTrue(Backend.await(() -> shop.transactionListView.getCount() == 1));
		assertEquals(List.of("摄影工作室Logo设计 | 交付稍晚。"), rows(shop));
		View row = shop.transactionListView.getAdapter().getView(0, null, shop.transactionListView);
		// The row's month label is Calendar.MONTH+1, zero-padded: March gives "03月".
		assertEquals(String.format("%02d月", now.get(Calendar.MONTH) + 1), text(row, R.id.shop_transation_month));
	}

	@Test
	public void hintShowsOnFirstVisitOnlyUntilTapped() throws Exception {
		View hint = loaded("u1001").findViewById(R.id.shop_user_prompt);
		assertTrue(shown(hint));
		hint.performClick();
		// Tapping the hint hides it.
		assertFalse(shown(hint));
		// A new page of the same shop starts without the hint, since the tap was stored.
		assertFalse(shown(loaded("u1001").findViewById(R.id.shop_user_prompt)));
	}
}
