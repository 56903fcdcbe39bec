/*
 * Edits the signed-in user's profile: nickname display, gender, birthday, province and city.
 * initEvents fills the form from AppContext.userSession and splits the stored birthday into
 * birthYear, birthMonth and birthDay. The date dialog and its listener then read and change those
 * fields, and updateBirthdayText redraws from them. Saving reads province and city, formats the
 * birthday as a timestamp string and starts EditorPersonInfoUploadThread with an
 * EditorPersonInfoUploadHandler that is given the same three values.
 */
package com.peltetec.ui.person;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

import java.util.Calendar;

public class EditorPersonInfoActivity extends BaseActivity implements View.OnClickListener {
    private View backView = null;
    private EditText cityInput = null;
    RadioButton girlButton = null;
    RadioButton boyButton = null;
    private RadioGroup genderGroup = null;
    private Button saveButton = null;
    private EditText provinceInput = null;
    private TextView birthdayText = null;
    private TextView nickText = null;
    private TextView titleText = null;
    AppContext appContext = null;
    String userId = null;
    /**
     * Birth date parts. birthMonth is 0-based, matching Calendar and DatePickerDialog, and is
     * shifted by one only when shown or saved.
     */
    int birthYear = 0;
    int birthMonth = 0;
    int birthDay = 0;
    private RadioGroup.OnCheckedChangeListener genderChangeListener = new GenderCheckListener(this);

    private DatePickerDialog.OnDateSetListener dateSetListener = new EditorPersonInfoDateListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ActivityHelper.getInstance();
                ActivityHelper.finishCurrentActivity();
                return;
            case R.id.tv_birthday:
                showDialog(0);
                return;
            case R.id.btn_save:
                String province = this.provinceInput.getText().toString();
                String city = this.cityInput.getText().toString();
                // The month is stored 0-based and written 1-based, with no padding. Year 1990,
                // stored month 4, day 7 gives "1990-5-7 00:00:00".
                String str = String.valueOf(String.valueOf(this.birthYear)) + "-" + (this.birthMonth + 1) + "-" + this.birthDay + " 00:00:00";
                // The handler and the thread are built with the same province, city and date
                // string.
                EditorPersonInfoUploadHandler editorPersonInfoUploadHandler = new EditorPersonInfoUploadHandler(this, province, city, str);
                new EditorPersonInfoUploadThread(this, editorPersonInfoUploadHandler, province, city, str).start();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        initActivity(bundle, R.layout.person_editor);
    }

    @Override
    protected final void initViews() {
        this.titleText = (TextView) findViewById(R.id.title);
        this.backView = findViewById(R.id.back);
        this.saveButton = (Button) findViewById(R.id.btn_save);
        this.nickText = (TextView) findViewById(R.id.tv_nick);
        this.genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
        this.boyButton = (RadioButton) findViewById(R.id.rb_boy);
        this.girlButton = (RadioButton) findViewById(R.id.rb_girl);
        this.birthdayText = (TextView) findViewById(R.id.tv_birthday);
        this.provinceInput = (EditText) findViewById(R.id.et_province);
        this.cityInput = (EditText) findViewById(R.id.et_city);
    }

    /**
     * Shows the date with no time part and no zero padding, so year 1990, birthMonth 4 and day 7
     * read "1990-5-7".
     */
    final void updateBirthdayText() {
        this.birthdayText.setText(new StringBuilder().append(this.birthYear).append("-").append(this.birthMonth + 1).append("-").append(this.birthDay));
    }

    @Override
    protected final void initData() {
        this.backView.setOnClickListener(this);
        this.birthdayText.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.genderGroup.setOnCheckedChangeListener(this.genderChangeListener);
    }

    @Override
    protected final void initEvents() {
        // The font is loaded from assets each time initEvents runs and is applied to the title
        // only.
        Typeface zoomType = Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");
        this.titleText.setTypeface(zoomType);
        this.appContext = (AppContext) getApplication();
        String nick = AppContext.userSession.getNick();
        this.userId = AppContext.userSession.getGender();
        String birthday = AppContext.userSession.getBirthday();
        // The birthday must look like "1990-05-07 00:00:00", which parses to 1990, 4 (0-based), 7. A missing
        // "-" or space, or a non-numeric part, throws here and nothing catches it.
        int firstBirthIndex = birthday.indexOf("-");
        int endBirthIndex = birthday.lastIndexOf("-");
        this.birthYear = Integer.parseInt(birthday.substring(0, firstBirthIndex));
        this.birthMonth = Integer.parseInt(birthday.substring(firstBirthIndex + 1, endBirthIndex)) - 1;
        this.birthDay = Integer.parseInt(birthday.substring(endBirthIndex + 1, birthday.indexOf(" ")));
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. A stored year of 0 replaces
        // the whole date with today. A day of 0 on its own takes today's day but keeps the stored
        // year and month.
        Calendar instance = Calendar.getInstance();
        if (this.birthYear == 0) {
            this.birthYear = instance.get(1);
            this.birthMonth = instance.get(2);
            this.birthDay = instance.get(5);
        }
        if (this.birthDay == 0) {
            this.birthDay = instance.get(5);
        }
        this.nickText.setText(nick);
        // Whichever button is checked gets the girl_btn background and the other gets gender_grey,
        // so the drawable marks the selection rather than the gender.
        if (AppContext.userSession.isGenderZero()) {
            this.girlButton.setChecked(true);
            this.boyButton.setChecked(false);
            this.boyButton.setBackgroundResource(R.drawable.gender_grey);
            this.girlButton.setBackgroundResource(R.drawable.girl_btn);
        } else {
            this.boyButton.setChecked(true);
            this.girlButton.setChecked(false);
            this.boyButton.setBackgroundResource(R.drawable.girl_btn);
            this.girlButton.setBackgroundResource(R.drawable.gender_grey);
        }
        // Runs after the fallbacks above so the text shows the final date.
        updateBirthdayText();
        this.provinceInput.setText(AppContext.userSession.getProvince());
        this.cityInput.setText(AppContext.userSession.getCity());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Android calls onCreateDialog only the first time showDialog(0) runs for this id,
                // so the picker starts at whatever the birth fields held at that moment. Any other
                // id returns null.
                return new DatePickerDialog(this, this.dateSetListener, this.birthYear, this.birthMonth, this.birthDay);
            default:
                return null;
        }
    }

}
