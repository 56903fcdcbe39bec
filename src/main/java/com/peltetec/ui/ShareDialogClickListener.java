/*
 * Dispatches the share dialog's buttons. The QQ and Sina buttons share at once through ShareThread
 * when the session's account type or an existing binding already covers that service; otherwise
 * they open an authorisation activity for a result. The two WeChat buttons call WeChatShare on the
 * UI thread, and the calls differ only in their final boolean.
 */
package com.peltetec.ui;

import android.content.Intent;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.R;
import com.peltetec.util.WeChatShare;

final class ShareDialogClickListener implements View.OnClickListener {
	final ShareDialog dialog;

	ShareDialogClickListener(ShareDialog sharedialog) {
		dialog = sharedialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_qq:
	    	// 判断账号类型来启用不同的验证方式
	    	if (!AppContext.userSession.getSnsType().equals("2") && !AppContext.userSession.isQqBound()) {
	    		com.tencent.weibo.f.a_2 oAuth=null;
	    		oAuth = new com.tencent.weibo.f.a_2("http://sns.whalecloud.com/app/RNGOyq");
	    		oAuth.e("YOUR_QQ_APP_KEY");
	    		oAuth.f("YOUR_QQ_APP_SECRET");
	    		intent = new Intent(dialog, MyQQActivity.class);
	    		intent.putExtra("isLogin", false);
	    		intent.putExtra("oauth", oAuth);
	    		// getSnsType must be a numeric string here, or parseInt throws
	    		// NumberFormatException.
	    		intent.putExtra("userType",Integer.parseInt(AppContext.userSession.getSnsType()));
	    		// 跳转获取授权码
	    		dialog.startActivityForResult(intent, 8);
	    	} else {
	    		new ShareThread(dialog,"2",new ShareCompleteHandler(dialog)).start();
	    	}
			break;
		case R.id.btn_sina:
	    	// 判断账号类型来启用不同的验证方式
	    	if (!AppContext.userSession.getSnsType().equals("1") && !AppContext.userSession.isSinaBound()) {
	    		// 调用新浪微博授权接口
	    		intent = new Intent(dialog, MySinaActivity.class);
	    		intent.putExtra("isLogin", false);
	    		intent.putExtra("userType",Integer.parseInt(AppContext.userSession.getSnsType()));
	    		// 跳转获取授权码
	    		dialog.startActivityForResult(intent, 6);
	    	} else {
	    		new ShareThread(dialog,"1",new ShareCompleteHandler(dialog)).start();
	    	}
			break;
		case R.id.btn_wx:
			// Any shareType other than WORD, including a value supplied by the caller, takes the
			// music variant.
			if("WORD".equals(dialog.shareType)){
				WeChatShare.shareToMoments(dialog, dialog.title, dialog.content, dialog.picPath, dialog.webPageUrl, true);
			}else{
				WeChatShare.shareMusic(dialog, dialog.title, dialog.content, dialog.picPath, dialog.webPageUrl, true);
			}
			break;
		case R.id.btn_wxfriends:
			if("WORD".equals(dialog.shareType)){
				WeChatShare.shareToMoments(dialog, dialog.title, dialog.content, dialog.picPath, dialog.webPageUrl, false);
			}else{
				WeChatShare.shareMusic(dialog, dialog.title, dialog.content, dialog.picPath, dialog.webPageUrl, false);
			}
			break;
		case R.id.btn_close:
			ActivityHelper.getInstance().finishCurrentActivity();
			break;
		}
	}

}
