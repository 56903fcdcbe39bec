/*
 * Shows ranked users as grid cells with an avatar and nickname. Tapping an avatar passes that
 * user's id to EndRankingClickListener, which starts activities from this adapter's context.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.EndRankingItem;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.ui.R;

import java.util.ArrayList;

public final class EndRankingGridAdapter extends BaseAdapter {
    /**
     * Package-private so EndRankingClickListener can start activities from it.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList items = null;
    private AsyncImageLoader imageLoader = null;

    public EndRankingGridAdapter(final Context argContext, ArrayList argItems) {
        this.context = argContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = argItems;

        // 初始化图片加载器
        imageLoader = AsyncImageLoader.getInstance();
        // This drawable is set as the loader's default image each time an adapter is built.
        imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0014));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int p) {
        return null;
    }

    @Override
    public final long getItemId(int p) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EndRankingViewHolder viewHolder = null;

        // Any exception while inflating or binding is printed, and the view is returned as far as
        // it was bound, so one bad item does not stop the rest of the list.
        try {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.exercise_working_endranking_griditem, null);
                viewHolder = new EndRankingViewHolder();

                viewHolder.avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
                viewHolder.nick = (TextView)convertView.findViewById(R.id.tv_nick);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (EndRankingViewHolder)convertView.getTag();
            }

            // Items must be EndRankingItem objects. Any other type throws here, and the catch
            // below handles it.
            final EndRankingItem item = (EndRankingItem)items.get(position);
            final String userId = item.getUserId();
            // 头像
            imageLoader.displayImage(item.getAvatarUrl(), viewHolder.avatar);
            // A new listener is attached on each bind, so a recycled cell opens the user it now
            // shows.
            viewHolder.avatar.setOnClickListener(new EndRankingClickListener(this, userId));
            // 昵称
            viewHolder.nick.setText(item.getNick());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }
}
