// Stand-in for the Alipay library's ResourceMap: the resource ids of its alert dialog, which this app does not ship (0 = none).
package com.alipay.android.app.lib;

public final class ResourceMap {
	private ResourceMap() {
	}

	public static int getStyle_alert_dialog() {
		return 0;
	}

	public static int getLayout_alert_dialog() {
		return 0;
	}

	public static int getId_left_button() {
		return 0;
	}

	public static int getId_right_button() {
		return 0;
	}

	public static int getId_dialog_split_v() {
		return 0;
	}

	public static int getId_dialog_title() {
		return 0;
	}

	public static int getId_dialog_message() {
		return 0;
	}

	public static int getId_dialog_divider() {
		return 0;
	}

	public static int getId_dialog_content_view() {
		return 0;
	}

	public static int getId_dialog_button_group() {
		return 0;
	}
}
