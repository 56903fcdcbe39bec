/*
 * Shows one page of up to eight PropType images. The constructor copies that page's slice, and
 * getView draws each entry either from a named drawable or through the asynchronous loader.
 */
package com.peltetec.doodle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltetec.model.PropType;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.BitmapLoader;
import com.peltetec.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的格子适配器
 */
public final class PicGridAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List items = null;
    private AsyncImageLoader imageLoader = null;

    public PicGridAdapter(final Context context, List items, int pageNum) {
        this.items = new ArrayList();
        // Page n covers indices n*8 to n*8+7: page 2 copies items 16 to 23. The last page may be
        // shorter, and a page past the end is empty. Every entry must be a PropType, or the cast
        // throws.
        int start = pageNum * 8;
        int end = start + 8;
        for (int i = start; i < items.size(); i++) {
            if (i < end) {
                this.items.add((PropType)items.get(i));
            }
        }

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // 初始化图片加载器
        imageLoader = AsyncImageLoader.getInstance();
        // This drawable is set as the loader's default image each time an adapter is built.
        imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0096));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder viewHolder = null;
        // A new row inflates the layout and caches its ImageView in the tag. A recycled row reuses
        // that holder, so the icon must be set again on every bind.
        if (convertView == null) {
            viewHolder = new PicViewHolder();
            convertView = this.inflater.inflate(R.layout.doodle_daojuceng_mainitem, null);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_itemimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder)convertView.getTag();
        }

        final PropType item = (PropType)this.items.get(position);
        if(item.isResource()){
            // Here getImage is a drawable name. getIdentifier looks it up in this app's package
            // and returns 0 when no drawable has that name.
            int resID = context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName());
            Bitmap b = BitmapLoader.fromResource(context, resID);
            viewHolder.icon.setImageBitmap(b);
        }else{
            imageLoader.displayImage(item.getImage(), viewHolder.icon);
        }
        return convertView;
    }
}
