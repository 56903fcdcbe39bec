/*
 * Shows one GridPagerAdapter page of up to 16 PropType icons. The constructor copies that page's
 * slice, and getView loads each icon from either a named drawable or a file on disk.
 */
package com.peltetec.doodle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltetec.model.PropType;
import com.peltetec.util.BitmapLoader;
import com.peltetec.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦时可用的道具格子适配器
 */
public final class PropGridAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List items = null;

    public PropGridAdapter(final Context context, List items, int pageNum) {
        this.items = new ArrayList();
        // Page n covers indices n*16 to n*16+15: with 20 items, page 1 copies items 16 to 19. The
        // slice is copied once, so later changes to the source list appear only in a new adapter.
        int start = pageNum * 16;
        int end = start + 16;
        for (int i = start; i < items.size(); i++) {
            if (i < end) {
                this.items.add((PropType)items.get(i));
            }
        }

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        PropViewHolder viewHolder = null;
        // A recycled row carries its PropViewHolder in the tag. Every branch below sets the icon,
        // possibly to null, so no earlier image stays on the row.
        if (convertView == null) {
            viewHolder = new PropViewHolder();
            convertView = this.inflater.inflate(R.layout.doodle_daojuceng_mainitem, null);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_itemimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PropViewHolder)convertView.getTag();
        }

        final PropType item = (PropType)this.items.get(position);
        if(item.isResource()){
            // Here getImage is a drawable name. getIdentifier returns 0 when no drawable in this
            // package has that name.
            int resID = context.getResources().getIdentifier(item.getImage(), "drawable", context.getPackageName());
            Bitmap b = BitmapLoader.fromResource(context, resID);
            viewHolder.icon.setImageBitmap(b);
        } else {
            // Otherwise getImage is a file path. When the file is absent, the icon is
            // cleared.
            File imageFile = new File(item.getImage());
            if(imageFile.exists()){
                Bitmap b = BitmapLoader.loadBitmap(item.getImage());
                viewHolder.icon.setImageBitmap(b);
            } else {
                viewHolder.icon.setImageBitmap(null);
            }
        }

        return convertView;
    }
}
