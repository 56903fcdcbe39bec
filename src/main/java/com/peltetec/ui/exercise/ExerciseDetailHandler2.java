/*
 * Fills the exercise detail screen when ExerciseDetailLoadThread reports back. On what 1 it stores
 * the Exercise and its title, image and link on the activity, loads the cover, and writes the
 * title, detail, time span and rules. It then shows either the ongoing view or the ended view by
 * comparing the end date with now. What 0 and -1 show a toast, and dialog 0 is dismissed
 * afterwards in every case.
 */
package com.peltetec.ui.exercise;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.model.Exercise;
import com.peltetec.ui.R;
import com.peltetec.util.ImageLoader;
import com.peltetec.util.ToastUtil;
import com.peltetec.core.AppConstants;

import java.text.ParseException;
import java.util.Date;

final class ExerciseDetailHandler2 extends Handler {
    final ExerciseDetailActivity_shipin_demo activity;

    ExerciseDetailHandler2(ExerciseDetailActivity_shipin_demo activity_shipin_demo) {
        this.activity = activity_shipin_demo;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.exercise = (Exercise) message.obj;
            this.activity.title = this.activity.exercise.getTitle();
            // Start and end times are joined by a fixed separator into one span string for the
            // time view.
            String str = String.valueOf(this.activity.exercise.getStartTime()) + "至" + this.activity.exercise.getEndTime();
            String detail = this.activity.exercise.getDetail();
            String[] rules = this.activity.exercise.getRules();
            this.activity.imagePath = this.activity.exercise.getImageUrl();
            this.activity.linkUrl = this.activity.exercise.getLinkUrl();
            new ImageLoader().loadImage(this.activity.imagePath, this.activity.coverView, BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.com_pho_0087));
            this.activity.titleView.setText(this.activity.title);
            this.activity.detailView.setText(this.activity.getString(R.string.exer_detail_content, detail));
            this.activity.timeView.setText(this.activity.getString(R.string.exer_time_content, str));
            // str is reused to collect the rules, each followed by a newline: for rules {"A","B"}
            // it becomes "A\nB\n", and an empty array leaves it empty.
            str = "";
            for (int i = 0; i < rules.length; i++) {
                str = str + rules[i] + "\n";
            }
            this.activity.ruleView.setText(this.activity.getString(R.string.exer_rule_content, str));
            try {
                // The exercise has ended once its end date lies before now
                if (AppConstants.DATE_FORMAT.parse(this.activity.exercise.getEndTime()).compareTo(new Date()) < 0) {
                    this.activity.ongoingView.setVisibility(View.GONE);
                    this.activity.endedView.setVisibility(View.VISIBLE);
                } else {
                    this.activity.ongoingView.setVisibility(View.VISIBLE);
                    this.activity.endedView.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String mediaUrl = this.activity.exercise.getMediaUrl();
            // Only a non-null media URL is passed on to access$1400.
            if (mediaUrl != null) {
                ExerciseDetailActivity_shipin_demo.access$1400(this.activity, mediaUrl);
            }
        } else if (message.what == 0) {
            ToastUtil.showText(this.activity, message.obj.toString());
        } else if (message.what == -1) {
            ((AppException) message.obj).showToast(this.activity);
        }
        this.activity.removeDialog(0);
    }
}
