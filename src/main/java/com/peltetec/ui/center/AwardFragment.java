/*
 * Shows the personal-center award list in a pull-down list, with a filter panel that the settings
 * button opens and closes. Every load goes through loadData: the first display, a refresh, a
 * load-more and a filter tap. loadData opens dialog 0 and starts a ListLoadThread, which reports
 * to a ListLoadHandler built for the requested page. filterType, page, items and adapter have
 * package access, so the load classes in this package can reach them. onCreateView must run before
 * onActivityCreated, because onActivityCreated attaches listeners to the views that onCreateView
 * looks up.
 */
package com.peltetec.ui.center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.award.AwardAdapter;
import com.peltetec.ui.R;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-奖励榜
 */
public final class AwardFragment extends BaseCenterFragment implements PullDownListener {

    private ImageButton settingButton = null;

    private TextView titleView = null;

    ImageView promptView = null;
    PullDownView pullDownView = null;
    ListView listView = null;
    AwardAdapter adapter = null;
    List items = new ArrayList();

    /**
     * Page of the last load. onLoadMore asks for page + 1, so starting from 1 the first load-more
     * requests page 2.
     */
    int page = 1;

    // 筛选
    String filterType = "0";

    private String[] filterNames = null;
    private FrameLayout filterLayout = null;
    private ImageView allButton = null;
    private ImageView noneButton = null;
    private ImageView goneButton = null;

    /**
     * Kept outside the views, so onCreateView can restore the panel's visibility when the view is
     * rebuilt while this instance lives on.
     */
    private boolean filterVisible = false;

    /**
     * 加载数据
     * 
     * @param action 动作ID
     * @param page 页数
     */
    private void loadData(int action, int page) {
        // Action 1 comes with page 1 from the first load, refresh and filter taps. Action 2 comes
        // from load-more with the next page.
        getActivity().showDialog(0);
        // A new handler and thread are built on each call, so each load carries its own page
        // value.
        ListLoadHandler handler = new ListLoadHandler(this, page);
        new ListLoadThread(this, handler, action, page).start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // createView inflates the layout and also rebuilds the popup window that the base class
        // shares.
        View view = super.createView(inflater, R.layout.frame_center_award);
        titleView = (TextView) view.findViewById(R.id.title);
        settingButton = (ImageButton) view.findViewById(R.id.ib_set);
        pullDownView = (PullDownView) view.findViewById(R.id.pdv_award);
        // The list is the one held inside the PullDownView, not a separate view from the layout.
        listView = pullDownView.getListView();
        promptView = (ImageView) view.findViewById(R.id.iv_dynamic_prompt);
        pullDownView.setVisibility(View.VISIBLE);
        promptView.setVisibility(View.GONE);

        filterLayout = (FrameLayout) view.findViewById(R.id.fl_filter);
        allButton = (ImageView) view.findViewById(R.id.iv_all);
        noneButton = (ImageView) view.findViewById(R.id.iv_none);
        goneButton = (ImageView) view.findViewById(R.id.iv_gone);

        // A freshly inflated layout knows nothing of the earlier state, so the panel's visibility
        // is reapplied from filterVisible.
        if (filterVisible) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class has already wired its header and popup buttons. This adds the settings,
        // pull-down and filter listeners, and then initView starts the first load.
        settingButton.setOnClickListener(this);
        pullDownView.setOnPullDownListener(this);
        allButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        goneButton.setOnClickListener(this);
        initView();
    }

    @Override
    public final void onRefresh() {
        loadData(1, 1);
    }

    @Override
    public final void onLoadMore() {
        loadData(2, page + 1);
    }

    @Override
    public final void onClick(View v) {
        // super.onClick runs first, so the shared header and popup buttons keep working in this
        // fragment.
        super.onClick(v);
        switch (v.getId()) {
        // Each filter stores its code in filterType and reloads from page 1 with action 1: "0" for
        // the all button, "2" for the none button and "1" for the gone button.
        case R.id.iv_all:
            filterType = "0";
            loadData(1, 1);
            break;
        case R.id.iv_none:
            filterType = "2";
            loadData(1, 1);
            break;
        case R.id.iv_gone:
            filterType = "1";
            loadData(1, 1);
            break;
        // The settings button only opens or closes the filter panel and does not reload.
        case R.id.ib_set:
            if (filterVisible) {
                filterVisible = false;
                filterLayout.setVisibility(View.GONE);
            } else {
                filterVisible = true;
                filterLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public final void initView() {
        // The font is read from assets again on every initView call.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/FZZBHJW.TTF");
        titleView.setTypeface(typeface);

        filterNames = new String[] { getResources().getString(R.string.show_all),
                getResources().getString(R.string.receive_before), getResources().getString(R.string.receive_after) };

        // The first load uses page 1 and action 1, the same as a refresh.
        loadData(1, 1);
    }

}
