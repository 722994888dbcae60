package com.jalvilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppUtil;

/** The rules the task lists and the home page rest on: remaining time and money counts. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	/** The deadline that lies the given milliseconds from now, as the server writes it. */
	static String in(long millis) {
		// Formatting drops the milliseconds, and the extra 500 ms keeps the written deadline from
		// falling below the intended distance.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millis + 500));
	}

	@Test
	public void remainingTimeIsToldInItsLargestUnit() {
		// Each case adds a margin below the next unit, so 2 days plus 1 hour still reads 2天.
		assertEquals("2天", AppUtil.formatRemainingTime(in(2 * 86400000L + 3600000)));
		assertEquals("5小时", AppUtil.formatRemainingTime(in(5 * 3600000L + 60000)));
		assertEquals("30分钟", AppUtil.formatRemainingTime(in(30 * 60000L + 30000)));
		// The deadline has whole seconds, so 45 s ahead may already read 44 s.
		assertTrue(AppUtil.formatRemainingTime(in(45000)).matches("4[45]秒"));
		assertEquals("已截止", AppUtil.formatRemainingTime(in(-5000)));
		assertEquals("已截止", AppUtil.formatRemainingTime("tomorrow"));
	}

	@Test
	public void countsOfTenThousandOrMoreAreToldInWan() {
		assertEquals("200万", AppUtil.formatCount("2000000"));
		// Decimal strings count as well: 10000.0 is 1万, and 9999.99 stays 9999 with the fraction
		// dropped.
		assertEquals("1万", AppUtil.formatCount("10000.0"));
		assertEquals("9999", AppUtil.formatCount("9999.99"));
		// Null and non-numeric text both give 0.
		assertEquals("0", AppUtil.formatCount(null));
		assertEquals("0", AppUtil.formatCount("面议"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureThatIsNoImageGivesNoBitmap() throws Exception {
		Backend.start();
		// A URL that serves a package instead of a picture must give null, not throw.
		assertNull(AppUtil.downloadBitmap("http://m.taskhub.example:8030/files/jalvilio-update.apk"));
	}
}
