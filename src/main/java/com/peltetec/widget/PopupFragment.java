/*
 * Fragment base that keeps one popup window in a static field shared by every subclass, so
 * dismissPopup can close it without an activity.
 */
package com.peltetec.widget;

import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

public class PopupFragment extends Fragment {
	/**
	 * 弹出窗口
	 */
	protected static PopupWindow popupWindow = null;

	/**
	 * 不依赖于Activity，关闭弹出窗口。
	 */
	public static void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public final void finishActivity() {
		this.getActivity().finish();
	}

}
