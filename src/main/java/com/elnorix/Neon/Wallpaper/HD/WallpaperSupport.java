/*
 * Static checks on android.os.Build that decide how a wallpaper can be set, plus a dialog for
 * devices where it cannot.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;

/** What the device offers for setting a wallpaper, as far as android.os.Build tells. */
public final class WallpaperSupport {
	/**
	 * Whether the "set as" chooser is the way to set a wallpaper below GINGERBREAD: before ECLAIR
	 * there is no WallpaperManager to stream the photo into.
	 */
	public static boolean isSupported() {
		// True only below API level 5, ECLAIR.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}

	/** The first Kindle Fire has neither a "set as" chooser nor a wallpaper of its own to set. */
	public static boolean isChooserUnavailable() {
		// Exact, case-sensitive match of both fields; any other Amazon model returns false.
		return "Amazon".equals(Build.MANUFACTURER) && "Kindle Fire".equals(Build.MODEL);
	}

	public static void showUnavailableDialog(final Context context) {
		// The OK button, with a null listener, just dismisses the dialog.
		new AlertDialog.Builder(context)
				.setMessage(R.string.wallpaper_unavailable)
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();
	}
}
