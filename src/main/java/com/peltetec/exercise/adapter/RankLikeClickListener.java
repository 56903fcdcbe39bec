/*
 * Click handler for a rank row's work image. onClick does nothing, but attaching it still makes
 * the image clickable.
 */
package com.peltetec.exercise.adapter;

import android.view.View;

final class RankLikeClickListener implements View.OnClickListener {
    final RankAdapter adapter;

    RankLikeClickListener(RankAdapter rankadapter)
    {
        adapter = rankadapter;
    }

    @Override
    public final void onClick(View view)
    {
        // 点击交互图片时不做处理
    }
}
