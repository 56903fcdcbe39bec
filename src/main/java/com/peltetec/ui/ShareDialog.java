/*
 * Activity that shares a title, text, picture path and link to social accounts. initEvents reads
 * these from the intent extras and fills in defaults, and ShareDialogClickListener reads them on
 * button taps. When authorisation is needed, the result arrives in onActivityResult, which starts
 * ShareVerifyThread. verifyAccount's outcome goes to ShareDialogHandler, which starts ShareThread,
 * and ShareCompleteHandler finally calls finishShare.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.R;
import com.peltetec.model.ApiResult;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.ui.doodle.DoodleActivity;

/**
 * 分享
 */
public class ShareDialog extends BaseActivity {

	private Button qqButton = null;
	private Button sinaButton = null;
	private Button wxButton = null;
	private Button wxFriendsButton = null;
	private Button closeButton = null;
	/**
	 * These fields are package-private so the listener and ShareThread can read them directly;
	 * initEvents must run before any of them is used.
	 */
	String title = null;
	String content = null;
	String wbContent = null;
	String picPath = null;
	String webPageUrl = null;
	/**
	 * isDoodle and tuyaType are used only by finishShare to choose the next screen.
	 */
	private boolean isDoodle = false;
	private String tuyaType = null;
	String shareType = null;
	private AppContext appContext = null;
	private View.OnClickListener clickListener = new ShareDialogClickListener(this);
	private Handler handler = new ShareDialogHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, R.layout.share_dialog);
	}
	
	/**
	 * Calls appContext.bindSns synchronously and reports to ShareDialogHandler: what 1 with the
	 * type on success, 0 with the server message when the result is not ok, and -1 with the
	 * AppException.
	 */
	final void verifyAccount(String shareType) {
    	// 验证账户可用性
    	Message message = handler.obtainMessage();
        try {
            ApiResult result = appContext.bindSns(shareType);
            if (result.isOk()) {
            	// 获取数据成功,返回需要的数据
            	message.what = 1;
            	message.obj = shareType;
            }else{
            	message.what = 0;
            	message.obj = result.getMsg();
            }
        } catch (AppException e) {
        	message.what = -1;
        	message.obj = e;
        }
        message.sendToTarget();
	}
	
	@Override
	protected final void initViews() {
		qqButton = (Button)this.findViewById(R.id.btn_qq);
		sinaButton = (Button)this.findViewById(R.id.btn_sina);
		wxButton = (Button)this.findViewById(R.id.btn_wx);
		wxFriendsButton = (Button)this.findViewById(R.id.btn_wxfriends);
		closeButton = (Button)this.findViewById(R.id.btn_close);
	}
	
	@Override
	protected final void initData() {
		qqButton.setOnClickListener(clickListener);
		sinaButton.setOnClickListener(clickListener);
		wxButton.setOnClickListener(clickListener);
		wxFriendsButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected final void initEvents() {
		Intent intent = getIntent();
		title = intent.getStringExtra("TITLE");
		content = intent.getStringExtra("CONTENT");
		wbContent = intent.getStringExtra("WB_CONTENT");
		picPath = intent.getStringExtra("PICPATH");
		webPageUrl = intent.getStringExtra("WEBPAGEURL");
		// Only the exact string "1" turns on doodle mode; null or any other value leaves it off.
		isDoodle = "1".equals(intent.getStringExtra("ISDOODLE"));
		tuyaType = intent.getStringExtra("TUYATYPE");
		shareType = intent.getStringExtra("TYPE");
		appContext = (AppContext)this.getApplication();
		// An empty title or type falls back to a default, and a null content or picPath becomes
		// empty. A null wbContent takes content; webPageUrl may stay null.
		if(title==null || "".equals(title)){
			title = "宝宝加油";
		}
		if(shareType==null || "".equals(shareType)){
			shareType = "WORD";
		}
		if(content == null){
			content = "";
		}
		if(picPath == null){
			picPath = "";
		}
		if (wbContent == null) {
			wbContent = content;
		}
	}
	
	/**
	 * Outside doodle mode, or when tuyaType is "4", it only finishes the current activity.
	 * Otherwise, type "1" reopens DoodleActivity with the same type, and any other type opens
	 * SlidingActivity on its CenterFragment before finishing.
	 */
	public final void finishShare() {
		if (isDoodle == false) {
			ActivityHelper.getInstance().finishCurrentActivity();
		} else {
			if("4".equals(tuyaType)){
				ActivityHelper.getInstance().finishCurrentActivity();
			}else{
				Intent targetIntent = new Intent();
				if ("1".equals(tuyaType)) {
					targetIntent.setClass(this, DoodleActivity.class);
					targetIntent.putExtra("TUYA_TYPE", tuyaType);
					this.startActivity(targetIntent);
				} else if (!"4".equals(tuyaType)) {
					targetIntent.setClass(this, SlidingActivity.class);
					targetIntent.putExtra("FRAGMENT_TYP","CenterFragment");
					this.startActivity(targetIntent);
				}
				ActivityHelper.getInstance().finishCurrentActivity();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 6 is the Sina authorisation and request 8 the QQ one, both started by
		// ShareDialogClickListener. Only result codes 1 and 2 go on to verification, using the
		// same type codes that ShareThread reads.
		if (requestCode == 6) {
			if (resultCode == 1) {
				new ShareVerifyThread(this, "1").start();
			}
		}else if (requestCode == 8){
			if (resultCode == 2) {
				new ShareVerifyThread(this, "2").start();
			}
		}
	}
}
