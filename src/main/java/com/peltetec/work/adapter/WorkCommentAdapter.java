/*
 * Shows the comments of a work, each backed by a WorkReview, as rows with an avatar, nickname,
 * text, and reply and delete buttons. getView recycles rows through CommentViewHolder and gives
 * each button a listener that carries the row's data. The package-private fields comments, context
 * and appContext are read by those listener and handler classes. The context must be a
 * WorkInfoActivity, because the constructor, the reply hint and the delete refresh all cast it.
 */
package com.peltetec.work.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.model.WorkReview;
import com.peltetec.ui.R;
import com.peltetec.ui.work.WorkInfoActivity;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.widget.view.WorkItemView;

import java.util.List;

public final class WorkCommentAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * DeleteResultHandler removes entries from this list by row position after a successful
     * delete.
     */
    List comments;
    /**
     * Must be a WorkInfoActivity; it is also the context for dialogs, toasts and intents started
     * by the row listeners.
     */
    Context context;
    /**
     * Read by DeleteThread through the listener chain.
     */
    AppContext appContext;
    private AsyncImageLoader imageLoader = null;
    /**
     * When false, the delete button of each row is hidden.
     */
    private boolean showDelete = false;
    private WorkItemView workItemView  = null;

    public WorkCommentAdapter(WorkItemView _workItemView, Context _context , List _comments , boolean _showDelete)
    {
        context = _context;
        workItemView = _workItemView;
        inflater = LayoutInflater.from(context);
        comments = _comments;
        showDelete = _showDelete;
        imageLoader = AsyncImageLoader.getInstance();
        // Decoded once per adapter and passed to the image loader as its default bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.com_pho_0089);
        imageLoader.setDefaultBitmap(bitmap);
        // Throws ClassCastException if the context is not a WorkInfoActivity or its application is
        // not an AppContext.
        appContext = (AppContext)(((WorkInfoActivity)context).getApplication());
    }

    @Override
    public int getCount()
    {
        return comments.size();
    }

    @Override
    public Object getItem(int position)
    {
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
        CommentViewHolder holder;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.work_view_item, null);
            holder = new CommentViewHolder();

            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_pl_avatar);
            holder.nick = (TextView)convertView.findViewById(R.id.tv_pl_nick);
            holder.content = (TextView)convertView.findViewById(R.id.tv_pl_content);
            holder.deleteButton = (ImageButton)convertView.findViewById(R.id.ib_pl_del);
            holder.replyButton = (ImageButton)convertView.findViewById(R.id.ib_pl_reply);

            convertView.setTag(holder);
        }
        else
        {
            holder = (CommentViewHolder)convertView.getTag();
        }

        // Visibility is set on every bind because recycled rows keep their previous state.
        // INVISIBLE still reserves the button's space, so rows keep the same layout.
        if(showDelete)
        {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        // Every item must be a WorkReview, or this cast throws ClassCastException.
        WorkReview entity =(WorkReview)comments.get(position);
        String id = entity.getId();
        String wid = entity.getWid();
        String uid = entity.getReviewUid();
        String nick = entity.getNick();
        String head = entity.getHead();
        String content = entity.getContent();

        imageLoader.displayImage(head, holder.avatar);
        holder.nick.setText(nick);
        holder.content.setText(content);
        holder.avatar.setOnClickListener(new PersonOpenListener(this, uid));
        // The reply listener gets nick before uid, the reverse of the order used for the fields
        // here.
        holder.replyButton.setOnClickListener(new ReplyClickListener(this, nick, uid));
        // Passes position, then wid, then id. On success, DeleteResultHandler removes comments at
        // this position, so the position must still match the list at that time.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, wid, id));

        return convertView;
    }
}
