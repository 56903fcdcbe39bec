/*
 * Picks the next user to paint from the shared AppContext.pendingItems pool. On success the
 * fetched list is appended to the pool, one entry is removed at random and stored as
 * activity.user, and initPainting starts. An empty pool only shows an error toast, and codes 0 and
 * -1 toast the server message or the exception.
 */
package com.peltetec.ui.doodle;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.DoodleParams;
import com.peltetec.model.RandUserList;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * <p>
 * 随机获取推荐列表的消息传递处理类
 * </p>
 * 
 */
final class DoodleRandomHandler extends Handler {
	final DoodleActivity activity;
	
	DoodleRandomHandler(DoodleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:// 数据读取成功
				// 从获取的列表中随机取出一个对象，用于初始化画布
				final RandUserList newRuList = (RandUserList) msg.obj;
				
				// This is the shared list itself, not a copy, so removing the pick shrinks the
				// pool that later fetches check.
				final ArrayList<DoodleParams> newRecommendList = AppContext.pendingItems;
				
				newRecommendList.addAll(newRuList.getRuList());//将随机获取到的列表存入
				final Random rand = new Random(System.currentTimeMillis());
				if (newRecommendList.size() == 0) {
					ToastUtil.show(this.activity, R.string.doodlepic_error);
					break;
				}
				activity.user = newRecommendList.remove(rand.nextInt(newRecommendList.size()));
				activity.initPainting();
				break;
							
			case 0:
				ToastUtil.show(this.activity, msg.obj.toString());
				break;
				
			case -1:
				((AppException) msg.obj).showToast(this.activity);
				break;
		}
	}
	
}
