/*
 * Lists the user's achievements in a pull-down list with a filter panel of three options that can
 * be shown or hidden. Every load goes through loadAchievements, which shows dialog 0 and starts
 * PersonAchieveThread with a PersonAchieveHandler. The first load, pull-to-refresh and each filter
 * choice request page 1 in mode 1, while load-more requests currentPage + 1 in mode 2. filterType
 * holds the last chosen filter so refresh and load-more keep it.
 */
package com.peltetec.ui.person;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.person.PersonAchieveAdapter;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.widget.waterwallflow.PullDownListener;
import com.peltetec.widget.waterwallflow.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class PersonAchieveActivity extends BaseActivity implements View.OnClickListener, PullDownListener {
    private View backView = null;
    AlertDialog.Builder dialogBuilder = null;
    private ImageButton filterButton = null;
    private boolean filterShown = false;
    private String[] filterLabels = null;
    private FrameLayout filterLayout = null;
    private ImageView allIcon = null;
    private ImageView goneIcon = null;
    private ImageView noneIcon = null;
    ListView listView = null;
    PullDownView pullDownView = null;
    private TextView titleText = null;
    TextView promptText = null;
    AppContext appContext = null;
    PersonAchieveAdapter achievementAdapter = null;
    List achievements = new ArrayList();
    /**
     * Filter codes used here: 1 for all, 2 for the iv_gone icon and 3 for the iv_none icon. It
     * starts at 1.
     */
    private int filterType = 1;
    /**
     * Not advanced in this class; load-more reads it and passes only the computed page on as
     * start.
     */
    int currentPage = 1;

    /**
     * Mode 1 with start 1 is a fresh load and mode 2 is load-more, as the callers here choose. The
     * handler is built with the same start value the thread receives.
     */
    private void loadAchievements(int mode, int filter, int start) {
        showDialog(0);
        PersonAchieveHandler achieveHandler = new PersonAchieveHandler(this, start);
        new PersonAchieveThread(this, achieveHandler, filter, start, mode).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityHelper.getInstance();
                ActivityHelper.finishCurrentActivity();
                return;
            case R.id.iv_all:
                // Choosing a filter restarts from page 1 with the new code but leaves the filter
                // panel open.
                this.filterType = 1;
                loadAchievements(1, this.filterType, 1);
                return;
            case R.id.iv_none:
                this.filterType = 3;
                loadAchievements(1, this.filterType, 1);
                return;
            case R.id.iv_gone:
                this.filterType = 2;
                loadAchievements(1, this.filterType, 1);
                return;
            case R.id.btn_filter:
                // filterShown mirrors the panel's visibility, and each press flips both.
                if (this.filterShown) {
                    this.filterShown = false;
                    this.filterLayout.setVisibility(View.GONE);
                    return;
                }
                this.filterShown = true;
                this.filterLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        initActivity(bundle, R.layout.person_chengjiu);
    }

    @Override
    protected final void initViews() {
        this.backView = findViewById(R.id.back);
        this.filterButton = (ImageButton) findViewById(R.id.btn_filter);
        this.pullDownView = (PullDownView) findViewById(R.id.pd_cj);
        this.listView = this.pullDownView.getListView();
        this.titleText = (TextView) findViewById(R.id.title);
        this.filterLayout = (FrameLayout) findViewById(R.id.fl_filter);
        this.allIcon = (ImageView) findViewById(R.id.iv_all);
        this.noneIcon = (ImageView) findViewById(R.id.iv_none);
        this.goneIcon = (ImageView) findViewById(R.id.iv_gone);
        this.promptText = (TextView) findViewById(R.id.tv_dynamic_prompt);
        this.pullDownView.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.GONE);
        // Applies filterShown, which is false at creation, so the panel starts hidden and stays in
        // step with the toggle in onClick.
        if (this.filterShown) {
            this.filterLayout.setVisibility(View.VISIBLE);
        } else {
            this.filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRefresh() {
        loadAchievements(1, this.filterType, 1);
    }

    @Override
    protected final void initData() {
        this.backView.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.pullDownView.setOnPullDownListener(this);
        this.allIcon.setOnClickListener(this);
        this.noneIcon.setOnClickListener(this);
        this.goneIcon.setOnClickListener(this);
    }

    @Override
    public final void onLoadMore() {
        // With currentPage at 1 this asks for page 2 in mode 2.
        loadAchievements(2, this.filterType, this.currentPage + 1);
    }

    @Override
    protected final void initEvents() {
        this.filterLabels = new String[]{getString(R.string.show_all), getString(R.string.show_over), getString(R.string.show_ing)};
        this.appContext = (AppContext) getApplication();
        Typeface zoomType = Typeface.createFromAsset(getAssets(), "fonts/FZZBHJW.TTF");
        this.titleText.setTypeface(zoomType);
        // The initial load uses currentPage, which is 1 here, so it makes the same request as
        // onRefresh.
        loadAchievements(1, this.filterType, this.currentPage);
    }

}
