/*
 * Background thread that asks AppContext to delete one review by author id and comment id. It
 * turns the outcome into a coded message for DeleteResultHandler: 1 with the ApiResult on success,
 * 0 with the server message on refusal, and -1 with the AppException.
 */
package com.peltetec.exercise.adapter;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.model.ApiResult;

final class DeleteReviewTask extends Thread
{
	DeleteReviewTask(DeleteConfirmListener adapter, Handler handler, String authorId, String commentId)
	{
		host = adapter;
		this.handler = handler;
		this.authorId = authorId;
		this.commentId = commentId;
	}

	@Override
	public final void run()
	{
		// The message is taken before the try, so every path, including unexpected throwables,
		// reaches the single send at the end.
		Message msg = handler.obtainMessage();
		try
		{
			AppContext appContext = host.host.host.appContext;
			ApiResult result = AppContext.deleteActivityWorkReview(authorId, commentId);
			if (result.isOk())
			{
				msg.what = 1;
				msg.obj = result;
			} else
			{
				msg.what = 0;
				msg.obj = result.getMsg();
			}
		} catch (AppException e)
		{
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		} catch (Throwable e1)
		{
			e1.printStackTrace();
			msg.what = 0;
			msg.obj = String.valueOf(e1);
		}
		msg.sendToTarget();
	}

	private final Handler handler;
	private final String authorId;
	private final String commentId;
	final DeleteConfirmListener host;
}
