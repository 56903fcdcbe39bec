/*
 * Shows one work from a shared list inside a scroll view: avatar, big picture, like state, likers
 * grid and a paged comment list. bind must run before any click or touch, because the listeners
 * and handlers read items, position and currentItem. To load more comments, WorkPullTouchListener
 * schedules a WorkCommentRefreshTask on timer, and handler then appends the page and refreshes
 * commentAdapter; they share paging, scroll and timer state through package-private fields. Likes
 * pass from WorkItemClickListener through WorkInfoThread to WorkLikeResultHandler.
 */
package com.peltetec.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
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
import com.peltetec.model.ReviewList;
import com.peltetec.model.WorkBase;
import com.peltetec.model.WorkContent;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.work.adapter.LikeAdapter;
import com.peltetec.work.adapter.WorkCommentAdapter;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorkItemView extends FrameLayout {

	ScrollView scrollView = null;
	private ImageView avatarView = null;
	private ImageView bigPicView = null;
	private ImageView likeIcon = null;
	private TextView likeCountView = null;
	private RelativeLayout likesLayout = null;
	private GridView likesGrid = null;
	private Button likeButton = null;
	MyListView commentList = null;
	RelativeLayout footerLayout = null;
	ProgressBar footerProgress = null;
	TextView footerText = null;
	Context context = null;
	AppContext appContext = null;
	private View rootView = null;
	/**
	 * WorkLikeResultHandler and WorkItemHandler change the element at position inside this list in
	 * place.
	 */
	LinkedList items = null;
	WorkBase currentItem = null;
	/**
	 * Scroll offset saved when a load starts; a finger lift at this same offset cancels the
	 * pending load instead of starting another.
	 */
	int lastScrollY = 0;
	int position = 0;
	/**
	 * Current page of loaded comments; the refresh task asks for nextPage + 1, and pulls stop
	 * loading once it equals totalPages.
	 */
	int nextPage = 1;
	int totalPages = 1;
	WorkCommentAdapter commentAdapter = null;
	private LikeAdapter likeAdapter = null;
	private AsyncImageLoader imageLoader = null;
	private Bitmap defaultBigPic = null;
	private Bitmap defaultAvatar = null;
	String currentUserId = "";
	Timer timer = null;
	TimerTask timerTask = null;
	/**
	 * Created with the view, so it delivers on the looper of the thread that constructs it;
	 * WorkCommentRefreshTask posts here from the timer thread.
	 */
	Handler handler = new WorkItemHandler(this);

	public WorkItemView(Context context) {
		super(context);
		init(context);
	}

	public WorkItemView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		appContext = (AppContext) this.context.getApplicationContext();
		imageLoader = AsyncImageLoader.getInstance();
		defaultBigPic = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0087);
		defaultAvatar = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.com_pho_0089);
		this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.work_view, null);
		scrollView = (ScrollView) this.rootView.findViewById(R.id.sv_work_info);
		avatarView = (ImageView) this.rootView.findViewById(R.id.work_avatar);
		bigPicView = (ImageView) this.rootView.findViewById(R.id.work_bigpic);
		likeIcon = (ImageView) this.rootView.findViewById(R.id.iv_islike);
		likeCountView = (TextView) this.rootView.findViewById(R.id.tv_likenum);
		likesLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_worklikes);
		likesGrid = (GridView) this.rootView.findViewById(R.id.gv_worklikes);
		likeButton = (Button) this.rootView.findViewById(R.id.btn_likes);
		commentList = (MyListView) this.rootView.findViewById(R.id.lv_work_pl);
		footerLayout = (RelativeLayout) this.rootView.findViewById(R.id.pulldown_footer_content);
		footerProgress = (ProgressBar) this.rootView.findViewById(R.id.pulldown_footer_loading);
		footerText = (TextView) this.rootView.findViewById(R.id.pulldown_footer_text);
		addView(this.rootView);
		avatarView.setOnClickListener(clickListener);
		likeIcon.setOnClickListener(clickListener);
		likeButton.setOnClickListener(clickListener);
		bigPicView.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init attaches it, even though it is declared below init.
	 */
	private OnClickListener clickListener = new WorkItemClickListener(this);

	public final void bind(LinkedList items, int position) {
		this.items = items;
		this.position = position;
		this.currentItem = (WorkBase) items.get(position);
		WorkContent workInfo = currentItem.getWorkInfo();
		List likelist = currentItem.getLikeList();
		ReviewList reviewlist = currentItem.getReviewList();
		// AppContext.userSession must hold a uid, since the equals call on it below would throw on
		// null.
		currentUserId = AppContext.userSession.getUid();
		boolean isSelf = currentUserId.equals(workInfo.getUid());
		// 头像
		if ("".equals(workInfo.getAvatarUrl())) {
			avatarView.setVisibility(View.INVISIBLE);
		} else {
			avatarView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(workInfo.getAvatarUrl(), avatarView, defaultAvatar);
		}
		// 大图
		imageLoader.displayImage(workInfo.getBigPicUrl(), bigPicView, defaultBigPic);
		// 喜欢标记
		if ("0".equals(workInfo.getLikeFlag())) {
			// Only "0" shows the unliked icon; any other flag, null included, shows the liked one.
			likeIcon.setBackgroundResource(R.drawable.com_icon_unlike);
		} else {
			likeIcon.setBackgroundResource(R.drawable.com_icon_like);
		}
		// 点赞列表
		if (likelist == null || likelist.size() == 0) {
			likesLayout.setVisibility(View.INVISIBLE);
		} else {
			likesLayout.setVisibility(View.VISIBLE);
			likeAdapter = new LikeAdapter(context, likelist);
			likesGrid.setNumColumns(5);
			likesGrid.setAdapter(likeAdapter);
			// The more-likes button appears from five likers up: four hide it, five show it.
			if (likelist.size() < 5) {
				likeButton.setVisibility(View.INVISIBLE);
			} else {
				likeButton.setVisibility(View.VISIBLE);
			}
		}
		// 评论列表
		int cl = 0;
		if (reviewlist != null) {
			cl = reviewlist.getList().size();
		}
		if (cl == 0) {
			commentList.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
		} else {
			commentList.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			commentAdapter = null;
			// WorkItemHandler later appends pages to the item's review list and then notifies this
			// adapter.
			commentAdapter = new WorkCommentAdapter(this, context, reviewlist.getList(), isSelf);
			commentList.setAdapter(commentAdapter);
			// Seeds paging from the bound data: curp 1 and totp 3 let pulls load pages 2 and 3,
			// after which further pulls stop.
			nextPage = reviewlist.getCurp();
			totalPages = reviewlist.getTotp();
		}
		// Uses the scroll view's height, 0 before layout, as the first offset the pull listener
		// compares against.
		lastScrollY = scrollView.getHeight();
		scrollView.setOnTouchListener(new WorkPullTouchListener(this));
	}
}
