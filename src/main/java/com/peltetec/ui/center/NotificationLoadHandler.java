/*
 * Applies a notification load result on the main thread. On success for page 1, the first time it
 * builds the adapter and shows the empty prompt if there are no entries; later it refills the
 * existing list in place. An error text goes to promptView and an AppException to a toast.
 * Whatever the outcome, it ends the pull-down's refresh or load-more state and removes dialog 0.
 */
package com.peltetec.ui.center;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.peltetec.AppException;
import com.peltetec.notification.NotificationAdapter;
import com.peltetec.model.NotificationList;
import com.peltetec.ui.R;

final class NotificationLoadHandler extends Handler {
    final NotificationFragment owner;

    NotificationLoadHandler(NotificationFragment notificationFragment) {
        owner = notificationFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            NotificationList list = (NotificationList) message.obj;
            if (message.arg1 == 1) {
                owner.promptView.setVisibility(View.GONE);
                // The adapter is created only on the first successful load, and load-more is
                // enabled only then.
                if (owner.adapter == null) {
                    if (list.getNotifications().size() == 0) {
                        owner.promptView.setVisibility(View.VISIBLE);
                        owner.promptView.setText(owner.getString(R.string.load_empty));
                    }
                    owner.items.addAll(list.getNotifications());
                    owner.adapter = new NotificationAdapter(owner.getActivity(), owner.items);
                    owner.contentList.setAdapter(owner.adapter);
                    owner.pullDownView.enableLoadMore();
                } else {
                    owner.items.clear();
                    owner.items.addAll(list.getNotifications());
                    owner.adapter.notifyDataSetChanged();
                }
            } else {
                if (!"".equals(message.obj) && message.obj != null) {
                    owner.items.addAll(list.getNotifications());
                }
                owner.adapter.notifyDataSetChanged();
            }
        } else if (message.what == 0) {
            owner.promptView.setVisibility(View.VISIBLE);
            owner.promptView.setText(message.obj.toString());
        } else if (message.what == -1) {
            owner.promptView.setVisibility(View.GONE);
            ((AppException) message.obj).showToast(owner.getActivity());
        }
        // arg1 is set on every message, errors included, so the matching pull-down state ends even
        // when the load failed.
        if (message.arg1 == 1) {
            owner.pullDownView.onRefreshComplete();
        } else {
            owner.pullDownView.onLoadMoreComplete();
        }

        owner.getActivity().removeDialog(0);
    }
}
