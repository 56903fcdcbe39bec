/*
 * Shows the avatars of users who liked a work. Each item is a String array: index 0 is the user id
 * and index 1 is the small avatar URL. getView recycles rows through LikeViewHolder, starts an
 * asynchronous image load, and attaches a LikeClickListener that opens that user's profile.
 */
package com.peltetec.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

public final class LikeAdapter extends BaseAdapter
{
    /**
     * Package-private so that LikeClickListener can build and start intents with it.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private List items = null;
    private AsyncImageLoader imageLoader = null;

    public LikeAdapter(Context context, List items)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = AsyncImageLoader.getInstance();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Always null, like the id of 0 below; rows are read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LikeViewHolder holder;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.work_view_item_like_listitem, null);
            holder = new LikeViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_like_avatar);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LikeViewHolder)convertView.getTag();
        }

        // An item with fewer than two entries throws ArrayIndexOutOfBoundsException here.
        String[] entity = (String[])items.get(position);
        String uid = entity[0];
        String smallUrl = entity[1];
        imageLoader.displayImage(smallUrl, holder.avatar);
        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a recycled avatar opens the user now shown.
        holder.avatar.setOnClickListener(new LikeClickListener(this, uid));

        return convertView;
    }
}
