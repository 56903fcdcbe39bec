/*
 * Base for screens offering two account bindings keyed by which, "1" or "2". onClick either
 * reports success at once, when the session already has that type or binding, or opens a login
 * activity for a result. A matching result code starts BindThread, whose BindResultHandler updates
 * the session and calls onBindSuccess. appContext, set in initEvents, is what BindThread uses for
 * the request.
 */
package com.peltetec.ui.base;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.ui.MyQQActivity;
import com.peltetec.ui.MySinaActivity;
import com.peltetec.ui.R;

/**
 * SNS绑定基类
 */
public abstract class SNSBindBaseActivity extends BaseActivity implements
		View.OnClickListener{
	/** 上下文 **/
	public AppContext appContext = null;
	
	/**
	 * 绑定成功
	 * @param which
	 */
	protected abstract void onBindSuccess(String which);

	/**
	 * 绑定方法
	 * @param which
	 */
	private void startBindActivity(String which) {
        // which "1" uses request 6 and which "2" uses request 8, and onActivityResult matches
        // these codes. userType is parsed from getSnsType with Integer.parseInt, which throws
        // NumberFormatException if the value is not numeric.
        if ("1".equals(which)) {
        	Intent intent = new Intent(this,MySinaActivity.class);
    		intent.putExtra("isLogin", false);
    		intent.putExtra("userType", Integer.parseInt(AppContext.userSession.getSnsType()));
    		startActivityForResult(intent, 6);
		}else if ("2".equals(which)) {
			String state= "http://sns.whalecloud.com/app/RNGOyq";
			com.tencent.weibo.f.a_2 oauth = new com.tencent.weibo.f.a_2(state);
			oauth.e("YOUR_APP_KEY");
			oauth.f("YOUR_APP_SECRET");
			
			Intent intent = new Intent(this,MyQQActivity.class);
    		intent.putExtra("isLogin", false);
    		intent.putExtra("oauth", oauth);
    		intent.putExtra("userType", Integer.parseInt(AppContext.userSession.getSnsType()));
    		startActivityForResult(intent, 8);
		}
	}
	 
	/**
	 * 开启绑定线程
	 * @param which 
	 */
	private void startBindThread(String which){
		Handler handler = new BindResultHandler(this,which);
        BindThread loginThread = new BindThread(this,handler,which);
        loginThread.start();
	}

	@Override
	protected void initEvents() {
		// A subclass overriding initEvents must keep this assignment, since BindThread reads
		// appContext.
		appContext = (AppContext)getApplication();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The login activities report success with their own result codes, 1 for request 6 and 2
		// for request 8, not RESULT_OK; any other code does nothing.
		if (requestCode==6) {
    		if (resultCode == 1) {
    			startBindThread("1");
			}
		}else if (requestCode==8) {
			if (resultCode == 2) {
				startBindThread("2");
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			ActivityHelper.getInstance();
			ActivityHelper.finishCurrentActivity();
			break;
		case R.id.btn_sina:
			// A session whose sns type is already "1", or that is already bound, skips the login
			// and the network call and goes straight to onBindSuccess.
			if (AppContext.userSession.getSnsType().equals("1")|| AppContext.userSession.isSinaBound()) {
				onBindSuccess("1");
			}else {
				startBindActivity("1");
			}
			break;
		case R.id.btn_qq:
			if (AppContext.userSession.getSnsType().equals("2")||AppContext.userSession.isQqBound() ){
				onBindSuccess("2");
			}else {
				startBindActivity("2");
			}
			break;
		}
	}
}
