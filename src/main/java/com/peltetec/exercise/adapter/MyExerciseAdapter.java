/*
 * Shows the user's exercises as rows with a cover, name and status icon, with the content line
 * hidden. The status compares the end date with now. The redirect button opens the working-detail
 * screen through MyExerciseClickListener.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.Exercise;
import com.peltetec.core.AppConstants;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的活动
 */
public final class MyExerciseAdapter extends BaseAdapter {
    /**
     * Package-private so MyExerciseClickListener can start activities from it.
     */
    Context context = null; // 上下文
    private LayoutInflater inflater = null;
    private List items = null; // 显示列表
    private AsyncImageLoader imageLoader = null; // 图片加载器
    /**
     * A single Calendar, reused by every getView call to hold the parsed end date.
     */
    private Calendar calendar = null;

    /**
     * @param argContext
     *            上下文
     * @param argItems
     *            显示列表
     */
    public MyExerciseAdapter(final Context argContext, List argItems) {
        this.context = argContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = argItems;

        // 初始化图片加载器
        imageLoader = AsyncImageLoader.getInstance();
        // This drawable is set as the loader's default image each time an adapter is built.
        imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0090));

        calendar = Calendar.getInstance();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyExerciseViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row inflates the layout and caches its five views in the tag. Recycled rows
            // reuse the holder, so each field is set again below.
            convertView = this.inflater.inflate(R.layout.exercise_my_listitem, null);

            viewHolder = new MyExerciseViewHolder();
            viewHolder.cover = (ImageView)convertView.findViewById(R.id.iv_exercise);
            viewHolder.nick = (TextView)convertView.findViewById(R.id.tv_nick);
            viewHolder.content = (TextView)convertView.findViewById(R.id.tv_content);
            viewHolder.redirectButton = (ImageButton)convertView.findViewById(R.id.ib_redirect);
            viewHolder.statusIcon = (ImageView)convertView.findViewById(R.id.iv_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyExerciseViewHolder)convertView.getTag();
        }

        // 瓜分活动封面
        Exercise exercise = (Exercise)items.get(position);
        imageLoader.displayImage(exercise.getSmallUrl(), viewHolder.cover);

        // 昵称
        viewHolder.nick.setText(exercise.getName());

        // 内容不显示
        viewHolder.content.setVisibility(View.GONE);

        try {
            // java.util.Date.compareTo(java.util.Date) - 比较两个日期的顺序
            // java.util.Date.equals(java.util.Object) - 比较两个日期是否相等
            // java.util.Date.getTime() - 返回的日期时间自1970年1月1日起的毫秒
            // java.util.Date.setTime() - 设置一个已知的时间和日期
            Date endDate = AppConstants.dateTimeFormat.parse(exercise.getEndDate());
            // The round trip through the calendar gives back the same instant as endDate. An end
            // before now selects com_ico_0153, and an end equal to or after now selects
            // com_ico_0152.
            calendar.setTime(endDate);

            if (calendar.getTime().compareTo(new Date()) < 0) {
                // The icon is set as the view's background, not its image source.
                viewHolder.statusIcon.setBackgroundResource(R.drawable.com_ico_0153);
            } else {
                viewHolder.statusIcon.setBackgroundResource(R.drawable.com_ico_0152);
            }
        } catch (ParseException e) {
            // Clearing the background stops a recycled row from showing the previous exercise's
            // status when this end date cannot be parsed.
            viewHolder.statusIcon.setBackgroundResource(0);
            e.printStackTrace();
        }

        // 重定向按钮
        viewHolder.redirectButton.setOnClickListener(new MyExerciseClickListener(this, exercise));

        return convertView;
    }
}
