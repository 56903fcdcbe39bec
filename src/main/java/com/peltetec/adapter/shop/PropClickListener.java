/*
 * Opens PropDetailActivity for the row's Prop and passes its id as the PID extra; the adapter's
 * context starts the activity.
 */
package com.peltetec.adapter.shop;

import android.content.Intent;
import android.view.View;

import com.peltetec.model.Prop;
import com.peltetec.ui.prop.PropDetailActivity;

/**
 * @TODO 跳转到道具详情
 */
final class PropClickListener implements View.OnClickListener {

	final PropStoreAdapter adapter;
	/**
	 * The Prop is captured when the row is bound, so each bind creates a new listener.
	 */
	private final Prop item;
	
	PropClickListener(PropStoreAdapter adapter, Prop item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {

		Intent intent = new Intent(adapter.context, PropDetailActivity.class);
		intent.putExtra("PID", item.getId());
		adapter.context.startActivity(intent);
	}

}
