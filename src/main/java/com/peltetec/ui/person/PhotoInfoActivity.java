/*
 * Shows a user's photos in a ViewPager. For the user's own photos it offers delete, set as avatar
 * and upload; for another user's photos it offers doodle and report. Loading, deleting and the
 * avatar check run on background threads that post to Handlers created here. Paging grows lazily:
 * the scroll callbacks work out whether a drag goes left or right, and PhotoPagerListener then
 * loads earlier or later photos around the static photoId. photos, currentIndex, hasPrev and
 * hasNext are package-visible so these helper classes can read and change them.
 */
package com.peltetec.ui.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.person.PhotoPagerAdapter;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.PersonPhoto;
import com.peltetec.ui.R;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.ui.work.WorkReportActivity;

import java.util.LinkedList;

public class PhotoInfoActivity extends PhotoSourceActivity
	implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * Static so that UploadResultHandler can reopen this screen with the same PID and TOUID.
	 * PhotoPagerListener overwrites photoId with the first or last loaded photo's id before each
	 * extra load.
	 */
	public static String photoId = "";
	public static String touid = "";
	
	private View backView = null;
	private TextView titleView = null;
	ImageButton setAvatarButton = null;
	ImageButton deleteButton = null;
	ImageButton reportButton = null;
	
	private Button startButton = null;
	private Button photoButton = null;
	
	LinearLayout tipLayout = null;
	LinearLayout loadLayout = null;
	
	ViewPager viewPager = null;
	
	PhotoPagerAdapter pagerAdapter = null;
	
	/**
	 * Passed on to DoodleParams; kept at this default for own photos and replaced by the MORA
	 * extra otherwise.
	 */
	private String mora = "111";
	private String nick = "";
	
	/**
	 * PhotoPagerListener loads more photos in a direction only while the matching flag is 1. The
	 * start values allow later photos but not earlier ones.
	 */
	int hasPrev = 0;
	int hasNext = 1;
	/**
	 * Index into photos of the page shown; PhotoPagerListener.moveTo keeps it in step with the
	 * pager.
	 */
	int currentIndex = 0;
	
	/**
	 * Drag direction worked out in onPageScrolled. It is reported and then cleared when the pager
	 * starts settling, or early after three unchanged offsets on page 0.
	 */
	private boolean edgeLeft = false;
	private boolean edgeRight = false;
	private boolean isScrolling = false;
	
	/**
	 * Pixel offset from the previous onPageScrolled call, or -1 before the first call.
	 */
	private int lastPosition = -1;
	
	AppContext app = null;
	
	/**
	 * Raw list of PersonPhoto shared with the pager adapter and the load and delete helpers; it is
	 * created fresh in initEvents.
	 */
	LinkedList photos = null;
	
	PhotoPagerCallback pagerCallback = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.person_photo);
	}
	
	@Override
	protected final void initViews() {
		backView = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		setAvatarButton = (ImageButton) findViewById(R.id.ib_set_avatar);
		deleteButton = (ImageButton) findViewById(R.id.ib_del);
		reportButton = (ImageButton) findViewById(R.id.ib_report);
		
		startButton = (Button) findViewById(R.id.btn_start);
		photoButton = (Button) findViewById(R.id.btn_photo);
		
		viewPager = (ViewPager) findViewById(R.id.vp_photo);
		
		tipLayout = (LinearLayout) findViewById(R.id.ll_tishi);
		loadLayout = (LinearLayout) findViewById(R.id.ll_load);
	}

	@Override
	protected final void initEvents() {
		
		// The loading layout stays visible until updateViews hides it.
		loadLayout.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
		
		Intent intent = this.getIntent();
		photoId = intent.getStringExtra("PID");
		touid = intent.getStringExtra("TOUID");
		
		app = (AppContext)this.getApplication();
		photos = new LinkedList();
		
		// The photos count as the user's own when TOUID is empty or equals the logged-in uid. A
		// missing TOUID extra leaves touid null, which falls to the other-user branch.
		if ("".equals(touid) || AppContext.userSession.getUid().equals(touid)) {
			titleView.setText(this.getResources().getString(R.string.person_photo_self_title));
			photoButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			setAvatarButton.setVisibility(View.VISIBLE);
		}
		else {
			this.nick = intent.getStringExtra("NICK");
			this.mora = intent.getStringExtra("MORA");
			titleView.setText(this.getResources().getString(R.string.person_photo_other_title));
			photoButton.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			setAvatarButton.setVisibility(View.GONE);
		}
		Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/FZZBHJW.TTF");
		titleView.setTypeface(face);
		// Type "2" marks the first load, for which showPhotos builds the adapter.
		loadPhotos("2");
	}
	
	/**
	 * The same type goes to both the thread and its handler, so the result can be merged in the
	 * matching way.
	 */
	void loadPhotos(String type) {
		PhotoInfoHandler handler = new PhotoInfoHandler(this, type);
		PhotoInfoLoadThread loadThread = new PhotoInfoLoadThread(this, handler, type);
		loadThread.start();
	}
	
	/**
	 * The confirmation dialog is handed to PhotoDeleteHandler, which dismisses it once the result
	 * arrives, whether the delete succeeded or failed.
	 */
	void deletePhoto(DialogInterface dialog) {
		PhotoDeleteHandler handler = new PhotoDeleteHandler(this, dialog);
		PhotoInfoDeleteThread deleteThread = new PhotoInfoDeleteThread(this, handler);
		deleteThread.start();
	}
	
	// "2": first load, "0": earlier photos were added in front, "1": later photos were added at the end
	void showPhotos(String type) {
		// Only the first load creates the adapter and the page listener. Types "0" and "1" rely on
		// them existing and only notify the adapter.
		if ("2".equals(type)) {
			pagerAdapter = new PhotoPagerAdapter(this, photos);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			pagerCallback = new PhotoPagerListener(this);
		}
		else if ("0".equals(type)) {
			// Prepending photos shifts every index, so after the data change the pager is pointed
			// back at currentIndex.
			pagerAdapter.notifyDataSetChanged();
			if (pagerCallback != null) {
				pagerCallback.moveTo(currentIndex);
			}
		}
		else if ("1".equals(type)) {
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	void updateViews() {
		loadLayout.setVisibility(View.GONE);
		// With no photos, every action button and the pager are hidden and the empty-state tip is
		// shown.
		if (photos.size() == 0) {
			deleteButton.setVisibility(View.GONE);
			reportButton.setVisibility(View.GONE);
			setAvatarButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			tipLayout.setVisibility(View.VISIBLE);
		}
		else {
			// This is the same own-photo test as in initEvents: only another user's photos get the
			// report button, and only own photos get delete and set-avatar.
			if (!AppContext.userSession.getUid().equals(touid) && !"".equals(touid)) {
				deleteButton.setVisibility(View.GONE);
				reportButton.setVisibility(View.VISIBLE);
				setAvatarButton.setVisibility(View.GONE);
			}
			else {
				deleteButton.setVisibility(View.VISIBLE);
				reportButton.setVisibility(View.GONE);
				setAvatarButton.setVisibility(View.VISIBLE);
			}
			tipLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected final void initData() {
		backView.setOnClickListener(this);
		setAvatarButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// 1 and 2 are ViewPager.SCROLL_STATE_DRAGGING and SCROLL_STATE_SETTLING, so isScrolling is
		// true only while a finger drags.
		if (state == 1) {
			isScrolling = true;
		}
		else {
			isScrolling = false;
		}
		// When settling starts, the last drag direction is reported once. The flags are then
		// cleared, so the next report starts from no direction.
		if (state == 2 && pagerCallback != null) {
			pagerCallback.onPageEdge(edgeLeft, edgeRight);
			edgeLeft = false;
			edgeRight = false;
		}
	}

	int scrollCount = 0;
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// Only finger drags count; callbacks from the settling animation are ignored.
		if (isScrolling) {
			// A falling offset marks a drag toward the left, a rising one a drag toward the right.
			// For example, an offset of 120 followed by 80 sets edgeLeft.
			if (lastPosition > positionOffsetPixels) {
				edgeRight = false;
				edgeLeft = true;
				scrollCount = 0;
			}
			else if (lastPosition < positionOffsetPixels) {
				edgeRight = true;
				edgeLeft = false;
				scrollCount = 0;
			}
			else if (lastPosition == positionOffsetPixels) {
				edgeLeft = false;
				edgeRight = false;
				scrollCount++;
			}
				
			lastPosition = positionOffsetPixels;
			// an unchanged offset on the first page means the user keeps pulling to the left
			if (scrollCount >= 3 && position == 0) {
				// After three unchanged offsets on page 0, the left edge is reported at once
				// without waiting for settling. All state is then reset, so the next report needs
				// three more.
				edgeRight = false;
				edgeLeft = true;
				if (pagerCallback != null) {
					pagerCallback.onPageEdge(edgeLeft, edgeRight);
				}
				edgeLeft = false;
				edgeRight = false;
				scrollCount = 0;
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Position 0, or a move back of 1 to 8 pages, is followed as given. For example,
		// currentIndex 5 and position 3 give a difference of 2, so the pager moves to 3.
		if ( (position == 0) || 
				(currentIndex - position > 0 && currentIndex - position <= 8) ) {
			pagerCallback.moveTo(position);
		}
		else if (pagerCallback != null) {
			// Otherwise, a page reached during a left drag is overridden. For example,
			// currentIndex 5 and position 6 with edgeLeft set move the pager back to 5.
			if (edgeLeft) {
				position = currentIndex;
			}
			pagerCallback.moveTo(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start: {
			// Skips an empty list, or an index past its end, before reading the photo.
			if (currentIndex >= photos.size()) {
				break;
			}
			DoodleParams doodelparams = new DoodleParams(touid, nick, mora,
					((PersonPhoto) photos.get(currentIndex)).getBigUrl());
			Intent bbtint = new Intent(PhotoInfoActivity.this,
					DoodleActivity.class);
			bbtint.putExtra("TUYA_TYPE", "2");
			bbtint.putExtra("RNADUSER", doodelparams);
			startActivity(bbtint);
			break;
			}
		case R.id.ib_del: {
			// Only the positive button's listener leads on to deletion; the negative button just
			// dismisses the dialog.
			new AlertDialog.Builder(this)
			.setTitle(this.getResources().getString(R.string.title))
			.setMessage(this.getResources().getString(R.string.sure_delete))
			.setPositiveButton(this.getResources().getString(R.string.sure),
					new PhotoInfoDialogClickListener(this))
			.setNegativeButton(this.getResources().getString(R.string.cancel),
					new PhotoDeleteCancelListener(this))
			.show();
			break;
		}
		// The avatar check and request run off the UI thread, and AvatarSetHandler reports the
		// result.
		case R.id.ib_set_avatar: {
			AvatarSetHandler handler = new AvatarSetHandler(this);
			AvatarCheckThread thread = new AvatarCheckThread(this, handler);
			thread.start();
			break;
			}
		case R.id.btn_photo: {
			// Item order matters: PhotoSourceChoiceListener maps index 0 to the gallery and 1 to
			// the camera.
			CharSequence[] items = {
					getString(R.string.img_from_album), 
					getString(R.string.img_from_camera)
			};
			new AlertDialog.Builder(this)
			.setTitle(this.getResources().getString(R.string.msg_upload_img))
			.setIcon(android.R.drawable.btn_star)
			.setItems(items, new PhotoSourceChoiceListener(this)).show();
			break;
			}
		case R.id.back: {
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		}
		case R.id.ib_report: {
			Intent intent = new Intent(this, WorkReportActivity.class);
			intent.putExtra("TOUID", touid);
			intent.putExtra("TYPE", "0");
			startActivity(intent);
			break;
		}
		}

	}

	/**
	 * Has an empty body, so a ready image is not shown on this screen.
	 */
	@Override
	protected final void onImageReady() {

	}
}
