/*
 * Opens SlidingActivity with FRAGMENT_TYP set to PropsStoreFragment and TYPE set to the chosen
 * type's id, then finishes the current screen through ActivityHelper.
 */
package com.peltetec.adapter.shop;

import android.content.Intent;
import android.view.View;

import com.peltetec.ActivityHelper;
import com.peltetec.model.PropType;
import com.peltetec.ui.SlidingActivity;
import com.peltetec.ui.prop.PropTypeActivity;

/**
 * @TODO 打开所选类型的道具商店
 */
final class PropTypeClickListener implements View.OnClickListener {

	final PropTypeAdapter adapter;
	private final PropType item;
	
	PropTypeClickListener(PropTypeAdapter adapter, PropType item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick (View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, SlidingActivity.class);
		intent.putExtra("FRAGMENT_TYP", "PropsStoreFragment");
		intent.putExtra("TYPE", item.getId());
		adapter.context.startActivity(intent);
		ActivityHelper.getInstance();
		// The context is cast to PropTypeActivity, so the adapter must be built with that
		// activity; the new screen starts before this one closes.
		ActivityHelper.finishActivity((PropTypeActivity) adapter.context);
	}

}
