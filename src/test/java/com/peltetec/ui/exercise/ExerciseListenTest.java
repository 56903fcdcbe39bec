/*
 * Tests the my-listens page of SlidingActivity. Two exercises are added to listens from their
 * detail screens, then listed, sorted, filtered by category, downloaded, played, paused around a
 * phone call, deleted and opened. The page's MediaPlayer is a private field of
 * MyListenInfoFragment, read by reflection at each check. The ActivityController is kept so that a
 * new intent can be delivered to the same SlidingActivity.
 */
package com.peltetec.ui.exercise;

import android.content.*;
import android.media.*;
import android.telephony.*;
import android.view.*;
import android.widget.*;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.util.ImageLoader;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ExerciseListenTest extends AppTestCase {

	/** Ten-minute sounds; no bitmap cached (and recycled once saved) by an earlier test of this JVM. */
	@Before
	public void tenMinuteSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ExerciseDetailTest::soundOf);
		ImageLoader.clearCache();
	}

	/** Taps the exercise's grid cell, adds it to my listens on its detail and goes back. */
	static void addToListens(SlidingActivity sliding, int position) {
		ExerciseDetailActivity detail = ExerciseDetailTest.tapCell(sliding, position);
		waitFor("the listen state", () -> detail.isListening);
		// The first tap must add the exercise, so the exercise is expected not to be listened to
		// yet.
		assertEquals("已加入收听", ExerciseDetailTest.tapListen(detail));
		detail.findViewById(R.id.back).performClick();
	}

	@Test
	public void myListensDownloadPlayPauseSeekCallDeleteAndOpen() {
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class, loginWithSina(newCode())).setup();
		SlidingActivity sliding = c.get();
		addToListens(sliding, 0);
		addToListens(sliding, 2);

		sliding.findViewById(R.id.mylisteninfo).performClick();
		waitFor("my listens", () -> sliding.getSupportFragmentManager().findFragmentByTag("MyListenInfoFragment") != null
				&& sliding.findViewById(R.id.pd_listen_my) != null);
		Object listens = sliding.getSupportFragmentManager().findFragmentByTag("MyListenInfoFragment");
		// A Supplier, so each check reads the field as it is at that moment.
		java.util.function.Supplier<MediaPlayer> player = () -> ReflectionHelpers.getField(listens, "player");
		ListView list = find(sliding.findViewById(R.id.pd_listen_my), ListView.class);
		waitFor("the saved items", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ImageView cover = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_pic);
		// The cover must not be the default drawable, which shows that the saved picture was
		// loaded.
		assertNotEquals("the saved cover", R.drawable.com_pho_0096, shadowOf(cover.getDrawable()).getCreatedFromResId());
		sliding.findViewById(R.id.iv_xin).performClick();
		// Sorting by publish time lists grid positions 0 and 2 in that order.
		waitFor("the saved items by publish time", () -> ExercisePageTest.texts(list, R.id.tv_nick).equals("画出我的家;睡前故事会;"));

		sliding.findViewById(R.id.ib_type).performClick();
		ExerciseTypeActivity types = open(ExerciseTypeActivity.class, nextStarted("the categories"));
		ListView typeList = find(types.findViewById(R.id.pdv_exertype), ListView.class);
		waitFor("the categories", () -> ExercisePageTest.texts(typeList, R.id.tv_name).endsWith("创意比赛;"));
		// The second category leaves only the exercise from grid position 2; the chosen category
		// comes back as a new intent to the kept activity.
		typeList.getAdapter().getView(1, null, typeList).findViewById(R.id.ll_redirect).performClick();
		c.newIntent(nextStarted("my listens of the category"));
		waitFor("the category's items", () -> ExercisePageTest.texts(list, R.id.tv_nick).equals("睡前故事会;"));

		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.ib_download).performClick();
		// A finished download swaps the download area for the play controls and shows 100%.
		waitFor("the download", () -> row.findViewById(R.id.rl_play).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row.findViewById(R.id.rl_download).getVisibility());
		assertEquals("100%", ((TextView) row.findViewById(R.id.tv_download)).getText().toString());

		SeekBar bar = (SeekBar) sliding.findViewById(R.id.sb_sound);
		// The row's play button toggles play, pause and resume on the page's single player.
		row.findViewById(R.id.ib_play).performClick();
		waitFor("the sound to play", () -> player.get().isPlaying() && bar.getProgress() > 1000);
		row.findViewById(R.id.ib_play).performClick();
		waitFor("the pause", () -> !player.get().isPlaying());
		row.findViewById(R.id.ib_play).performClick();
		waitFor("the resume", () -> player.get().isPlaying());
		ExerciseDetailTest.drag(bar, 300000);
		// 300000 ms is 5:00; only the prefix is checked, because playback may already have moved
		// on a few seconds.
		waitFor("the time after the seek", () -> ExerciseDetailTest.text(sliding, R.id.tv_sound_time).startsWith("5:0"));

		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call must pause playback, and returning to idle must resume it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitFor("the pause for the call", () -> !player.get().isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		waitFor("the resume after the call", () -> player.get().isPlaying());

		sliding.findViewById(R.id.ib_del).performClick();
		ShadowToast.reset();
		// In delete mode the only item of this category is the one playing, so deleting it is
		// refused.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ib_del).performClick();
		assertEquals("正在播放，不能删除", latestToast("the refusal"));
		// Sorting by publish time shows both items again. The first, from grid position 0, is not
		// playing and can be deleted.
		sliding.findViewById(R.id.iv_xin).performClick();
		waitFor("both items", () -> list.getAdapter().getCount() == 2);
		ShadowToast.reset();
		list.getAdapter().getView(0, null, list).findViewById(R.id.ib_del).performClick();
		assertEquals("删除成功", latestToast("the delete"));
		waitFor("the item gone", () -> ExercisePageTest.texts(list, R.id.tv_nick).equals("睡前故事会;"));

		// Tapping the remaining item's name opens its detail, exercise 3, and playback is not
		// running at that point.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nick).performClick();
		Intent detail = nextStarted("the exercise detail");
		assertEquals(ExerciseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("ACTID"));
		assertTrue(!player.get().isPlaying());
	}
}
