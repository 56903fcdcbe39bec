/*
 * Page view for one exercise work entry. bind fills the big image, like status, likers grid and a
 * paged comment list from an ExerciseWorkingBase in a shared LinkedList. Clicks on the avatar,
 * like button, like icon and image go to one ExerciseWorkingClickListener, and touches on the
 * scroll view go to an ExercisePullTouchListener; both receive this view. The package-private
 * fields and static helpers are the state those helper classes read and change. loadMoreReviews
 * blocks on AppContext.fetchReviewList for page + 1 and then posts the outcome to handler as a
 * Message.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltetec.AppContext;
import com.peltetec.AppException;
import com.peltetec.exercise.adapter.ReviewListAdapter;
import com.peltetec.model.ApiResult;
import com.peltetec.work.adapter.LikeAdapter;
import com.peltetec.model.ExerciseInfo;
import com.peltetec.model.ExerciseWorkingBase;
import com.peltetec.model.WorkLikeList2;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExerciseWorkingItemView extends FrameLayout {
	ScrollView scrollView = null;
	private ImageView avatarView = null;
	private ImageView bigPicView = null;
	private ImageView likeIcon = null;
	private TextView likeCountText = null;
	private RelativeLayout likesLayout = null;
	private GridView likesGrid = null;
	private Button likeButton = null;
	MyExerciseWorkingListView commentList = null;
	RelativeLayout footerLayout = null;
	ProgressBar footerProgress = null;
	TextView footerText = null;
	
	Context context = null;
	AppContext appContext = null;
	private View contentView = null;
	/**
	 * Raw list; bind casts the element at position to ExerciseWorkingBase.
	 */
	LinkedList items = null;
	ExerciseWorkingBase currentItem = null;
	
	/**
	 * Scroll view height captured in bind; it is 0 if the scroll view has not been laid out yet.
	 */
	int scrollHeight = 0;
	int position = 0;
	int page = 1; // 当前评论页，默认第一页
	int pageCount = 1; // 评论总页数，默认一页
	
	ReviewListAdapter commentAdapter = null;
	private LikeAdapter likesAdapter = null;
	private AsyncImageLoader imageLoader = null;
	private Bitmap defaultBigPic = null;
	private Bitmap defaultAvatar = null;
	/**
	 * Filled from the session in bind and compared with the work's owner to decide whether
	 * comments can be deleted.
	 */
	String currentUserId = "";
	
	/**
	 * createTimer creates the timer and task together without scheduling the task; clearTimer and
	 * clearTimerTask only drop each reference and do not cancel anything.
	 */
	Timer timer = null;
	TimerTask timerTask = null;
	/**
	 * Receives loadMoreReviews results: what 1 carries the WorkLikeList2, 0 carries an error text
	 * and -1 carries the AppException.
	 */
	Handler handler = new ExerciseWorkingItemHandler(this);
	/**
	 * Created during field initialization, which runs before the constructor body calls init, so
	 * the listener exists when init attaches it.
	 */
	private OnClickListener clickListener = new ExerciseWorkingClickListener(this);
	
	public ExerciseWorkingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExerciseWorkingItemView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.appContext = (AppContext) context.getApplicationContext();
		this.imageLoader = AsyncImageLoader.getInstance();
		// Both placeholders are decoded once per view and reused by every bind.
		this.defaultBigPic = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0087);
		this.defaultAvatar = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0089);
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.work_view, null);
		scrollView = (ScrollView)contentView.findViewById(R.id.sv_work_info);
		avatarView = (ImageView) contentView.findViewById(R.id.work_avatar);
		bigPicView = (ImageView) contentView.findViewById(R.id.work_bigpic);
		likeIcon = (ImageView) contentView.findViewById(R.id.iv_islike);
		likeCountText = (TextView) contentView.findViewById(R.id.tv_likenum);
		likesLayout = (RelativeLayout) contentView.findViewById(R.id.rl_worklikes);
		likesGrid = (GridView) contentView.findViewById(R.id.gv_worklikes);
		likeButton = (Button) contentView.findViewById(R.id.btn_likes);
		commentList = (MyExerciseWorkingListView) contentView.findViewById(R.id.lv_exercise_working_pl);
		footerLayout = (RelativeLayout) contentView.findViewById(R.id.pulldown_footer_content);
		footerProgress = (ProgressBar) contentView.findViewById(R.id.pulldown_footer_loading);
		footerText = (TextView) contentView.findViewById(R.id.pulldown_footer_text);
		this.addView(contentView);
		
		// 头像暂不显示
		this.avatarView.setVisibility(View.INVISIBLE);
		
		this.avatarView.setOnClickListener(clickListener);
		this.likeButton.setOnClickListener(clickListener);
		this.likeIcon.setOnClickListener(clickListener);
		this.bigPicView.setOnClickListener(clickListener);
	}

	static void startLoadThread(ExerciseWorkingItemView view) {
		// Results from this thread go to a separate ExerciseLikeResultHandler, not to the view's
		// handler.
		Handler callback = new ExerciseLikeResultHandler(view);
		new ExerciseInfoThread(view, callback).start();
	}

	/**
	 * 加载下一页评论，结果通过handler发送
	 */
	static void loadMoreReviews(ExerciseWorkingItemView view) {
		// Obtained from handler, so sendToTarget delivers the result on that handler's thread.
		Message message = view.handler.obtainMessage();
		try {
			String workId = view.currentItem.getWorkInfo().getWorkId();
			// Asks for the page after the current one; page itself is not advanced here, and the
			// message only carries the result.
			WorkLikeList2 reviewList = AppContext.fetchReviewList(workId, view.page + 1);
			ApiResult result = reviewList.getRes();
			if (result.isOk()) {
				message.what = 1;
				message.obj = reviewList;
			} else {
				message.what = 0;
				message.obj = result.getMsg();
			}
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		} catch (Throwable e) {
			e.printStackTrace();
			message.what = 0;
			message.obj = e.toString();
		}
		// One message is sent whichever way the try block ends.
		message.sendToTarget();
	}

	static void clearTimer(ExerciseWorkingItemView view) {
		view.timer = null;
	}

	static void clearTimerTask(ExerciseWorkingItemView view) {
		view.timerTask = null;
	}

	static void createTimer(ExerciseWorkingItemView view) {
		view.timer = new Timer();
		view.timerTask = new ExerciseCommentRefreshTask(view);
	}
	
	/**
	 * 绑定一份作业信息
	 * @param list 作业信息列表
	 * @param position 作业信息在列表中位置
	 */
	public final void bind(LinkedList list, int position) {
		this.items = list;
		this.position = position;
		// A position outside the list makes get throw before any view is updated.
		this.currentItem = (ExerciseWorkingBase) this.items.get(this.position);
		ExerciseInfo work = currentItem.getWorkInfo();
		List likes = currentItem.getLikeList();
		WorkLikeList2 reviews = currentItem.getReviewList();

		currentUserId = AppContext.userSession.getUid();
		// canDel is true only when the signed-in user owns this work, and it is passed to the
		// comment adapter.
		boolean canDel = currentUserId.equals(work.getUserId());
		
		this.imageLoader.displayImage(work.getImageUrl(), this.bigPicView, this.defaultBigPic);
		// A like status of "0" shows the unliked icon; any other value, including null, shows the
		// liked one.
		if("0".equals(work.getLikeStatus())) {
			this.likeIcon.setBackgroundResource(R.drawable.com_icon_unlike);
		} else {
			this.likeIcon.setBackgroundResource(R.drawable.com_icon_like);
		}
		if(likes == null || likes.size() == 0) {
			// INVISIBLE keeps the empty likes area taking up space.
			this.likesLayout.setVisibility(View.INVISIBLE);
		} else {
			this.likesLayout.setVisibility(View.VISIBLE);
			this.likesAdapter = new LikeAdapter(this.context, likes);
			this.likesGrid.setNumColumns(5);
			this.likesGrid.setAdapter(likesAdapter);
			// With five columns, the like button appears only for five or more likers, a full
			// first row: 4 likers hide it and 5 show it.
			if(likes.size() < 5) {
				this.likeButton.setVisibility(View.INVISIBLE);
			} else {
				this.likeButton.setVisibility(View.VISIBLE);
			}
		}
		
		// A null review list counts as zero comments; a non-null one must return a list from
		// getEList.
		int reviewCount = reviews != null ? reviews.getEList().size() : 0;
		if(reviewCount == 0) {
			// GONE, unlike the likes area, removes the comment list and footer from the layout
			// entirely.
			this.commentList.setVisibility(View.GONE);
			this.footerLayout.setVisibility(View.GONE);
		} else {
			this.commentList.setVisibility(View.VISIBLE);
			this.footerLayout.setVisibility(View.VISIBLE);
			commentAdapter = new ReviewListAdapter(this, context, reviews.getEList(), canDel);
			commentList.setAdapter(commentAdapter);
			// page and pageCount change only when comments exist. An entry with none keeps the
			// values from this view's previous bind, or 1 and 1 on a new view.
			this.page = reviews.getCurp();
			this.pageCount = reviews.getTotp();
		}
		
		this.scrollHeight = this.scrollView.getHeight();
		// Each bind attaches a new touch listener, replacing the previous one.
		this.scrollView.setOnTouchListener(new ExercisePullTouchListener(this));
	}
}
