/*
 * Turns PropDetailThread's message into view updates. A successful load (what 1, arg1 1) fills the
 * name, description, price, image and buy button. A successful payment check (what 1, arg1 2)
 * locks the button as bought and toasts the server message. Failures toast either the exception or
 * the message, and the dialog is always removed.
 */
package com.peltetec.ui.prop;

import android.os.Handler;
import android.os.Message;

import com.peltetec.AppException;
import com.peltetec.model.Prop;
import com.peltetec.ui.R;
import com.peltetec.util.AsyncImageLoader;
import com.peltetec.util.ToastUtil;

final class PropDetailHandler extends Handler {

	private final PropDetailActivity activity;

	PropDetailHandler(PropDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1 && message.arg1 == 1) {
			Prop prop = (Prop) message.obj;
			activity.nameView.setText(prop.getName());
			activity.descView.setText(prop.getDescription());
			activity.priceView.setText(activity.getString(R.string.props_price, prop.getPrice()));
			String[] bigUrls = prop.getBigUrl();
			// The first big URL wins; an empty array falls back to the small URL.
			AsyncImageLoader.getInstance().displayImage(bigUrls.length > 0 ? bigUrls[0] : prop.getSmallUrl(), activity.bigImage);
			boolean bought = "1".equals(prop.getIsBuy());
			activity.buyButton.setEnabled(!bought);
			activity.buyButton.setText(bought ? R.string.prop_bought : R.string.prop_buy);
		} else if (message.what == 1) {
			activity.buyButton.setEnabled(false);
			activity.buyButton.setText(R.string.prop_bought);
			ToastUtil.show(activity, message.obj.toString());
		} else if (message.what == -1) {
			((AppException) message.obj).showToast(activity);
		} else {
			ToastUtil.show(activity, message.obj.toString());
		}
		activity.removeDialog(0);
	}
}
