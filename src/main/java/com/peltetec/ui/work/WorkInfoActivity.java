/*
 * Shows a user's work items in a ViewPager, with delete or report, share, and a comment box.
 * initEvents reads WID and TOUID, sets isSelf, and calls loadWorks("2"). Pager callbacks work out
 * the drag direction and pass it to pageListener, which loads more items before ("0") or after
 * ("1") as the user nears either end. Background threads read and write the package fields here,
 * while their handlers update the views.
 */
package com.peltetec.ui.work;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetec.ActivityHelper;
import com.peltetec.AppContext;
import com.peltetec.ui.R;
import com.peltetec.ui.base.BaseActivity;
import com.peltetec.work.adapter.WorkItemPagerAdapter;

import java.util.LinkedList;

/**
 * 用户工作信息
 *
 */
public class WorkInfoActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Static reply context for comments, shared by every instance; initEvents clears all three
     * fields, and ReviewHandler also clears sourceId.
     */
    public static String sourceTag = "";
    public static String sourceId = "";
    public static String sourceExtra = "";

    private View backButton = null;
    ImageButton shareButton = null;// 分享按钮
    ImageButton deleteButton = null;// 删除按钮
    ImageButton reportButton = null;// 举报按钮
    private TextView titleText = null;
    ViewPager pager = null;// 分页控件
    LinearLayout promptLayout = null; // 空内容提示
    ImageView promptImage = null; // 空内容提示
    /**
     * Set by WorkListHandler only after the first non-empty successful load, together with the
     * pager listener.
     */
    OnWorkEventListener pageListener = null;
    LinearLayout loadingLayout = null;
    Button sendButton = null;

    public EditText inputEdit = null;
    public WorkItemPagerAdapter adapter = null;// 数据适配器
    AppContext app = null;

    /**
     * True when TOUID is empty or equals the session uid; it chooses delete or report and the
     * empty-state drawable.
     */
    boolean isSelf = false; // 标记是否是自己的工作信息
    /**
     * The work id the next load is centered on: the WID extra at first, then the wid of the first
     * or last item, set by WorkPagerListener.
     */
    String cursorId = "";// 当前id
    String toUid = "";// 对方用户ID
    private boolean scrollLeft = false; // 是否进行向左滑动标志,最左面
    private boolean scrollRight = false; // 是否进行向右滑动标志,最右面
    /**
     * True only while the user is dragging the pager; onPageScrolled tracks direction only in that
     * state.
     */
    private boolean isPagerIdle = false;// 是否正在拖动
    private int lastScrollPos = -1;
    /**
     * 1 when more items exist before the first loaded item, 0 otherwise; written by
     * LoadWorksThread.
     */
    int hasPrevPage = 0;// 是否还要更多数据0无1有
    /**
     * Starts at 1 so that a forward load is allowed before any response sets it.
     */
    int hasNextPage = 1;// 是否还要更多数据0无1有
    /**
     * Index in workItems of the page being shown; a backward load shifts it by the number of items
     * prepended, so it still names the same item.
     */
    int currentIndex = 0;// 当前位置
    String nickName = "";
    String pendingId = "";// 待处理id
    /**
     * Raw list shared with the pager adapter and read by the background threads; created in
     * initEvents.
     */
    LinkedList workItems = null;// 工作信息
    private InputMethodManager inputManager = null; // 输入法
    private NotificationManager notificationManager = null;

    /**
     * A new handler is made for each call and carries the type, so each result is merged in the
     * direction that was requested.
     */
    final void loadWorks(String type) {
        // 启动加载工作信息的线程
        WorkListHandler listHandler = new WorkListHandler(this, type);
        LoadWorksThread loadThread = new LoadWorksThread(this, listHandler,
                type);
        loadThread.start();
    }

	@Override
	protected final void initViews() {
		this.backButton = findViewById(R.id.back);
		this.deleteButton = (ImageButton) findViewById(R.id.ib_del);
		this.shareButton = (ImageButton) findViewById(R.id.ib_share);
		this.reportButton = (ImageButton) findViewById(R.id.ib_report);
		this.titleText = (TextView) findViewById(R.id.title);
		this.pager = (ViewPager) findViewById(R.id.workpage);
		this.promptLayout = (LinearLayout) findViewById(R.id.ll_dynamic_prompt);
		this.promptImage = (ImageView) findViewById(R.id.iv_dynamic_prompt);
		this.sendButton = (Button) findViewById(R.id.btn_send);
		this.inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		this.loadingLayout = (LinearLayout) findViewById(R.id.ll_load);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
                              int positionOffsetPixels) {
        // A shrinking offset means a leftward drag and a growing one a rightward drag. Example:
        // 120 followed by 80 sets scrollLeft. An unchanged offset counts toward the edge test
        // below.
        if (isPagerIdle) {// 拖动状态
            // 根据偏移量的变化判断滑动方向
            if (lastScrollPos > positionOffsetPixels) {
                scrollLeft = true;
                scrollRight = false;
                scrollCount = 0;

            } else if (lastScrollPos < positionOffsetPixels) {
                scrollLeft = false;
                scrollRight = true;
                scrollCount = 0;

            } else if (lastScrollPos == positionOffsetPixels) {
                scrollLeft = false;
                scrollRight = false;
                scrollCount++;
            }
            lastScrollPos = positionOffsetPixels;

            // 连续三次偏移不变且当前页面是第一页，则按向左滑动处理
            if (scrollCount >= 3 && position == 0) {
                // On page 0 a further leftward drag leaves the offset unchanged. After three
                // unchanged calls, the drag counts as leftward and a backward load is requested at
                // once; the state is then reset.
                scrollLeft = true;
                scrollRight = false;

                // 通知主窗口自动加载相邻工作
                if (pageListener != null) {
                    pageListener.onResult(scrollLeft, scrollRight);
                }
                scrollLeft = false;
                scrollRight = false;
                scrollCount = 0;
            }
        }
    }

    
    /**
     * Number of consecutive onPageScrolled calls with an unchanged offset during a drag; it resets
     * whenever the offset changes.
     */
    int scrollCount = 0;

    @Override
    public final void onPageSelected(int position) {

        // 第一页或在当前位置之前8页以内时直接跳转
        if (position == 0 || ((currentIndex - position) > 0 && (currentIndex - position) <= 8)) {
            // Page 0, or a step back of 1 to 8 pages, is taken as the selection. Example: at
            // currentIndex 10, position 4 moves, while position 1 (9 back) falls to the branch
            // below.
            pageListener.onProgress(position);

        } else {
            if (pageListener != null) {
                // 向左滑动时保持当前位置
                int selPos = position;
                // After a leftward drag, the selection is held at currentIndex instead of the new
                // position.
                if (scrollLeft) {
                    selPos = currentIndex;
                }

                pageListener.onProgress(selPos);
            }
        }

    }

    @Override
    protected final void initData() {
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.reportButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
    }

    @Override
    public final void onPageScrollStateChanged(int positionOffsetPixels) {
        // The argument is a scroll-state constant, not a pixel offset.
        if (positionOffsetPixels == ViewPager.SCROLL_STATE_DRAGGING) {// 拖动状态
            this.isPagerIdle = true;
        } else {

            this.isPagerIdle = false;
        }

        // 自动判断左右
        if (positionOffsetPixels == ViewPager.SCROLL_STATE_SETTLING && pageListener != null) {
            // When the pager starts settling, the direction gathered during the drag is passed on
            // once and then cleared.
            pageListener.onResult(scrollLeft, scrollRight);
            scrollLeft = false;
            scrollRight = false;
        }
    }

    @Override
    protected final void initEvents() {
        this.loadingLayout.setVisibility(View.VISIBLE);// load
        this.notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.inputManager = (InputMethodManager) inputEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        cursorId = intent.getStringExtra("WID");
        toUid = intent.getStringExtra("TOUID");
        WorkInfoActivity.sourceTag = "";
        WorkInfoActivity.sourceId = "";
        WorkInfoActivity.sourceExtra = "";
        String selfUid = AppContext.userSession.getUid();
        // An empty TOUID, or one equal to the session uid, marks the user's own items.
        isSelf = "".equals(toUid) || selfUid
                .equals(toUid);// 是否自己的工作信息
        if (isSelf) {
            this.titleText.setText(getResources().getString(
                    R.string.person_work_self_title));
        } else {
            this.titleText.setText(getResources().getString(
                    R.string.person_work_other_title));
        }
        Typeface type = Typeface.createFromAsset(getAssets(),"fonts/FZZBHJW.TTF");
        titleText.setTypeface(type);
        app = (AppContext) getApplication();
        // Created before loadWorks so the thread and handler have a list to read and fill.
        workItems = new LinkedList();

        // 加载工作信息
        loadWorks("2");
    }


    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {

            case R.id.back:
                ActivityHelper.getInstance();
                ActivityHelper.finishCurrentActivity();
                break;

            case R.id.ib_share:// 分享
                // Sharing does nothing while no item is loaded.
                if (workItems.size() != 0) {
                    WorkInfoHandler infoHandler = new WorkInfoHandler(this);
                    WorkInfoLoader infoLoader = new WorkInfoLoader(this,
                            infoHandler);
                    infoLoader.start();

                }
                break;

            case R.id.ib_del:// 删除操作
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WorkInfoActivity.this);
                // This dialog only asks for confirmation; ConfirmDeleteListener starts the delete,
                // and CancelDeleteListener just closes the dialog.
                builder.setMessage(
                        getResources().getString(R.string.sure_delete))
                        .setPositiveButton(
                                getResources().getString(R.string.sure),
                                new ConfirmDeleteListener(this))
                        .setNegativeButton(
                                getResources().getString(R.string.cancel),
                                new CancelDeleteListener(this)).show();

                break;
            case R.id.btn_send:// 发送评论
                String message = inputEdit.getText().toString();
                // Empty text sends nothing, but the keyboard is still hidden.
                if (!"".equals(message)) {
                    // 显示等待对话框
                    showDialog(0);
                    // 发送评论
                    ReviewHandler reviewHandler = new ReviewHandler(this);
                    ReviewThread reviewThread = new ReviewThread(this,
                            reviewHandler, message);
                    reviewThread.start();
                }

                // 隐藏输入法
                inputManager.hideSoftInputFromWindow(
                        inputEdit.getWindowToken(), 0);
                break;
            case R.id.ib_report:// 举报
                Intent intent = new Intent(this, WorkReportActivity.class);
                intent.putExtra("TOUID", toUid);
                // WorkReportActivity receives TOUID unchanged and the type "1".
                intent.putExtra("TYPE", "1");// 工作信息
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.work);

    }

}
