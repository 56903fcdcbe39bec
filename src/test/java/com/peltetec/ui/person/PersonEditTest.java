/*
 * Edits the profile in the editor screen opened from my page, saves it to the backend, and reads
 * it back on my page and in a reopened editor. The birthday needs care: the picker takes a
 * zero-based month, the editor shows a one-based date without padding, and the backend holds it
 * with a midnight time.
 */
package com.peltetec.ui.person;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Editing my profile: gender, the birthday by the date picker, province and city. */
public class PersonEditTest extends PersonTestCase {

	@Test
	public void editMyProfileSavesToTheBackendAndShowsTheSameBirthdayBack() {
		SlidingActivity main = mainScreen(newCode());
		EditorPersonInfoActivity editor = fromMyPage(main, R.id.iv_editor, EditorPersonInfoActivity.class);
		editor.findViewById(R.id.rb_girl).performClick();
		editor.findViewById(R.id.tv_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May and the field shows 1990-5-7.
		picker.updateDate(1990, 4, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1990-5-7", text(editor, R.id.tv_birthday));
		((EditText) editor.findViewById(R.id.et_province)).setText("浙江");
		((EditText) editor.findViewById(R.id.et_city)).setText("杭州");
		// Saving starts the main screen on the PersonInfoFragment page and updates the session's
		// birthday.
		Intent back = tap(editor.findViewById(R.id.btn_save));
		assertEquals(editor.getString(R.string.msg_upload_fist_success), latestToast("the save"));
		assertEquals(SlidingActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("PersonInfoFragment", back.getStringExtra("FRAGMENT_TYP"));
		assertEquals("1990-5-7 00:00:00", AppContext.userSession.getBirthday());

		// my page reloads what the backend now holds
		View page = menu(main, R.id.personinfo, "PersonInfoFragment");
		TextView city = page.findViewById(R.id.tv_city);
		// My page reloads from the backend, so the test waits for the city before reading the
		// other fields.
		waitFor("my page", () -> "杭州".equals(city.getText().toString()));
		assertEquals("浙江", text(page, R.id.tv_province));
		assertEquals(editor.getString(R.string.gender_girl), text(page, R.id.tv_gender));
		assertEquals("1990-5-7 00:00:00", text(page, R.id.tv_birthday));

		// opened again, the editor shows the same birthday, and the picker the same month
		EditorPersonInfoActivity again = fromMyPage(main, R.id.iv_editor, EditorPersonInfoActivity.class);
		assertEquals("1990-5-7", text(again, R.id.tv_birthday));
		again.findViewById(R.id.tv_birthday).performClick();
		// Reopened, the picker is on month 4 again, so the shown one-based month converts back
		// without shifting by one.
		assertEquals(4, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
	}
}
