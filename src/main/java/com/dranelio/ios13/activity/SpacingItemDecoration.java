/*
 * RecyclerView decoration that pads every item by the same amount on all four sides.
 */
package com.dranelio.ios13.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public SpacingItemDecoration(int itemOffset) {
        this.mItemOffset = itemOffset;
    }

    /**
     * The dimension resource is resolved to whole pixels; for example, 8dp at density 2.0 gives
     * 16.
     */
    public SpacingItemDecoration(Context context, int mItemOffsetId) {
        this(context.getResources().getDimensionPixelSize(mItemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Each neighbouring item is padded, so the gap between two items is twice the offset, for
        // example 32px for an offset of 16.
        rect.set(this.mItemOffset, this.mItemOffset, this.mItemOffset, this.mItemOffset);
    }
}
