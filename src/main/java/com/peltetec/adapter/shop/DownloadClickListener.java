/*
 * Starts a prop download when the icon of a row not yet downloaded is tapped. It shows dialog 0 on
 * the hosting MyPropInfoActivity, then runs DownloadThread, whose result message goes to a
 * DownloadHandler that carries the row's prop fields.
 */
package com.peltetec.adapter.shop;

import android.view.View;

import com.peltetec.ui.prop.MyPropInfoActivity;

final class DownloadClickListener implements View.OnClickListener {

	final MyPropAdapter adapter;
	private final boolean downloaded;
	private final int position;
	private final String propId;
	private final String propType;
	private final String isBuy;
	private final String imageUrl;
	
	DownloadClickListener(MyPropAdapter adapter, boolean downloaded, int position
			, String propId, String propType, String isBuy, String imageUrl) {
		this.adapter = adapter;
		this.downloaded = downloaded;
		this.position = position;
		this.propId = propId;
		this.propType = propType;
		this.isBuy = isBuy;
		this.imageUrl = imageUrl;
	}

	public final void onClick(View v) {

		// A click on a row bound as already downloaded does nothing.
		if (!this.downloaded) {

			((MyPropInfoActivity)adapter.context).showDialog(0);
			DownloadHandler handler = new DownloadHandler(this, position, propId, propType, isBuy, imageUrl);
			new DownloadThread(this, handler, propId).start();
		}
	}

}
