/*
 * Shows exercises as grid cells with a cover, name, sponsor text and a status icon. The icon is
 * chosen by comparing the exercise's end date with the current time. Tapping a cell opens its
 * detail screen through ExerciseClickListener.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltetec.model.Exercise;
import com.peltetec.core.AppConstants;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 瓜分活动应用格子适配器
 */
public final class ExerciseGridAdapter extends BaseAdapter {
    /**
     * Package-private so ExerciseClickListener can start activities from it.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private List items = null;
    private AsyncImageLoader imageLoader = null;

    /**
     * @param argContext
     *            上下文
     */
    public ExerciseGridAdapter(final Context argContext, List argItems) {
        this.context = argContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = argItems;

        // 初始化图片加载器
        imageLoader = AsyncImageLoader.getInstance();
        // This drawable is set as the loader's default image each time an adapter is built.
        imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0012));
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
        ExerciseGridViewHolder viewHolder = null;

        // A new cell inflates the layout and caches its five views in the tag. A recycled cell
        // reuses them, so the name, text, cover and listener are bound again below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.exercise_girditem, null);

            viewHolder = new ExerciseGridViewHolder();
            viewHolder.root = (RelativeLayout)convertView.findViewById(R.id.rl_exer_girditem);
            viewHolder.work = (ImageView)convertView.findViewById(R.id.iv_work);
            viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.desc = (TextView)convertView.findViewById(R.id.tv_des);
            viewHolder.status = (ImageView)convertView.findViewById(R.id.iv_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExerciseGridViewHolder)convertView.getTag();
        }

        Exercise item = (Exercise)items.get(position);
        // 瓜分活动图标
        imageLoader.displayImage(item.getSmallUrl(), viewHolder.work);

        // 名称
        viewHolder.name.setText(item.getName());

        // 描述
        viewHolder.desc.setText(item.getSponsored());

        try {
            // The end date string is parsed with the shared format. An end before now selects
            // com_ico_0153, and an end at or after now selects com_ico_0152. For example, an end
            // one minute ago gives compareTo < 0 and the first icon.
            Date endDate = AppConstants.dateTimeFormat.parse(item.getEndDate());
            if (endDate.compareTo(new Date()) < 0) {
                viewHolder.status.setImageResource(R.drawable.com_ico_0153);
            } else {
                viewHolder.status.setImageResource(R.drawable.com_ico_0152);
            }
        } catch (ParseException e) {
            // When the end date cannot be parsed, only the stack trace is printed.
            e.printStackTrace();
        }

        // Rebuilt on each bind, so a recycled cell opens the exercise it now shows.
        viewHolder.root.setOnClickListener(new ExerciseClickListener(this, item));

        return convertView;
    }
}
