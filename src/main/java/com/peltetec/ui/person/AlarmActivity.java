/*
 * Sets up a screen with an hour and minute display and a 24-hour TimePicker held inside an
 * AlertDialog with confirm and cancel buttons. initViews finds and builds the views. initData then
 * attaches one shared click listener to the back button, the time row and the time button.
 * initData depends on initViews having run first, since it uses the views that method assigns.
 */
package com.peltetec.ui.person;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

import java.util.Calendar;

public class AlarmActivity extends BaseActivity {
    private AlertDialog timeDialog = null;
    private TimePicker timePicker = null;
    private ImageButton backButton = null;
    private Button timeButton = null;
    private View timeSetView = null;
    private LinearLayout timeLayout = null;
    private TextView hourText = null;
    private TextView minuteText = null;
    private View.OnClickListener clickListener = new AlarmBackClickListener(this);
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected final void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        this.hourText = (TextView) findViewById(R.id.tv_hour);
        this.minuteText = (TextView) findViewById(R.id.tv_minute);
        this.timeButton = (Button) findViewById(R.id.btn_time);
        // The picker layout is inflated with no parent because it becomes the dialog's content
        // view rather than part of the activity layout.
        this.timeSetView = LayoutInflater.from(this).inflate(R.layout.person_alarm_timeset, null);
        this.timePicker = (TimePicker) this.timeSetView.findViewById(R.id.tPicker);
        this.timePicker.setIs24HourView(true);
        // The dialog is only built here; its title and both button labels are fixed strings, and
        // each button gets its own listener bound to this activity.
        this.timeDialog = new AlertDialog.Builder(this).setTitle("设置").setView(this.timeSetView).setPositiveButton("确定", new AlarmNoopListener(this)).setNegativeButton("取消", new AlarmCancelListener(this)).create();
    }

    @Override
    protected final void initData() {
        this.backButton.setOnClickListener(this.clickListener);
        this.timeLayout.setOnClickListener(this.clickListener);
        this.timeButton.setOnClickListener(this.clickListener);
    }

    @Override
    protected final void initEvents() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Hands the saved state and the layout to BaseActivity.initActivity; this class supplies
        // only the layout and the three init hooks.
        initActivity(bundle, R.layout.person_alarm);
    }

}
