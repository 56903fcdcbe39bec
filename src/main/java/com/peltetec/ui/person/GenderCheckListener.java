/*
 * Keeps the two gender buttons of EditorPersonInfoActivity highlighted in step with the radio
 * group and records the choice in activity.userId.
 */
package com.peltetec.ui.person;

import android.widget.RadioGroup;

import com.peltetec.ui.R;

final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	GenderCheckListener(final EditorPersonInfoActivity activity) {
		this.activity = activity;
	}
	
	final EditorPersonInfoActivity activity; 
	
	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// rb_boy gives "1". Any other checked id, including -1 when the check is cleared, gives
		// "0".
		if (checkedId == R.id.rb_boy) {
			activity.boyButton.setBackgroundResource(R.drawable.girl_btn);
			activity.girlButton.setBackgroundResource(R.drawable.gender_grey);
			activity.userId = "1";
		} else {
			activity.boyButton.setBackgroundResource(R.drawable.gender_grey);
			activity.girlButton.setBackgroundResource(R.drawable.girl_btn);
			activity.userId = "0";
		}
	}

}
