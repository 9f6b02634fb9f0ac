/*
 * Derives the grid's column mode from the context's current configuration: it is simply the
 * orientation value.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.content.Context;

public final class ColumnHelper {
	/** The column mode is the display's orientation, one of Configuration.ORIENTATION_*. */
	public static int computeColumnMode(final Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
