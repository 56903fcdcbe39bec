/*
 * Drives the exercise screens under Robolectric through edge branches: a detail screen opened for
 * an exercise id the backend refuses, and joining a photo exercise by picking an album image that
 * goes through the crop step into the doodle editor. It also covers the empty states of the
 * listens page, the end ranking, the works wall and one's own works. nextForResult and writePng
 * are shared with the works tests: the first polls an activity's shadow for its next
 * started-for-result intent, the second puts a real image file on disk where the screen reads or
 * expects one.
 */
package com.peltetec.ui.exercise;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;
import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import java.io.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Branches the exercise screens rest on: the backend refusing, a photo exercise, empty lists. */
public class ExerciseRulesTest extends AppTestCase {

	/**
	 * Polls until the activity has started something for result; the one-element array lets the
	 * lambda pass the found entry back out, since a lambda cannot assign a local. Only the intent
	 * is returned, which is what receiveResult needs to match the reply.
	 */
	static Intent nextForResult(Activity activity, String what) {
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		waitFor(what, () -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		return next[0].intent;
	}

	/**
	 * Parent folders are created first so the write also works for a path whose folder does not
	 * exist yet, such as the crop output; a 64x64 ARGB bitmap at quality 100 gives a small but
	 * decodable PNG.
	 */
	static File writePng(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void aMissingExerciseShowsTheRefusalAndItsButtonsDoNothing() {
		loginWithSina(newCode());
		ShadowToast.reset();
		ExerciseDetailActivity detail = open(ExerciseDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailActivity.class).putExtra("ACTID", "99"));
		// Exercise id 99 is refused by the backend, and the refusal shows only as this toast.
		assertEquals("活动不存在", latestToast("the refusal"));
		// Cleared so that anything the screen started while loading cannot be taken for a start
		// caused by the clicks below.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		for (int id : new int[] { R.id.ib_game_join, R.id.ib_game_endranking, R.id.ib_share, R.id.ib_listen }) {
			detail.findViewById(id).performClick();
		}
		// Runs any work the clicks posted before checking that none of the four buttons started a
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aPhotoExerciseIsJoinedWithAPictureFromTheAlbum() throws Exception {
		ExerciseDetailActivity detail = ExerciseDetailTest.openFromGrid(1);
		detail.joinButton.performClick();
		waitFor("the album or camera choice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从相册选择", shadowOf(choice).getItems()[0].toString());
		// Drains every for-result start queued so far, so nextForResult below sees only the album
		// picker started by the first dialog item.
		while (shadowOf(detail).getNextStartedActivityForResult() != null) {
			// the screens started before
		}
		shadowOf(choice).clickOnItem(0);
		Intent album = nextForResult(detail, "the album");
		File photo = writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		// The picked image comes back as a file Uri in the result data, which leads the screen on
		// to the crop step.
		shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = nextForResult(detail, "the crop");
		// A real file is written at the crop's EXTRA_OUTPUT path so the screen finds an image
		// there when the crop result arrives.
		writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Intent doodle = nextStarted("the doodle editor");
		// Plain starts are skipped until one targets the doodle editor, since other intents can be
		// queued ahead of it.
		while (doodle.getComponent() == null || !doodle.getComponent().getClassName().endsWith("DoodleActivity")) {
			doodle = nextStarted("the doodle editor");
		}
		assertEquals("4", doodle.getStringExtra("TUYA_TYPE"));
		assertEquals("2", doodle.getStringExtra("ACTID"));
		// The editor is handed the screen's cameraFile path rather than the path of the photo
		// picked from the album.
		assertEquals(detail.cameraFile.getAbsolutePath(), doodle.getStringExtra("ACTURL"));
	}

	@Test
	public void emptyRankingWallWorksAndListensShowTheirPrompts() {
		SlidingActivity sliding = open(SlidingActivity.class, loginWithSina(newCode()));
		// The exercise page counts as ready once its pager has an adapter.
		waitFor("the exercise page", () -> ((android.support.v4.view.ViewPager) sliding.findViewById(R.id.vp_exer)).getAdapter() != null);
		sliding.findViewById(R.id.mylisteninfo).performClick();
		waitFor("my listens", () -> sliding.getSupportFragmentManager().findFragmentByTag("MyListenInfoFragment") != null
				&& sliding.getSupportFragmentManager().findFragmentByTag("MyListenInfoFragment").getView() != null);
		TextView prompt = (TextView) sliding.getSupportFragmentManager().findFragmentByTag("MyListenInfoFragment").getView().findViewById(R.id.tv_dynamic_prompt);
		// Both text and visibility are waited for, so the check cannot pass on a prompt that has
		// its text but is still hidden.
		waitFor("no listens", () -> "暂无内容".equals(prompt.getText().toString()) && prompt.getVisibility() == View.VISIBLE);
		sliding.findViewById(R.id.exerciseinfo).performClick();
		// Cell 2 is the ended exercise: its join button is hidden while the end ranking stays
		// reachable.
		ExerciseDetailActivity ended = ExerciseDetailTest.tapCell(sliding, 2);
		assertEquals(View.GONE, ended.joinButton.getVisibility());
		ended.endRankingButton.performClick();
		ExerciseWorkingEndRankingActivity end = open(ExerciseWorkingEndRankingActivity.class, nextStarted("the end ranking"));
		// An adapter with zero rows tells an empty result apart from a list that has not loaded
		// yet.
		waitFor("the empty end ranking", () -> end.endRankingListView.getAdapter() != null && end.endRankingListView.getAdapter().getCount() == 0);
		ended.findViewById(R.id.ib_game_all).performClick();
		ExerciseWorkingWallActivity wall = open(ExerciseWorkingWallActivity.class, nextStarted("the works wall"));
		waitFor("the empty wall", () -> wall.promptLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, wall.pullGrid.getVisibility());

		// An empty WID with TYPE 1 and the signed-in uid as TOUID opens the current user's own
		// works, of which this new user has none.
		ExerciseWorkingInfoActivity works = open(ExerciseWorkingInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ExerciseWorkingInfoActivity.class).putExtra("WID", "").putExtra("TYPE", "1")
						.putExtra("TOUID", AppContext.userSession.getUid()));
		waitFor("no works of mine", () -> works.promptLayout.getVisibility() == View.VISIBLE);
		// With no works, the loading view is hidden and no delete button is offered.
		assertEquals(View.GONE, works.loadingLayout.getVisibility());
		assertEquals(View.GONE, works.deleteButton.getVisibility());
	}
}
