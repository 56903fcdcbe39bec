/*
 * Lists a user's relations in a pull-down list that supports refresh and load-more. The intent's
 * TYPE picks the title and TOUID picks the user, where an empty TOUID marks the logged-in user.
 * Each load shows dialog 0 and starts a PersonRelationListLoadThread together with a
 * PersonRelationListHandler built for the same page index, and both receive this activity.
 */
package com.peltetec.ui.person;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.person.RelationAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class PersonRelationListActivity extends BaseActivity
	implements PullDownListener {
	private View backView = null;
	private TextView titleView = null;
	
	TextView promptView = null;
	PullDownView pullDownView = null;
	ListView listView = null;
	RelationAdapter adapter = null;
	List relations = new ArrayList();
	
	/**
	 * Defaults that initEvents overwrites from the intent; a missing extra turns them into null.
	 */
	String type = "1";
	String touid = "";
	
	/**
	 * Page index that this class only reads, so onLoadMore always asks for the page after it.
	 */
	int pageIndex = 1;
	
	boolean isSelf = false;
	
	AppContext app = null;
	
	private View.OnClickListener clickListener = new PersonRelationListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.person_relation);
	}
	
	/**
	 * loadMode and pageIndex are passed through unchanged: refresh and the first load use mode 1,
	 * load more uses mode 2.
	 */
	private void loadRelations(int loadMode, int pageIndex) {
		showDialog(0);	
		
		PersonRelationListHandler handler = new PersonRelationListHandler(this, pageIndex);
		PersonRelationListLoadThread loadThread = new PersonRelationListLoadThread(this, handler, pageIndex, loadMode);
		loadThread.start();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		pullDownView = (PullDownView) findViewById(R.id.pd_relation);
		listView = pullDownView.getListView();
		
		promptView = (TextView) findViewById(R.id.tv_dynamic_prompt);
		pullDownView.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		// initViews must have run first, otherwise backView and pullDownView are still null here.
		backView.setOnClickListener(clickListener);
		pullDownView.setOnPullDownListener(this);
	}

	@Override
	protected final void initEvents() {
		app = (AppContext)this.getApplication();
		Intent intent = this.getIntent();
		this.type = intent.getStringExtra("TYPE");
		this.touid = intent.getStringExtra("TOUID");
		// A missing TOUID extra leaves touid null, so isSelf is false.
		this.isSelf = "".equals(touid)?true:false;
		
		// Type "3", an unknown type or a missing type all keep the friend list title.
		String title = this.getString(R.string.person_friend_list);
		if ("1".equals(type)) {
			title = this.getString(R.string.person_fensi_list);
		}
		else if ("2".equals(type)) {
			title = this.getString(R.string.person_guanzhu_list);
		}
		else if ("3".equals(type)) {
			title = this.getString(R.string.person_friend_list);
		}
		
		titleView.setText(title);
		Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);
		
		loadRelations(1, pageIndex);
	}
	
	@Override
	public final void onRefresh() {
		loadRelations(1, 1);
	}
	
	@Override
	public final void onLoadMore() {
		// Example: with pageIndex 3, load more requests page 4 in mode 2.
		loadRelations(2, pageIndex+1);
	}
}
