/*
 * Base for activities built in a fixed order. A subclass calls initActivity from onCreate, which
 * sets the layout, runs initViews, initData and initEvents, and registers the activity with
 * ActivityHelper; onDestroy removes it again.
 */
package com.peltetec.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.peltetec.ActivityHelper;
import com.peltetec.ui.LoadingDialog;

/**
 * 有进度条Activity的基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * data and listener should be initialized here
	 */
	protected abstract void initData();

	protected abstract void initEvents();

	/**
	 * initialize view widgets
	 */
	protected abstract void initViews();
	
	/**
	 * Activity 进入初始化
	 * @param layoutId 布局id
	 */
	protected final void initActivity(Bundle savedInstanceState,int layoutId){
		// The framework onCreate is called here, so a subclass calls initActivity instead of
		// super.onCreate. initViews runs right after setContentView so that initData and
		// initEvents can use the widgets.
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		initViews();
		initData();
		initEvents();
		
		ActivityHelper.getInstance();
		ActivityHelper.addActivity(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id yields a new LoadingDialog.
		return new LoadingDialog(this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityHelper.getInstance();
		ActivityHelper.removeActivity(this);
	}
}
