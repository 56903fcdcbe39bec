/*
 * Applies a detail fetch reply to the exercise screen on the main thread. On what 1 it stores the
 * Exercise, its name, big image URL and up-status on the activity. It shows the big image with a
 * bundled fallback and fills in the name, description, date range and rules. It chooses between
 * the join and end-ranking buttons by the end date and starts loading the voice file when a URL is
 * present. On 0 it toasts the message, and on -1 it shows the exception's own toast. Dialog 0 is
 * removed afterwards for every code.
 */
package com.peltetec.ui.exercise;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.core.AppConstants;
import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.util.ImageLoader;
import com.peltetec.util.ToastUtil;

import java.text.ParseException;
import java.util.Date;

final class ExerciseDetailHandler extends Handler {
	final ExerciseDetailActivity activity;
	
	ExerciseDetailHandler(ExerciseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg){
		if(msg.what == 1){
			activity.activityInfo = (Exercise) msg.obj;
			activity.actNick = activity.activityInfo.getName();
			// The begin and end dates are joined by a separator character into one string for the
			// time label.
			String dateRange = activity.activityInfo.getBeginDate()+"至"+activity.activityInfo.getEndDate();
			String content = activity.activityInfo.getDescription();
			String[] rules = activity.activityInfo.getRules();
			activity.actUrl = activity.activityInfo.getBigUrl();
			activity.actExtra = activity.activityInfo.getUpStatus();
			ImageLoader imageLoader = new ImageLoader();
			Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.com_pho_0087);
			imageLoader.displayImage(activity.actUrl, activity.bigPicView, defaultBitmap);
			
			activity.nameView.setText(activity.actNick);
			activity.descriptionView.setText(activity.getString(R.string.exer_detail_content, content));
			activity.timeView.setText(activity.getString(R.string.exer_time_content, dateRange));
			// Each rule is followed by a newline, so ["a", "b"] gives "a\nb\n", and an empty array
			// gives an empty string.
			String ruleStr = "";
			for(int i=0; i<rules.length; i++){
				ruleStr += rules[i]+"\n";
			}
			activity.ruleView.setText(activity.getString(R.string.exer_rule_content, ruleStr));
			
			try {
				Date endDate = AppConstants.dateTimeFormat.parse(activity.activityInfo.getEndDate());
				Date nowDate = new Date();
				// An end date before now means the exercise is over, so join is hidden and the
				// ranking button shown. An unparsable date leaves both buttons as they were.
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
			
			String voiceFileUrl = activity.activityInfo.getWavUrl();
			if(voiceFileUrl!=null){
				ExerciseDetailActivity.loadSound(activity, voiceFileUrl);
			}
			
		}else if(msg.what==0){
			ToastUtil.show(activity, msg.obj.toString());
		}else if(msg.what==-1){
			((AppException)msg.obj).showToast(activity);
		}
		activity.removeDialog(0);
	}
}
