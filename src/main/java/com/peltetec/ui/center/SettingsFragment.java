/*
 * Shows a settings screen as a table of rows. onCreateView looks up the rows, onActivityCreated
 * makes this fragment their click listener, and onClick dispatches by view id. Most rows open a
 * settings activity. The clear row empties the caches at once, the follow row follows the app's QQ
 * and/or Sina accounts, and logout runs LogoutThread with a LogoutHandler. The invite row calls
 * dismissPopup2. If AppContext.shareWord already has invitations, dismissPopup2 posts one at
 * random to the user's network. Otherwise it starts UserInfoThread with a ShareInviteHandler,
 * which calls dismissPopup2 again after a successful load.
 */
package com.peltetec.ui.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.Toast;

import com.peltetec.AppContext;
import com.peltetec.model.ShareWord;
import com.peltetec.model.User;
import com.peltetec.exercise.share.QqAuth;
import com.peltetec.exercise.share.SinaAuth;
import com.peltetec.ui.R;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.setting.SetFistActivity;
import com.peltetec.ui.setting.SetHelpActivity;
import com.peltetec.ui.setting.SetMessRemindActivity;
import com.peltetec.ui.setting.SetRecommendationActivity;
import com.peltetec.ui.setting.SetSNSActivity;

/**
 * 系统设置
 *
 */

public final class SettingsFragment extends BaseCenterFragment {
	/* View Cache */
	private TableRow arrowRow = null;
	private TableRow snsRow = null;
	private TableRow messageRow = null;
	private TableRow inviteRow = null;
	private TableRow goodRow = null;
	private TableRow helpRow = null;
	private TableRow clearRow = null;
	private TableRow followRow = null;
	private TableRow logoutRow = null;
	private TableRow recommendRow = null;

	/**
	 * 分享邀请信息，没有邀请内容时先加载
	 */
	final void dismissPopup2() {
		// snsType "2" posts through QQ and "1" posts through Sina. Any other value posts nothing.
		User user = AppContext.userSession;
		ShareWord shares = AppContext.shareWord;
		if (shares != null && shares.getShareInviteList().size() > 0) {
			String message = shares.randomShareInvite();
			if ("2".equals(user.getSnsType())) {
				QqAuth.getInstance().postStatus(getActivity(), message);
			}
			if ("1".equals(user.getSnsType())) {
				SinaAuth.getInstance().postStatus(getActivity(), message);
			}
		} else {
			// 加载分享邀请信息
			ShareInviteHandler handler = new ShareInviteHandler(this);
			// The handler is created here on the UI thread, so its callbacks run there.
			UserInfoThread thread = new UserInfoThread(this, handler);
			thread.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View v = super.createView(inflater, R.layout.frame_center_set);
		// Rows are only looked up here; onActivityCreated attaches their listeners, so it must run
		// after this method.
		arrowRow = (TableRow) v.findViewById(R.id.set_arrow);
		messageRow = (TableRow) v.findViewById(R.id.set_message);
		inviteRow = (TableRow) v.findViewById(R.id.set_invite);
		goodRow = (TableRow) v.findViewById(R.id.set_good);
		followRow = (TableRow) v.findViewById(R.id.set_guanzhu);
		helpRow = (TableRow) v.findViewById(R.id.set_help);
		clearRow = (TableRow) v.findViewById(R.id.set_clear);
		recommendRow = (TableRow) v.findViewById(R.id.set_tuijian);
		snsRow = (TableRow) v.findViewById(R.id.set_sns);
		logoutRow = (TableRow) v.findViewById(R.id.logout);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		arrowRow.setOnClickListener(this);
		messageRow.setOnClickListener(this);
		inviteRow.setOnClickListener(this);
		goodRow.setOnClickListener(this);
		followRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		clearRow.setOnClickListener(this);
		recommendRow.setOnClickListener(this);
		snsRow.setOnClickListener(this);
		logoutRow.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded when the screen opens; all work starts from row clicks.
	 */
	@Override
	public void initView() {
	}

	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.set_arrow:
			intent = new Intent(getActivity(), SetFistActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.set_sns:
			intent = new Intent(getActivity(), SetSNSActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.set_message:
			intent = new Intent(getActivity(), SetMessRemindActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.set_invite:
			dismissPopup2();
			break;
		case R.id.set_help:
			intent = new Intent(getActivity(), SetHelpActivity.class);
			getActivity().startActivity(intent);
			break;
		// Clears the caches directly on the UI thread, then shows a long toast.
		case R.id.set_clear:
			((SlidingActivity) getActivity()).appContext.clearCaches();
			Toast.makeText(
					getActivity(),
					getActivity().getResources().getString(
							R.string.msg_clear_cache), Toast.LENGTH_LONG)
					.show();
			break;
		case R.id.set_guanzhu:
			// The QQ follow runs only for snsType "2", while the Sina follow depends only on
			// isSinaBound, so both can run. Any exception from either is printed and swallowed.
			try {
				if ("2".equals(AppContext.userSession.getSnsType())) {
					QqAuth.getInstance().followQqUser(getActivity());
				}
				if (AppContext.userSession.isSinaBound()) {
					SinaAuth.getInstance().followUser(getActivity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.set_tuijian:
			intent = new Intent(getActivity(), SetRecommendationActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.logout:
			// 注销请求
			LogoutHandler handler = new LogoutHandler(this);
			// LogoutHandler is created on the UI thread, so the screen switch after logout runs
			// there.
			LogoutThread thread = new LogoutThread(this, handler);
			thread.start();
			break;
		}
	}
}
