/*
 * Starts a claim for one award when its status icon is tapped.
 */
package com.peltetec.award;

import android.view.View;

import com.peltetec.model.AwardItem;

final class AwardClickListener implements View.OnClickListener {
    final AwardAdapter adapter;

    private final AwardItem item;

    AwardClickListener(AwardAdapter awardAdapter, AwardItem item) {
        super();
        this.adapter = awardAdapter;
        this.item = item;
    }

    public final void onClick(View view) {
        // The Handler is created here, on the thread that delivers the click, so the worker
        // thread's result message comes back to that thread; each tap starts a new request.
        AwardHandler handler = new AwardHandler(this.adapter);
        (new AwardLoadThread(this.adapter, handler, this.item.getId())).start();
    }
}
