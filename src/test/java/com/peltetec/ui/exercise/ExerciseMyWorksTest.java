/*
 * Follows a user's own exercise entries. Two works are uploaded for a fresh account, then the test
 * checks the my-exercises list and its filter, the works pager, sharing a work to Weibo and the
 * like ranking. The ranking is read as names and like counts, each joined per row and matched by
 * position.
 */
package com.peltetec.ui.exercise;

import android.view.*;
import android.widget.*;
import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import org.junit.Test;
import org.robolectric.shadows.*;
import static org.junit.Assert.*;

public class ExerciseMyWorksTest extends AppTestCase {

	@Test
	public void myExercisesOpenMyWorksTheirLikeRankingAndShare() throws Exception {
		SlidingActivity sliding = open(SlidingActivity.class, loginWithSina(newCode()));
		String nick = AppContext.userSession.getNick();
		ExerciseWorksTest.uploadWorks(2);
		waitFor("the exercise page", () -> sliding.findViewById(R.id.ib_my_exer) != null);
		sliding.findViewById(R.id.ib_my_exer).performClick();
		MyExerciseActivity mine = open(MyExerciseActivity.class, nextStarted("my exercises"));
		waitFor("my exercises", () -> mine.adapter != null && mine.adapter.getCount() == 1);
		// The row is built once through the adapter and reused after filtering, so its redirect
		// button still refers to this exercise.
		View row = mine.adapter.getView(0, null, mine.listView);
		assertEquals("画出我的家", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
		mine.findViewById(R.id.ib_filter).performClick();
		mine.findViewById(R.id.iv_gone).performClick();
		// The exercise is ongoing, so the ended-only filter empties the list and the all filter
		// brings it back.
		waitFor("no ended exercise", () -> mine.adapter.getCount() == 0);
		mine.findViewById(R.id.iv_all).performClick();
		waitFor("my exercises again", () -> mine.adapter.getCount() == 1);

		row.findViewById(R.id.ib_redirect).performClick();
		ExerciseWorkingDetailActivity works = open(ExerciseWorkingDetailActivity.class, nextStarted("my works"));
		waitFor("my works", () -> works.pager.getAdapter() != null);
		assertEquals(2, works.pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, works.contentLayout.getVisibility());

		// The shown work's picture is cached under the files directory by a name derived from its
		// URL. Sharing waits for that file, because the post attaches it.
		String picture = works.getFilesDir() + "/" + com.peltetec.util.PathUtils.getCacheFileName(
				((com.peltetec.model.ExerciseInfo) works.workingList.get(works.currentPage)).getImageUrl());
		waitFor("the shown picture", () -> new java.io.File(picture).isFile());
		ShadowToast.reset();
		ShadowLog.clear();
		works.findViewById(R.id.ib_tofriend).performClick();
		assertEquals("上传成功", latestToast("the share"));
		// The Weibo request log holds the posted text followed by the picture path in brackets.
		assertEquals("post: 我参加了 \"画出我的家\"活动，快来给我的作品点赞吧！ [" + picture + "]",
				ShadowLog.getLogsForTag("WeiboRequest").get(0).msg);

		works.findViewById(R.id.ib_rank).performClick();
		ExerciseRankActivity rank = open(ExerciseRankActivity.class, nextStarted("the like ranking"));
		waitFor("the ranking", () -> ExercisePageTest.texts(rank.rankListView, R.id.tv_nick).contains(nick + ";"));
		// Both columns come from the same rows, so the user's index in the names picks out their
		// like count; a new work has no likes.
		int at = java.util.Arrays.asList(ExercisePageTest.texts(rank.rankListView, R.id.tv_nick).split(";")).indexOf(nick);
		assertEquals("0 个赞", ExercisePageTest.texts(rank.rankListView, R.id.tv_like_num).split(";")[at]);
	}
}
