/*
 * Copies the date chosen in the date picker into the editor activity's birth year, month and day
 * fields, then has the activity refresh its birthday text.
 */
package com.peltetec.ui.person;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EditorPersonInfoDateListener implements
		DatePickerDialog.OnDateSetListener {
	EditorPersonInfoDateListener(final EditorPersonInfoActivity activity) {
		this.activity = activity;
	}

	private final EditorPersonInfoActivity activity;
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		activity.birthYear = year;
		activity.birthMonth = month;
		activity.birthDay = dayOfMonth;
		activity.updateBirthdayText();
	}	
}
