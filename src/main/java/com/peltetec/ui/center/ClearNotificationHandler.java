/*
 * Runs on the thread that created it and turns the clear thread's result into feedback. For what 1
 * it shows a success toast and empties the shared notification list in place. For 0 it toasts the
 * server text, and for -1 the AppException shows its own toast.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.ui.R;
import com.peltetec.util.ToastUtil;

final class ClearNotificationHandler extends Handler {
    final NotificationFragment owner;

    ClearNotificationHandler(NotificationFragment notificationFragment) {
        super();
        owner = notificationFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            ToastUtil.show(owner.getActivity(), R.string.msg_success);
            owner.items.clear();
            owner.adapter.notifyDataSetChanged();
        } else if (message.what == 0) {
            ToastUtil.show(owner.getActivity(), message.obj.toString());
        } else if (message.what == -1) {
            ((AppException) message.obj).showToast(owner.getActivity());
        }
    }
}
