/*
 * Runs the activity under Robolectric and checks its window setup, its GL view and renderer, touch
 * handling, music, sound effects and saved level through the activity's static calls. SoundPool is
 * swapped for a shadow that counts ids and records the last one played, while ShadowMediaPlayer
 * exposes each player's state. Each test starts from an activity already created, started and
 * resumed by setUp.
 */
package com.elririx.tribehero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TribeHeroActivityTest.ShadowPool.class)
public class TribeHeroActivityTest {

	/** A device's SoundPool hands out an id for each loaded sound. */
	@Implements(SoundPool.class)
	public static class ShadowPool extends ShadowSoundPool {
		/**
		 * Both are static, so they carry over between tests; sLastId only grows.
		 */
		static int sLastId, sPlayed;

		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			// Pre-increment makes the first id 1, never 0, and the tests read 0 as failure.
			return ++sLastId;
		}

		@Implementation
		protected int _play(int id, float left, float right, int priority, int loop, float rate, int player) {
			sPlayed = id;
			// Calling super keeps the shadow's own play bookkeeping as well as recording the id.
			return super._play(id, left, right, priority, loop, rate, player);
		}
	}

	ActivityController<TribeHeroActivity> mController;
	TribeHeroActivity mActivity;

	@Before
	public void setUp() {
		// Gives every data source default media info, so the shadow player can prepare and start
		// it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		mController = Robolectric.buildActivity(TribeHeroActivity.class).setup();
		mActivity = mController.get();
	}

	MyGLSurfaceView surface() {
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		// The activity must set exactly one view as its content: the GL surface.
		assertEquals(1, content.getChildCount());
		return (MyGLSurfaceView) content.getChildAt(0);
	}

	@Test
	public void start() {
		assertNotNull(surface().mRenderer);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
		Window window = mActivity.getWindow();
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test
	public void drawing() {
		MyGLRenderer renderer = surface().mRenderer;
		// Nulls are fine here because the renderer ignores its GL and config arguments.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
	}

	@Test
	public void touch() {
		MyGLSurfaceView view = surface();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
			// Each action, from down through cancel, must be reported as handled.
			assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, 120, 340, 0)));
		}
	}

	@Test
	public void pauseStopsMusic() {
		assertEquals(1, TribeHeroActivity.PlayMP3("music.mp3"));
		ShadowMediaPlayer music = shadowOf(mActivity._music);
		mController.pause();
		// Pausing must both end the player and clear the field.
		assertNull(mActivity._music);
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
		mController.resume();
	}

	@Test
	public void music() {
		assertEquals(1, TribeHeroActivity.PlayMP3("music.mp3"));
		ShadowMediaPlayer first = shadowOf(mActivity._music);
		assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());
		assertTrue(mActivity._music.isLooping());
		// Starting a second track ends the first player rather than leaving it playing.
		assertEquals(1, TribeHeroActivity.PlayMP3("sound.ogg"));
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
		// A missing file returns 0 and leaves no player behind.
		assertEquals(0, TribeHeroActivity.PlayMP3("missing.mp3"));
		assertNull(mActivity._music);
	}

	@Test
	public void sound() {
		int id = TribeHeroActivity.LoadAudio("sound.ogg");
		assertNotEquals(0, id);
		TribeHeroActivity.PlayAudio(id);
		assertEquals(id, ShadowPool.sPlayed);
		assertEquals(0, TribeHeroActivity.LoadAudio("missing.ogg"));
	}

	@Test
	public void level() {
		assertEquals(1, TribeHeroActivity.LoadLevel());
		TribeHeroActivity.SaveLevel(7);
		assertEquals(7, TribeHeroActivity.LoadLevel());
		// A fresh activity must read the saved level rather than reset it to 1.
		Robolectric.buildActivity(TribeHeroActivity.class).setup();
		assertEquals(7, TribeHeroActivity.LoadLevel());
	}

	@Test
	public void noActivity() {
		// With no activity, each call returns 0 instead of failing.
		TribeHeroActivity.thisActivity = null;
		assertEquals(0, TribeHeroActivity.PlayMP3("music.mp3"));
		assertEquals(0, TribeHeroActivity.LoadAudio("sound.ogg"));
		assertEquals(0, TribeHeroActivity.LoadLevel());
	}
}
