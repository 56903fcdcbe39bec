/*
 * Runs one store purchase with AliPay's static answer set to a paid result, and restores the
 * earlier value after the test so other tests keep their answer. The test buys a prop and checks
 * that the purchase holds when the prop is reopened. It downloads the pack from my props, checks
 * that a second tap opens no dialog, and then places an item from the pack in the doodle editor.
 * The navigation helpers come from PropStoreTest.
 */
package com.peltetec.ui.prop;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.alipay.android.app.lib.AliPay;
import com.peltetec.AppContext;
import com.peltetec.AppTestCase;
import com.peltetec.service.PropTypeDao;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.widget.doodle.gesture.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.peltetec.ui.prop.PropStoreTest.list;
import static com.peltetec.ui.prop.PropStoreTest.openProp;
import static com.peltetec.ui.prop.PropStoreTest.openStore;
import static com.peltetec.ui.prop.PropStoreTest.row;
import static com.peltetec.ui.prop.PropStoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The one test where Alipay answers paid: the stand-in's answer is replaced here, among the tests, and put back. */
public class PropPaidTest extends AppTestCase {
	/**
	 * The static "answer" field of AliPay, reached by reflection.
	 */
	private Field answer;
	private Object unpaid;

	@Before
	public void payingAnswersPaid() throws Exception {
		answer = AliPay.class.getDeclaredField("answer");
		answer.setAccessible(true);
		// get and set take null because the field is static.
		unpaid = answer.get(null);
		answer.set(null, "resultStatus={9000};memo={};result={}");
	}

	@After
	public void payingAnswersUnpaidAgain() throws Exception {
		// Restoring here keeps the paid answer out of every other test in the run.
		answer.set(null, unpaid);
	}

	/**
	 * Reads the drawable resource a view's background was created from, so download states compare
	 * by id.
	 */
	static int iconOf(View view) {
		Drawable background = view.getBackground();
		return shadowOf(background).getCreatedFromResId();
	}

	@Test
	public void buyDownloadAndPlaceInTheDoodleEditor() {
		SlidingActivity main = openStore().get();
		// The store lists three props, and the one bought is row 1.
		PropDetailActivity detail = openProp(main, 3, 1, "冰雪世界");
		ShadowToast.reset();
		detail.findViewById(R.id.btn_buy).performClick();
		assertEquals("ok", latestToast("the payment's result"));
		assertEquals("已购买", ((TextView) detail.findViewById(R.id.btn_buy)).getText().toString());
		// Reopening from the store shows the purchase held: the button keeps the bought label and
		// is disabled.
		TextView bought = (TextView) openProp(main, 3, 1, "冰雪世界").findViewById(R.id.btn_buy);
		assertEquals("已购买", bought.getText().toString());
		assertFalse(bought.isEnabled());

		main.findViewById(R.id.ib_my_prop).performClick();
		MyPropInfoActivity mine = open(MyPropInfoActivity.class, nextStarted("my props"));
		ListView props = list(mine.getWindow().getDecorView(), R.id.pdv_myprop);
		// After the purchase, my props holds one row.
		View prop = row(props, 1, 0);
		assertEquals("冰雪世界", text(prop, R.id.tv_name));
		View download = prop.findViewById(R.id.iv_status_dowload);
		assertEquals(R.drawable.com_ico_0114, iconOf(download));
		download.performClick();
		// The row is fetched again on each poll rather than held, since the list may rebuild its
		// children when the icon changes.
		waitFor("the pack downloaded", () -> iconOf(props.getChildAt(0).findViewById(R.id.iv_status_dowload)) == R.drawable.com_ico_0115);
		// Resets dialogs so that any dialog seen after the second tap comes from that tap.
		ShadowDialog.reset();
		props.getChildAt(0).findViewById(R.id.iv_status_dowload).performClick();
		assertNull("a downloaded pack is not fetched again", ShadowDialog.getLatestDialog());
		// Once the pack is downloaded, two prop types are stored for this user under "2".
		assertEquals(2, new PropTypeDao(mine).listPropTypes(AppContext.userSession.getUid(), "2").size());

		Fragment store = main.getSupportFragmentManager().findFragmentByTag("PropsStoreFragment");
		// The store's button opens a popup, and its iv_bbty item starts the doodle editor.
		store.getView().findViewById(R.id.btn_yfty).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.iv_bbty).performClick();
		DoodleActivity doodle = open(DoodleActivity.class, nextStarted("the doodle editor"));
		doodle.findViewById(R.id.ib_daoju).performClick();
		GridView[] types = new GridView[1];
		// A one-element array carries the found grid out of the waitFor lambda.
		waitFor("the prop types", () -> (types[0] = find(doodle.findViewById(R.id.vp_daoju_type), GridView.class)) != null);
		assertEquals(3, types[0].getAdapter().getCount());
		// Position 2 is the third of the three types, and it lists the downloaded pack's two
		// items.
		types[0].performItemClick(null, 2, 2);
		GridView items = find(doodle.findViewById(R.id.vp_daoju), GridView.class);
		assertEquals(2, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		// Picking an item adds a TouchImageView to the paint layout.
		assertNotNull(find(doodle.findViewById(R.id.paintViewLayout), TouchImageView.class));
	}
}
