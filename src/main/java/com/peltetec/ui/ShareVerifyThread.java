package com.peltetec.ui;

/**
 * Verifies the account that the share dialog just authorized, off the UI thread.
 */
final class ShareVerifyThread extends Thread {
	final ShareDialog dialog;
	private final String shareType;

	ShareVerifyThread(ShareDialog sharedialog, String s) {
		dialog = sharedialog;
		shareType = s;
	}

	@Override
	public final void run() {
		dialog.verifyAccount(shareType);
	}
}
