/*
 * Hosts the main screen in a SlidingMenu with left, right and center panes, each filled by a
 * fragment. onCreate sets static state (fragmentManager, the left and right fragments and
 * centerFragment) that the static showFragment relies on, so showFragment must not run before
 * onCreate. Other screens switch the center pane by starting this activity with a FRAGMENT_TYP
 * extra, which is handled in onNewIntent.
 */
package com.peltetec.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.R;
import com.peltetec.ui.base.BaseFragmentActivity;
import com.peltetec.ui.center.AwardFragment;
import com.peltetec.ui.center.BaseCenterFragment;
import com.peltetec.ui.center.ExerciseFragment;
import com.peltetec.ui.center.FindFragment;
import com.peltetec.ui.center.LeftMenuFragment;
import com.peltetec.ui.center.MusicController;
import com.peltetec.ui.center.NotificationFragment;
import com.peltetec.ui.center.PersonFragment;
import com.peltetec.ui.center.PrivateMessageFragment;
import com.peltetec.ui.center.PropsStoreFragment;
import com.peltetec.ui.center.SettingsFragment;
import com.peltetec.ui.center.TrendsFragment;
import com.peltetec.ui.center.WallFragment;
import com.peltetec.ui.doodle.DoodleActivity;
import com.peltetec.util.DialogHelper;
import com.peltetec.widget.slidingmenu.SlidingMenu;

/**
 * 主界面,有一个左,右和中间的滑动界面
 */
public class SlidingActivity extends BaseFragmentActivity {
	
	/**
	 * This is the fragment shown in the center pane. onBackPressed delegates to it, so it has to
	 * be set once onCreate has run.
	 */
	public static BaseCenterFragment centerFragment = null;
	
	/**
	 * It is static so showFragment can work without an instance, and each onCreate reassigns it.
	 */
	static android.support.v4.app.FragmentManager fragmentManager = null;
	
	private SlidingMenu slidingMenu = null;
	
    private static LeftMenuFragment leftFragment = null;
    
    private static TrendsFragment rightFragment = null;
    
	public AppContext appContext = null;
	
	private static int centerFragmentFlag = 0;
	
	/**
	 * Looks the fragment up by its tag and creates one only if none is found. A new fragment
	 * replaces the center pane under that tag, and commitAllowingStateLoss lets this happen even
	 * after state is saved. An existing fragment is not re-added; instead its view, the left
	 * menu's data and the right pane's view are refreshed. For example, "ExerciseFragment", once
	 * the startup transaction has run, finds the default and only refreshes.
	 */
	public static void showFragment(String fragmentType) {
		boolean isExist = false;
		Fragment targetFragment = null;
		android.support.v4.app.FragmentTransaction fragmentTran = fragmentManager.beginTransaction();
		targetFragment = fragmentManager.findFragmentByTag(fragmentType);
		if(targetFragment == null){
			// The CenterFragment tag holds a WallFragment, and it is the tag
			// ShareDialog.finishShare requests.
			if(fragmentType.equals("CenterFragment")) {
				targetFragment = new WallFragment();
				centerFragmentFlag = 1;
				isExist = false;
			} else if (fragmentType.equals("PersonInfoFragment")) {
				targetFragment = new PersonFragment();
				isExist = false;
			} else if (fragmentType.equals("PriMsgInfoFragment")) {
				targetFragment = new PrivateMessageFragment();
				isExist = false;
			} else if (fragmentType.equals("ExerciseFragment")) {
				targetFragment = new ExerciseFragment();
				isExist = false;
			} else if (fragmentType.equals("SetInfoFragment")) {
				targetFragment = new SettingsFragment();
				isExist = false;
			} else if (fragmentType.equals("FindInfoFragment")) {
				targetFragment = new FindFragment();
				isExist = false;
			} else if (fragmentType.equals("PropsStoreFragment")) {
				targetFragment = new PropsStoreFragment();
				isExist = false;
			} else if (fragmentType.equals("NotificationInfoFragment")) {
				targetFragment = new NotificationFragment();
				isExist = false;
			} else if (fragmentType.equals("AwardInfoFragment")) {
				targetFragment = new AwardFragment();
				isExist = false;
			} else if (fragmentType.equals("MyListenInfoFragment")) {
				targetFragment = new MusicController();
				isExist = false;
			}
		} else {
			isExist = true;
		}
	
		// Switching to a different fragment instance resets BaseCenterFragment's shared state
		// first; reselecting the same instance keeps it.
		if(centerFragment!=null && !((BaseCenterFragment) targetFragment).equals(centerFragment)) {
			BaseCenterFragment.resetState();
		}
		
		if (!isExist) {
			fragmentTran.replace(R.id.center_frame, targetFragment, fragmentType);
			fragmentTran.commitAllowingStateLoss();
		}
		centerFragment = (BaseCenterFragment) targetFragment;	
		if (isExist) {
			centerFragment.initView();
			leftFragment.loadData();
			rightFragment.initView();
		}
	}
	
