/*
 * Drives the CaiquanActivity game that stands before doodling on another user's photo, using real
 * activities under Robolectric. The owner's three-digit move string, set with setMora, reaches the
 * game as the MORA extra. loseGame plays into that string and checks the screen shown after a
 * loss. One test follows an album photo through a loss, a retry and a win to a published doodle,
 * which the owner then finds in getBeTuya. The other test checks that a loss on a random photo
 * moves on to a fresh random doodle instead of a retry.
 */
package com.peltetec.ui.doodle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.model.WorkContent;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.person.PhotoInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.peltetec.ui.doodle.DoodleEditorTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoodleGameTest extends AppTestCase {

	/** Plays the game to a loss: each round the move that the owner's own move beats. */
	static void loseGame(CaiquanActivity game, String mora) {
		// The array is indexed by one digit of the move string, so each of the first three digits
		// must be 0, 1 or 2. For "210" the rounds click lose[2], lose[1] and lose[0], which are
		// iv_quantou, iv_bu and iv_jiandao.
		int[] lose = { R.id.iv_jiandao, R.id.iv_bu, R.id.iv_quantou };
		for (int i = 0; i < 3; i++) {
			click(game, lose[mora.charAt(i) - '0']);
		}
		// After three lost rounds the counter reads 3, the retry button replaces the start button,
		// and the back key is swallowed instead of leaving the game.
		assertEquals("3", ((TextView) game.findViewById(R.id.tv_fu_num)).getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.iv_chonglai).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.iv_start).getVisibility());
		assertTrue("back is consumed", game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void albumPhotoGameUsesTheOwnersMovesAndTheWorkGoesToTheOwner() throws Exception {
		String ownerCode = newCode();
		loginWithSina(ownerCode);
		String owner = AppContext.userSession.getUid();
		// The owner's moves are stored before any photo exists, so the visitor's game can read
		// them later.
		assertTrue(AppContext.setMora("210").isOk());
		File photo = File.createTempFile("photo", ".png");
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(90, 160, 220));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppContext.uploadPhoto("0", photo, photo);

		// A second, fresh account becomes the visitor; the owner's uid was read first because
		// userSession changes from here on.
		loginWithSina(newCode());
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("TOUID", owner)).setup().get();
		waitFor("the owner's profile", () -> ((TextView) person.findViewById(R.id.tv_nick)).getText().length() > 0);
		person.findViewById(R.id.btn_xiangce).performClick();
		PhotoInfoActivity album = open(PhotoInfoActivity.class, nextStarted("the album"));
		waitFor("the photos", () -> album.findViewById(R.id.ll_load).getVisibility() == View.GONE);
		album.findViewById(R.id.btn_start).performClick();
		DoodleActivity doodle = open(DoodleActivity.class, nextStarted("the doodle editor"));
		// Opening the editor on the album photo starts the game at once, and the game carries the
		// owner's moves.
		Intent gameIntent = nextStarted("the game");
		assertEquals("210", gameIntent.getStringExtra("MORA"));
		CaiquanActivity game = open(CaiquanActivity.class, gameIntent);
		loseGame(game, "210");
		click(game, R.id.iv_chonglai);
		Intent again = nextStarted("the game again");
		assertEquals("210", again.getStringExtra("MORA"));
		// The retry arrives as a new intent to the same game activity and is delivered by hand
		// here; the retry button must be hidden again before the second round.
		game.onNewIntent(again);
		assertEquals(View.GONE, game.findViewById(R.id.iv_chonglai).getVisibility());
		winGame(game, "210");

		// Drawing waits for paintBitmap, which the editor has only once the game is won.
		waitFor("the picture", () -> doodle.paintBitmap != null);
		stroke(doodle.findViewById(R.id.pv), 100, 300, 300, 300, 500, 300);
		publish(doodle);
		Intent home = nextStarted("the main screen");
		assertEquals(SlidingActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("CenterFragment", home.getStringExtra("FRAGMENT_TYP"));
		// The author's uid is read before switching accounts, since the next login replaces the
		// session.
		String author = AppContext.userSession.getUid();

		loginWithSina(ownerCode);
		// Back as the owner, the list of works drawn on their photos holds exactly one entry, the
		// one the visitor just published.
		List<?> drawnOnMine = AppContext.getBeTuya().getList();
		assertEquals(1, drawnOnMine.size());
		assertEquals(author, ((WorkContent) drawnOnMine.get(0)).getUid());
	}

	@Test
	public void lostGameOnARandomPhotoOpensAnotherRandomPhoto() {
		DoodleActivity doodle = openFromMainScreen(R.id.iv_yfty);
		CaiquanActivity game = open(CaiquanActivity.class, nextStarted("the game"));
		// The moves here come from the editor's user field, because the random photo's owner is
		// not known in advance.
		loseGame(game, doodle.user.getMora());
		click(game, R.id.iv_chonglai);
		// Unlike the album case, retry here does not restart the game: it starts another
		// DoodleActivity with TUYA_TYPE 1 and finishes both current screens.
		Intent next = nextStarted("a new random doodle");
		assertEquals(DoodleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("TUYA_TYPE"));
		assertTrue(doodle.isFinishing());
		assertTrue(game.isFinishing());
	}
}
