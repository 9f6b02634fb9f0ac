/*
 * Starts the given intent from the activity as is, with no flags or checks.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
	public static void launch(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
