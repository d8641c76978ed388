/*
 * Robolectric tests that set up ImageAreasActivity through its lifecycle controller with media
 * faked, then drive its image view with press and release pairs. They check the drawable shown,
 * the view's tag and which MediaPlayer is playing, along with the window feature and ad views at
 * start. Other tests check that pausing ends the players and finishes, that toast text appears,
 * and how ColorTool compares colors.
 */
package com.lanvotec.traficlights;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.lanvotec.traficlights.widget.ColorTool;

@RunWith(RobolectricTestRunner.class)
public class ImageAreasActivityTest {

	ActivityController<ImageAreasActivity> controller;
	ImageAreasActivity activity;
	ImageView image;

	@Before
	public void start() {
		// Stands in for the device's media, without which MediaPlayer.create returns null
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// setup() takes the activity through create, start and resume, so the layout and players
		// exist before any test runs.
		controller = Robolectric.buildActivity(ImageAreasActivity.class).setup();
		activity = controller.get();
		image = activity.findViewById(R.id.image);
	}

	void release(int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Both events must report as handled; a view that ignores the press would not get the
		// release and the assert would fail.
		assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)));
		assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0)));
	}

	void assertShows(int drawable) {
		// Each getDrawable call builds a new object, so the shared constant state is compared to
		// find the same resource.
		assertSame(activity.getDrawable(drawable).getConstantState(), image.getDrawable().getConstantState());
		assertEquals(drawable, image.getTag());
	}

	@Test
	public void opensWithoutTitleWithAdsAndAllLampsOn() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotNull(activity.adViewTop);
		assertNotNull(activity.adViewBottom);
		assertSame(activity.getDrawable(R.drawable.traffic_light_on).getConstantState(), image.getDrawable().getConstantState());
	}

	@Test
	public void releaseOverLampShowsItAndPlaysItsSound() {
		release(45, 20);
		assertShows(R.drawable.traffic_light_red);
		assertTrue(activity.redSound.isPlaying());
		release(45, 120);
		assertShows(R.drawable.traffic_light_yellow);
		assertTrue(activity.yellowSound.isPlaying());
		// At the bottom right corner the last pixel is read
		release(image.getWidth(), image.getHeight());
		assertShows(R.drawable.traffic_light_green);
		assertTrue(activity.greenSound.isPlaying());
		// Off the hotspot image no lamp matches
		release(-5, 20);
		assertShows(R.drawable.traffic_light_on);
	}

	@Test
	public void pauseReleasesPlayersAndFinishes() {
		// Pausing alone is expected to end all three players and finish the activity, with no stop
		// or destroy step.
		controller.pause();
		for (MediaPlayer player : new MediaPlayer[] { activity.redSound, activity.yellowSound, activity.greenSound }) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void toastShowsMessage() {
		activity.toast("Green light");
		assertEquals("Green light", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void colorsMatchWithinToleranceOnEachChannel() {
		ColorTool ct = new ColorTool();
		// Each channel differs by exactly the tolerance: 0xFF−0x69 = 255−105 = 150, 0x96−0 = 150
		// and 0x96−0 = 150, and ≤ keeps the edge. The next three asserts move one channel to 151.
		assertTrue(ct.closeMatch(0xFFFF0000, 0xFF699696, 150));
		assertFalse(ct.closeMatch(0xFFFF0000, 0xFF680000, 150));
		assertFalse(ct.closeMatch(0xFFFF0000, 0xFFFF9700, 150));
		assertFalse(ct.closeMatch(0xFFFF0000, 0xFFFF0097, 150));
	}

}
