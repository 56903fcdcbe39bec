/*
 * List adapter for the reviews shown under a work. Each row shows the reviewer's avatar, nickname
 * and text, with delete and reply buttons. Avatar, delete and reply taps go to
 * ReviewAvatarClickListener, ReviewDeleteClickListener and ReplyClickListener. Those listeners,
 * and the delete thread and handler behind them, read the package-visible context, items and
 * appContext fields.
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

import com.peltetec.AppContext;
import com.peltetec.model.ExerciseReview;
import com.peltetec.ui.R;
import com.peltetec.ui.exercise.ExerciseWorkingInfoActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.widget.view.ExerciseWorkingItemView;

import java.util.List;

public final class ReviewListAdapter extends BaseAdapter {

	public ReviewListAdapter(ExerciseWorkingItemView view, Context context,
			List items, boolean isOwner) {
		this.context = null;
		this.items = null;
		this.inflater = null;
		this.imageLoader = null;
		this.itemView = null;
		this.isOwner = false;
		this.context = context;
		itemView = view;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.isOwner = isOwner;
		imageLoader = AsyncImageLoader.getInstance();
		imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(context
				.getResources(), R.drawable.com_pho_0089));
		// The context must be an ExerciseWorkingInfoActivity whose Application is an AppContext,
		// or construction fails with a ClassCastException.
		appContext = (AppContext) ((ExerciseWorkingInfoActivity) context).getApplication();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ReviewViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_view_item, null);
			h = new ReviewViewHolder();
			h.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_pl_avatar);
			h.nameView = (TextView) convertView.findViewById(R.id.tv_pl_nick);
			h.contentView = (TextView) convertView
					.findViewById(R.id.tv_pl_content);
			h.deleteButton = (ImageButton) convertView
					.findViewById(R.id.ib_pl_del);
			h.replyButton = (ImageButton) convertView
					.findViewById(R.id.ib_pl_reply);
			convertView.setTag(h);
		} else {
			h = (ReviewViewHolder) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the button's space, so row layouts match whether or not
		// the viewer owns the work.
		if (isOwner)
			h.deleteButton.setVisibility(View.VISIBLE);
		else
			h.deleteButton.setVisibility(View.INVISIBLE);
		ExerciseReview item = (ExerciseReview) items.get(position);
		String commentId = item.getId();
		String authorId = item.getAwId();
		item.getAct();
		final String userId = item.getReviewUid();
		final String nickname = item.getNick();
		String head = item.getHead();
		String content = item.getContent();
		imageLoader.displayImage(head, h.avatarView);
		h.nameView.setText(nickname);
		h.contentView.setText(content);
		h.avatarView.setOnClickListener(new ReviewAvatarClickListener(this,
				userId));
		// The bound position is captured here. DeleteResultHandler later removes the entry at that
		// index from items.
		h.deleteButton.setOnClickListener(new ReviewDeleteClickListener(this,
				position, authorId, commentId));
		// The reviewer's user id, not the comment id, is passed as the reply target id.
		h.replyButton
				.setOnClickListener(new ReplyClickListener(this, nickname, userId));
		return convertView;
	}

	/**
	 * Package-visible so the row listeners and the delete handler can reach the context and the
	 * shared item list.
	 */
	Context context;
	List items;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private ExerciseWorkingItemView itemView;
	boolean isOwner;
	AppContext appContext;
}
