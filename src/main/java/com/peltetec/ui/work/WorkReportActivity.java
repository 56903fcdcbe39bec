/*
 * Screen for writing a report. initEvents keeps the TOUID and TYPE extras and the application
 * context. The back and OK buttons share one WorkReportClickListener. sendReport starts a
 * ReportSubmitThread with the text, and a WorkReportHandler takes its result on the UI thread.
 */
package com.peltetec.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;

/**
 * 举报
 * 
 * 
 */
public class WorkReportActivity extends BaseActivity {
	private View backButton = null;
	private ImageButton okButton = null;
	EditText contentEdit = null;
	AppContext app = null;
	/**
	 * Stays null until initEvents copies the TOUID extra.
	 */
	String toUid = null;
	String reportType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.work_report);
	}

	@Override
	protected final void initViews() {
		this.backButton = findViewById(R.id.back);
		this.okButton=(ImageButton) findViewById(R.id.ib_ok);
		this.contentEdit = (EditText) findViewById(R.id.editText1);
	}

	@Override
	protected final void initData() {
		this.backButton.setOnClickListener(clickListener);
		this.okButton.setOnClickListener(clickListener);
	}

	@Override
	protected final void initEvents() {
		Intent intent = getIntent();
		toUid = intent.getStringExtra("TOUID");
		reportType = intent.getStringExtra("TYPE");
		app = (AppContext) getApplication();
	}

	/**
	 * 提交举报内容
	 */
	final void sendReport(String content) {
		WorkReportHandler handler = new WorkReportHandler(this);
		ReportSubmitThread thread = new ReportSubmitThread(this, handler, content);
		thread.start();
	}
	
    /**
     * Built during field initialization, before onCreate runs, so it already exists when initData
     * attaches it to both buttons.
     */
    private View.OnClickListener clickListener = new WorkReportClickListener(this);

}
