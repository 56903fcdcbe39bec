/*
 * Drives the wall page's three tabs. The latest tab pages and refreshes and opens another user's
 * work and page. The popular tab opens the user's own liked work and page. The recommendation tab
 * swaps in another adapter and opens an activity work. Data is set up first: the user uploads a
 * photo, a work and an activity work, a painter draws eleven works on that photo, and the painter
 * and a third user each like the user's work.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import java.io.File;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.peltetec.model.WallListItem;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.ui.person.PersonInfoActivity;
import com.peltetec.ui.work.WorkInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CenterWallTest extends CenterTestCase {

	@Test
	public void wallTabsPageAndOpenWorksAndPeople() throws Exception {
		String me = newCode();
		loginWithSina(me);
		String myUid = uid();
		String pid = uploadPhoto();
		uploadWork("0", pid);
		String myWork = ((WallListItem) app().getPhotoWall("1", "1").getWorks().get(0)).getWorkId();
		File act = picture(0xff66cc33);
		assertTrue(app().uploadActivityWork("1", act, act).isOk());
		loginWithSina(newCode());
		String painter = uid();
		// Eleven works plus the user's own make more than one page of 10 on the latest tab.
		for (int i = 0; i < 11; i++) {
			uploadWork(myUid, pid);
		}
		assertTrue(app().likeWork(myWork).isOk());
		loginWithSina(newCode());
		assertTrue(app().likeWork(myWork).isOk());

		SlidingActivity main = main(loginWithSina(me));
		WallFragment wall = page(main, R.id.wallinfo, "CenterFragment");
		ViewGroup pull = (ViewGroup) main.findViewById(R.id.pull_refresh_grid);
		GridView grid = wall.gridView;
		// The first page of the latest tab holds 10 works.
		waitFor("the latest works", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		loadMore(pull);
		waitFor("the next page", () -> grid.getAdapter().getCount() > 10);
		pullDown(pull);
		// A pull-down refresh drops the extra page and is back to 10.
		waitFor("the refreshed wall", () -> grid.getAdapter().getCount() == 10);
		// Row 0 is the painter's newest work, and both its pictures lead to the painter.
		row(grid, 0).findViewById(R.id.tuyadatu).performClick();
		Intent opened = next(WorkInfoActivity.class);
		assertEquals(painter, opened.getStringExtra("TOUID"));
		row(grid, 0).findViewById(R.id.tuyadxiaotu).performClick();
		opened = next(PersonInfoActivity.class);
		assertEquals(painter, opened.getStringExtra("TOUID"));

		main.findViewById(R.id.rb_popular).performClick();
		// sortMode 2 is what the popular tab sets.
		waitFor("the popular works", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10 && wall.sortMode == 2);
		// The position of the user's own work, which has the two likes.
		int liked = indexOf(wall.items, myUid);
		row(grid, liked).findViewById(R.id.tuyadatu).performClick();
		opened = nextStarted("my work");
		assertEquals(myWork, opened.getStringExtra("WID"));
		// Opening one's own work passes an empty TOUID, and its small picture starts a screen with
		// FRAGMENT_TYP set to PersonInfoFragment instead of a person page.
		assertEquals("", opened.getStringExtra("TOUID"));
		row(grid, liked).findViewById(R.id.tuyadxiaotu).performClick();
		assertEquals("PersonInfoFragment", nextStarted("my page").getStringExtra("FRAGMENT_TYP"));

		main.findViewById(R.id.rb_recommand).performClick();
		// The recommendation tab puts listAdapter on the grid, so the wait checks which adapter
		// the grid holds.
		waitFor("the activity works", () -> wall.listAdapter != null && grid.getAdapter() == wall.listAdapter && grid.getAdapter().getCount() > 0);
		row(grid, indexOf(wall.listItems, myUid)).findViewById(R.id.tuyadatu).performClick();
		opened = next(ExerciseWorkingInfoActivity.class);
		assertEquals("1", opened.getStringExtra("TYPE"));
	}

	/**
	 * Returns the first position whose WallListItem has this user id, or -1 when none does. Every
	 * element must be a WallListItem or the cast throws.
	 */
	private static int indexOf(java.util.List<?> works, String uid) {
		for (int i = 0; i < works.size(); i++) {
			if (uid.equals(((WallListItem) works.get(i)).getUserId())) {
				return i;
			}
		}
		return -1;
	}
}
