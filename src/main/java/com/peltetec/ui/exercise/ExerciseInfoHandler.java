/*
 * Applies a detail fetch reply to the test exercise screen. It follows the same steps as the
 * regular screen's detail handler, but without the big image or voice loading. On what 1 it stores
 * the Exercise, its name, big URL and up-status, and fills in the text views. On 0 or -1 it shows
 * a toast. Dialog 0 is removed after every message.
 */
package com.peltetec.ui.exercise;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.core.AppConstants;
import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

import java.text.ParseException;
import java.util.Date;

final class ExerciseInfoHandler extends Handler {
	final ExerciseDetailActivity_Test activity;
	ExerciseInfoHandler(ExerciseDetailActivity_Test activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg){
		if(msg.what == 1){
			activity.activityInfo = (Exercise) msg.obj;
			activity.actNick = activity.activityInfo.getName();
			String dateRange = activity.activityInfo.getBeginDate()+"至"+activity.activityInfo.getEndDate();
			String content = activity.activityInfo.getDescription();
			String[] rules = activity.activityInfo.getRules();
			activity.actUrl = activity.activityInfo.getBigUrl();
			// actExtra holds the up-status, and ImagePickHandler compares it with "1" to decide
			// whether a photo must be picked before joining.
			activity.actExtra = activity.activityInfo.getUpStatus();
			activity.nameView.setText(activity.actNick);
			activity.descriptionView.setText(activity.getString(R.string.exer_detail_content, content));
			activity.timeView.setText(activity.getString(R.string.exer_time_content, dateRange));
			String ruleStr = "";
			for(int i=0; i<rules.length; i++){
				ruleStr += rules[i]+"\n";
			}
			activity.ruleView.setText(activity.getString(R.string.exer_rule_content, ruleStr));

			try {
				Date endDate = AppConstants.dateTimeFormat.parse(activity.activityInfo.getEndDate());
				Date nowDate = new Date();
				// An exercise whose end date is before now gets the ranking button instead of
				// join. A ParseException leaves both visibilities untouched.
				if(endDate.compareTo(nowDate) < 0){
					activity.joinButton.setVisibility(View.GONE);
					activity.endRankingButton.setVisibility(View.VISIBLE);
				}else{
					activity.joinButton.setVisibility(View.VISIBLE);
					activity.endRankingButton.setVisibility(View.GONE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else if(msg.what==0){
			ToastUtil.show(activity, msg.obj.toString());
		}else if(msg.what==-1){
			((AppException)msg.obj).showToast(activity);
		}
		activity.removeDialog(0);		
	}
}
