package com.peltetec.ui;

import android.content.Intent;

import com.peltetec.AppContext;
import com.peltetec.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

	@Test
	public void sinaLoginFromTheLauncherOpensTheMainScreen() {
		Robolectric.buildActivity(FadeActivity.class).setup();
		GuideActivity guide = open(GuideActivity.class, nextStarted("the guide"));
		guide.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());

		String code = newCode();
		Intent main = loginWithSina(code);
		SlidingActivity sliding = open(SlidingActivity.class, main);
		assertNotNull(AppContext.userSession.getSid());
		assertEquals("1", AppContext.userSession.getSnsType());
		waitFor("the exercise page", () -> sliding.getSupportFragmentManager().findFragmentByTag("ExerciseFragment") != null);
	}
}