	/*
	 * 左边滑动菜单
	 */
    public final void showLeftMenu(){
    	slidingMenu.showMenu();
    }
    
    /*
     * 右边滑动菜单
     */
    public final void showRightMenu(){
    	slidingMenu.showDetail();
    }
    
    
	/**
	 * Opens DoodleActivity with TUYA_TYPE "1" (openDoodleNew below passes "0"). Failures to start
	 * it are printed, not thrown.
	 */
	public final void openDoodleEditor(){	
		try {
			Intent targetIntent = new Intent(SlidingActivity.this, DoodleActivity.class);
			targetIntent.putExtra("TUYA_TYPE","1");
			SlidingActivity.this.startActivity(targetIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public final void openDoodleNew(){	
		try {
			Intent targetIntent = new Intent(SlidingActivity.this, DoodleActivity.class);
			targetIntent.putExtra("TUYA_TYPE","0");
			SlidingActivity.this.startActivity(targetIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled by the current center fragment rather than by the default finish.
		centerFragment.finishActivity();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		try {
			slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
			slidingMenu.setViews(getLayoutInflater().inflate(R.layout.frame_left, null), 
					getLayoutInflater().inflate(R.layout.frame_right, null),
							getLayoutInflater().inflate(R.layout.frame_center, null));//中间布局
			fragmentManager = this.getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction fragmentTran = fragmentManager.beginTransaction();
			
			leftFragment = new LeftMenuFragment();
			fragmentTran.add(R.id.left_frame, leftFragment);
			
			rightFragment = new TrendsFragment();
			fragmentTran.add(R.id.right_frame, rightFragment);
			
			ExerciseFragment defaultCenterFragment = new ExerciseFragment();
			// The default is tagged ExerciseFragment so that a later showFragment with that tag
			// reuses it instead of creating another.
			fragmentTran.replace(R.id.center_frame, defaultCenterFragment, "ExerciseFragment");
			fragmentTran.commit();
		    // Set right away because commit runs asynchronously, while onBackPressed and
		    // showFragment read centerFragment.
		    centerFragment = defaultCenterFragment;
		    
			appContext = (AppContext)this.getApplication();
			ActivityHelper.getInstance().addActivity(this);
			DialogHelper.getInstance().init(this);
			// Started after appContext is assigned, because AutoLoginThread reads
			// activity.appContext.
			new AutoLoginThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
       // Every dialog id gets a new LoadingDialog.
       return new LoadingDialog(this);
    }

	@Override  
	protected void onDestroy() {
		super.onDestroy();
		ActivityHelper.getInstance().removeActivity(this);
	} 
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this new intent, so the extra is read from it rather
		// than from the launching intent.
		setIntent(intent);
		String fragmentType = getIntent().getStringExtra("FRAGMENT_TYP");
		// A null or empty FRAGMENT_TYP leaves the center pane unchanged.
		if(!"".equals(fragmentType) && fragmentType!=null){
			showFragment(fragmentType);
		}
	}

}
