/*
 * Shows photo-wall entries as grid cells with the work image, the author thumbnail and a title,
 * using an ImageLoader supplied by the caller. Taps on the two images go to WallImageClickListener
 * and WallAvatarClickListener.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.WallListItem;
import com.peltetec.util.ImageLoader;
import com.peltetec.ui.R;

import java.util.List;

/**
 * 照片墙格子适配器
 */
public final class WallGridAdapter extends BaseAdapter {
    // 上下文
    Context context = null;
    private List items = null;
    private LayoutInflater inflater = null;
    /**
     * Supplied by the caller and used for both images in each cell, so it must be non-null once
     * any row is bound.
     */
    private ImageLoader imageDisplayer = null;

    /**
     * @param argContext
     *            上下文
     * @param argItems
     *            显示列表
     */
    public WallGridAdapter(final Context argContext, List argItems, ImageLoader argImageLoader) {
        this.context = argContext;
        this.inflater = LayoutInflater.from(this.context);
        // May be null, in which case getCount reports 0. Otherwise entries must be WallListItem
        // objects.
        this.items = argItems;
        this.imageDisplayer = argImageLoader;
    }

    @Override
    public final int getCount() {
        return (this.items != null) ? this.items.size() : 0;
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
        WallViewHolder viewHolder = null;

        // A new cell inflates the layout and caches its three views in the tag. Recycled cells
        // reuse them.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.exercise_working_wall_griditem, null);

            viewHolder = new WallViewHolder();
            viewHolder.photo = (ImageView)convertView.findViewById(R.id.tuyadatu);
            viewHolder.thumb = (ImageView)convertView.findViewById(R.id.tuyadxiaotu);
            viewHolder.content = (TextView)convertView.findViewById(R.id.tv_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WallViewHolder)convertView.getTag();
        }

        // 涂鸦图片
        WallListItem wallItem = (WallListItem)items.get(position);
        // Items must be WallListItem objects. getView runs only for positions below getCount, so
        // items is non-null here.
        imageDisplayer.displayImage(wallItem.getImageUrl(), viewHolder.photo);
        // 作者头像
        imageDisplayer.displayImage(wallItem.getThumbnailUrl(), viewHolder.thumb);
        // The listeners below are rebuilt on each bind, so a recycled cell opens the entry it now
        // shows.
        viewHolder.content.setText(wallItem.getTitle());

        // 点击图片事件
        viewHolder.photo.setOnClickListener(new WallImageClickListener(this, wallItem));
        // 点击头像事件
        viewHolder.thumb.setOnClickListener(new WallAvatarClickListener(this, wallItem));

        return convertView;
    }
}
