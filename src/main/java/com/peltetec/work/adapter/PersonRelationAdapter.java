/*
 * Lists people as rows with an avatar and a nickname, each backed by a WorkLike. getView recycles
 * rows through PersonRelationViewHolder, starts an asynchronous image load for the small avatar
 * URL, sets the nickname, and attaches a PersonRelationClickListener that carries the whole
 * WorkLike so the profile can be opened on tap.
 */
package com.peltetec.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.WorkLike;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

public final class PersonRelationAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List items;
    private AsyncImageLoader imageLoader = null;
    /**
     * Package-private so that PersonRelationClickListener can start activities with it.
     */
    Context context;

    public PersonRelationAdapter(Context context, List items)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        // Decoded once per adapter construction and passed to the loader as its default bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0089);
        imageLoader = AsyncImageLoader.getInstance();
        imageLoader.setDefaultBitmap(bitmap);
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
        PersonRelationViewHolder holder;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.person_relation_listitem, null);
            holder = new PersonRelationViewHolder();

            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
            holder.nick = (TextView)convertView.findViewById(R.id.tv_nick);

            convertView.setTag(holder);
        }
        else
        {
            holder = (PersonRelationViewHolder)convertView.getTag();
        }

        // Every item must be a WorkLike, or this cast throws ClassCastException.
        WorkLike entity = (WorkLike)items.get(position);
        String head = entity.getSmallUrl();
        String nick = entity.getNick();

        imageLoader.displayImage(head, holder.avatar);
        holder.nick.setText(nick);
        // A new listener is attached on every bind so that a recycled row opens the person it now
        // shows; the uid is read from the WorkLike only at click time.
        holder.avatar.setOnClickListener(new PersonRelationClickListener(this, entity));

        return convertView;
    }
}
