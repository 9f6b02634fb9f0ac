/*
 * Turns a dp spacing into pixels once and pads every cell by half of it on each side, so two
 * neighbouring cells together show the full gap.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Leaves the given spacing, in dp, between the cells of a grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(final Context context, final float spacingDp) {
		// For example, 8 dp at density 2 is 16 px, so each side gets 8; the grid's outer edges get
		// only that half.
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
