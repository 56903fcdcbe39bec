/*
 * Responds to a comment's delete button by showing a confirmation dialog. The row data captured at
 * bind time is passed on to DeleteConfirmListener, which starts the deletion, and the cancel
 * button goes to DeleteCancelListener.
 */
package com.peltetec.work.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.peltetec.ui.R;

final class DeleteClickListener implements android.view.View.OnClickListener
{
     /**
      * The dialog listeners reach the adapter's context and comment list back through this field.
      */
     final WorkCommentAdapter adapter;
     private final int position;
	 private final String commentId;
     private final String ownerId;

     /**
      * WorkCommentAdapter passes the row position, then the review's wid as s, then its id as s1.
      */
     DeleteClickListener(WorkCommentAdapter workcommentadapter, int i, String s, String s1)
    {
        adapter = workcommentadapter;
        position = i;
        commentId = s;
        ownerId = s1;
    }

    @Override
    public final void onClick(View view)
    {
        (new AlertDialog.Builder(adapter.context)).setMessage(adapter.context.getResources().getString(R.string.sure_delete)).setPositiveButton(adapter.context.getResources().getString(R.string.sure), new DeleteConfirmListener(this, position, commentId, ownerId)).setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new DeleteCancelListener(this)).show();
    }
}
