/*
 * Tests the exercise detail screen reached from the exercise grid, and holds helpers that the
 * other exercise tests reuse. Before each test, the player is set to play ten minutes for any file
 * path that exists and to fail otherwise, and the image cache is emptied. The single test reads
 * the detail texts, plays, pauses and seeks to the end of the sound. It then toggles listening and
 * follows every button to the intent that button starts.
 */
package com.peltetec.ui.exercise;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ImageLoader;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseDetailTest extends AppTestCase {

	/** A ten-minute sound for a file on the device; the player fails on anything else. */
	static ShadowMediaPlayer.MediaInfo soundOf(org.robolectric.shadows.util.DataSource source) {
		// The path sits in a private field of Robolectric's DataSource and is read by reflection.
		// The MediaInfo gives a length of 600000 ms and no preparing delay.
		String path = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
		return new java.io.File(path).isFile() ? new ShadowMediaPlayer.MediaInfo(600000, 0) : null;
	}

	/** Ten-minute sounds; no bitmap cached (and recycled once saved) by an earlier test of this JVM. */
	@Before
	public void tenMinuteSounds() {
		// The provider is static in ShadowMediaPlayer, so it is set again before each test.
		ShadowMediaPlayer.setMediaInfoProvider(ExerciseDetailTest::soundOf);
		ImageLoader.clearCache();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Drags the seek bar's thumb to that position. */
	static void drag(SeekBar bar, int to) {
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// Setting the progress between start and stop tracking makes the listener see it as a drag
		// by the user rather than as playback moving the bar.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(to);
		seek.onStopTrackingTouch(bar);
	}

	static ExerciseDetailActivity openFromGrid(int position) {
		return openFromGrid(newCode(), position);
	}

	/** Logs in with the code, opens the exercise page and taps the grid cell of the exercise at that position. */
	static ExerciseDetailActivity openFromGrid(String code, int position) {
		return tapCell(open(SlidingActivity.class, loginWithSina(code)), position);
	}

	/** Taps the grid cell of the exercise at that position on the exercise page and opens its detail. */
	static ExerciseDetailActivity tapCell(SlidingActivity sliding, int position) {
		waitFor("the exercise page", () -> sliding.findViewById(R.id.pull_refresh_grid_exer) != null);
		// The cell is built through the adapter with no recycled view and clicked directly, so it
		// need not be laid out on screen. Waiting for exactly three exercises makes sure the data
		// has arrived.
		GridView grid = find(sliding.findViewById(R.id.pull_refresh_grid_exer), GridView.class);
		android.support.v4.view.ViewPager top = (android.support.v4.view.ViewPager) sliding.findViewById(R.id.vp_exer);
		waitFor("the grid and the top pager", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 && top.getAdapter() != null);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.rl_exer_girditem).performClick();
		ExerciseDetailActivity detail = open(ExerciseDetailActivity.class, nextStarted("the exercise detail"));
		// activityInfo is filled once the detail data loads, so callers can read the texts right
		// away.
		waitFor("the detail", () -> detail.activityInfo != null);
		return detail;
	}

	static String tapListen(ExerciseDetailActivity detail) {
		ShadowToast.reset();
		detail.findViewById(R.id.ib_listen).performClick();
		return latestToast("the listen toast");
	}

	@Test
	public void detailPlaysItsSoundAndLeadsToListenJoinWorksShareAndBack() {
		ExerciseDetailActivity detail = openFromGrid(0);
		assertEquals("画出我的家", text(detail, R.id.tv_name));
		assertTrue(text(detail, R.id.tv_des).contains("在模板上画出你心中的家"));
		assertTrue(text(detail, R.id.tv_time).contains("2026-01-01 00:00:00至2036-12-31 23:59:59"));
		assertTrue(text(detail, R.id.tv_rule).contains("每人可上传多幅作品\n按获赞数排名"));
		assertEquals(View.VISIBLE, detail.joinButton.getVisibility());
		assertEquals(View.GONE, detail.endRankingButton.getVisibility());

		SeekBar bar = (SeekBar) detail.findViewById(R.id.sb_sound);
		// More than one second of progress shows the sound really started.
		waitFor("the sound to play", () -> detail.player.isPlaying() && bar.getProgress() > 1000);
		// 600000 ms shows as 10:00.
		assertEquals("10:00", text(detail, R.id.tv_total_time));
		detail.findViewById(R.id.ib_sound).performClick();
		waitFor("the pause", () -> !detail.player.isPlaying());
		detail.findViewById(R.id.ib_sound).performClick();
		waitFor("the resume", () -> detail.player.isPlaying());
		// 599000 ms is 9:59. The last second then plays out, the player stops and the bar rewinds
		// to 0.
		drag(bar, 599000);
		assertEquals("9:59", text(detail, R.id.tv_sound_time));
		waitFor("the rewind at the end", () -> !detail.player.isPlaying() && bar.getProgress() == 0);
		assertEquals("0:00", text(detail, R.id.tv_sound_time));

		// The listen button is tapped only once the current listen state is known; the first tap
		// adds the exercise and the second removes it.
		waitFor("the listen state", () -> detail.isListening);
		assertEquals("已加入收听", tapListen(detail));
		assertEquals("已取消收听", tapListen(detail));

		detail.findViewById(R.id.ib_game_join).performClick();
		Intent doodle = nextStarted("the doodle editor");
		assertEquals("com.peltetec.ui.doodle.DoodleActivity", doodle.getComponent().getClassName());
		// Joining opens the doodle editor with type 4 and the exercise's template picture.
		assertEquals("4", doodle.getStringExtra("TUYA_TYPE"));
		assertEquals("http://img.media.example/start/tpl1.png", doodle.getStringExtra("ACTURL"));

		detail.findViewById(R.id.ib_game_all).performClick();
		assertEquals("1", nextStarted("the works wall").getStringExtra("ACTID"));
		detail.findViewById(R.id.ib_share).performClick();
		Intent share = nextStarted("the share dialog");
		assertEquals("MUSIC", share.getStringExtra("TYPE"));
		assertEquals("http://img.media.example/sound/act1.wav", share.getStringExtra("WEBPAGEURL"));

		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		// Leaving releases the player and clears the field.
		assertNull(detail.player);
	}
}
