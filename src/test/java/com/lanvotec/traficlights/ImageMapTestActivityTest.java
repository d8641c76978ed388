/*
 * Sets up ImageMapTestActivity and taps its map view, reading back what the activity logged under
 * the tag "ALO" after each tap. The expected texts show that a tap inside an area and a tap on the
 * bubble it opens are logged differently.
 */
package com.lanvotec.traficlights;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImageMapTestActivityTest {

	View map;

	String tap(int x, int y) {
		// Clearing first keeps only this tap's messages; "" means nothing was logged.
		ShadowLog.clear();
		long now = SystemClock.uptimeMillis();
		assertTrue(map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
		assertTrue(map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0)));
		String messages = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ALO")) {
			messages += item.msg;
		}
		return messages;
	}

	@Test
	public void tapOnAreaShowsBubbleAndTapOnBubbleIsReported() {
		map = Robolectric.setupActivity(ImageMapTestActivity.class).findViewById(R.id.map);
		// Between the areas nothing happens
		assertEquals("", tap(100, 100));
		assertEquals("3", tap(150, 50));
		// The same point is now inside the bubble, so the bubble tap is reported instead.
		assertEquals("4", tap(150, 50));
		// Another area moves the one bubble there
		assertEquals("3", tap(250, 150));
		assertEquals("3", tap(150, 50));
	}

}
