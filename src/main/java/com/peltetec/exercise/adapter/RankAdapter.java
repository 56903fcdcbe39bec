/*
 * Shows users ranked on an exercise. Each row has an avatar, a work image, a nickname and a like
 * count, each image with its own placeholder. Avatar taps go to a PersonClickListener, and
 * work-image taps go to RankLikeClickListener, which does nothing.
 */
package com.peltetec.exercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.model.ExerciseLikeUser;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.List;

/**
 * 瓜分活动的排行
 */
public final class RankAdapter extends BaseAdapter {
    /**
     * Package-private so the row listeners can reach it.
     */
    Context context = null; // 上下文
    private LayoutInflater inflater = null;
    private List items = null; // 显示列表
    private AsyncImageLoader imageLoader = null; // 图片加载器
    private Bitmap workingPlaceholder = null; // 交互图片占位符
    private Bitmap avatarPlaceholder = null; // 头像占位符

    /**
     * @param argContext
     *            上下文
     * @param argItems
     *            显示列表
     */
    public RankAdapter(final Context argContext, List argItems) {
        this.context = argContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = argItems;

        // 初始化图片
        workingPlaceholder = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0090);
        // Both placeholders are decoded once here and passed with every displayImage call, so this
        // adapter never changes the loader's default image.
        avatarPlaceholder = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_ico_0013);
        // 初始化图片加载器
        imageLoader = AsyncImageLoader.getInstance();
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
        DualCardHolder viewHolder = null;

        // A new row inflates the layout and caches its four views in a DualCardHolder tag, which
        // recycled rows reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.exercise_rank_listitem, null);

            viewHolder = new DualCardHolder();

            viewHolder.avatarView = (ImageView)convertView.findViewById(R.id.iv_avatar);
            viewHolder.thumbView = (ImageView)convertView.findViewById(R.id.iv_exerciseworking);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_nick);
            viewHolder.contentView = (TextView)convertView.findViewById(R.id.tv_like_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DualCardHolder)convertView.getTag();
        }

        // Items must be ExerciseLikeUser objects. The like count is the format argument for
        // exercise_working_like_num. Both listeners are rebuilt on every bind, so a recycled row's
        // avatar opens the user it now shows.
        ExerciseLikeUser item = (ExerciseLikeUser)items.get(position);
        // 头像
        imageLoader.displayImage(item.getAvatarUrl(), viewHolder.avatarView, avatarPlaceholder);
        // 交互图片
        imageLoader.displayImage(item.getWorkingUrl(), viewHolder.thumbView, workingPlaceholder);
        // 昵称
        viewHolder.nameView.setText(item.getNick());
        // 点赞数
        viewHolder.contentView.setText(context.getResources().getString(R.string.exercise_working_like_num, item.getLikeCount()));

        // 点击交互图片事件
        viewHolder.thumbView.setOnClickListener(new RankLikeClickListener(this));
        // 点击头像事件
        viewHolder.avatarView.setOnClickListener(new PersonClickListener(this, item));

        return convertView;
    }
}
