/*
 * Robolectric test of the feedback screen opened from settings. Sending with an empty text box
 * shows a refusal toast and keeps the screen open. Sending real text shows the success toast and
 * finishes this screen only, leaving the main screen running.
 */
package com.peltetec.ui.setting;

import android.widget.EditText;

import com.peltetec.AppTestCase;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingHelpTest extends AppTestCase {

	@Test
	public void emptyFeedbackIsRefusedAndATextIsSentAndTheScreenCloses() {
		SlidingActivity main = SettingPageTest.openSettings();
		main.findViewById(R.id.set_help).performClick();
		SetHelpActivity help = open(SetHelpActivity.class, nextStarted("the feedback screen"));
		// Cleared before each send, so the asserted toast is the one that send produced.
		ShadowToast.reset();
		help.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入反馈内容", latestToast("the refusal"));
		assertFalse(help.isFinishing());

		ShadowToast.reset();
		((EditText) help.findViewById(R.id.et_content)).setText("涂鸦的橡皮擦再大一点就好了");
		help.findViewById(R.id.btn_send).performClick();
		assertEquals("发送成功", latestToast("the feedback sent"));
		assertTrue(help.isFinishing());
		assertFalse(main.isFinishing());
	}
}
