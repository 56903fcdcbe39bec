/*
 * Shows the user's notifications in a pull-down list and lets the user clear them. Loading goes
 * through loadNotifications, which opens dialog 0 and starts a NotificationLoadThread; its
 * NotificationLoadHandler fills items and sets up the adapter. Clearing starts a
 * ClearNotificationThread, whose ClearNotificationHandler empties the list. Those helpers reach
 * promptView, pullDownView, contentList, adapter and items through package access.
 */
package com.peltetec.ui.center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.notification.NotificationAdapter;
import com.peltetec.ui.R;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-通知
 * 
 */
public final class NotificationFragment extends BaseCenterFragment implements PullDownListener {

    private ImageButton clearButton = null;

    private TextView titleView = null;

    /**
     * Shows the empty-list text or a server error message, and stays hidden until the load handler
     * needs it.
     */
    TextView promptView = null;
    PullDownView pullDownView = null;
    ListView contentList = null;
    NotificationAdapter adapter = null;
    /**
     * One list is shared by the adapter and both handlers. They change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    List items = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.createView(inflater, R.layout.frame_center_notification);
        clearButton = (ImageButton) view.findViewById(R.id.ib_clear);
        pullDownView = (PullDownView) view.findViewById(R.id.pdv_notification);
        contentList = pullDownView.getListView();
        titleView = (TextView) view.findViewById(R.id.title);
        promptView = (TextView) view.findViewById(R.id.tv_dynamic_prompt);
        pullDownView.setVisibility(View.VISIBLE);
        promptView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clearButton.setOnClickListener(this);
        pullDownView.setOnPullDownListener(this);
        initView();
    }

    @Override
    public final void onRefresh() {
        // A pull-down refresh runs the same full load as the first display.
        loadNotifications();
    }

    /**
     * Load-more loads nothing here. The load thread always requests page 1.
     */
    @Override
    public final void onLoadMore() {
        pullDownView.onLoadMoreComplete();
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ib_clear:
            // 避免在没有消息的情况下多余的请求
            if (items.size() != 0) {
                // Unlike a load, clearing opens no dialog.
                ClearNotificationHandler handler = new ClearNotificationHandler(this);
                new ClearNotificationThread(this, handler).start();
            }
            break;
        }
    }

    private void loadNotifications() {
        // NotificationLoadHandler removes this dialog after every outcome.
        getActivity().showDialog(0);
        NotificationLoadHandler handler = new NotificationLoadHandler(this);
        new NotificationLoadThread(this, handler).start();
    }

    @Override
    public final void initView() {
        // The font is read from assets again on every initView call.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZZBHJW.TTF");
        titleView.setTypeface(typeface);
        loadNotifications();
    }

}
